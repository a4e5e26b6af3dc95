package com.eltalin.message;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.main.MainActivity;
import com.eltalin.message.activity.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.config.MainMenuUtils;
import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * The message tab's badge counts the unread private messages; opening a chat with unread ones lowers it by them, and a
 * text into the open chat leaves it at the other chats' unread; a burst into another chat counts in full.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabBadgeTest {

    @Test
    public void openingAChatLowersTheBadgeByItsUnread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        String amara = AppHost.signIn("13800000671").getUserInfo().getAccid();
        String yusuf = AppHost.signIn("13800000672").getUserInfo().getAccid();
        AppHost.signInWithIm("13800000673");
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.receiveText(amara, "are you up?");
        AppHost.receiveText(amara, "hello?");
        AppHost.receiveText(yusuf, "see you");
        int tab = MainMenuUtils.indexOfMenu("menuMsg");
        assertEquals("3", main.tabLayout.getMsgView(tab).getText().toString());

        // the first start's guide covers the screen: a tap dismisses it
        ViewGroup content = main.findViewById(android.R.id.content);
        AppHost.tap(content.getChildAt(content.getChildCount() - 1));
        AppHost.tap((View) main.tabLayout.getTitleView(tab).getParent());
        RecyclerView rows = (RecyclerView) AppHost.find(main, "rc_conversation_list");
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            row = AppHost.texts(rows.getChildAt(i)).contains("hello?") ? rows.getChildAt(i) : row;
        }
        AppHost.tap(row);
        Activity chat = AppHost.next(main);
        assertEquals(ConversationActivity.class, chat.getClass());
        assertEquals("1", main.tabLayout.getMsgView(tab).getText().toString());

        // a text into the open chat is read there; ten pushed at once into the other chat and the next one count on
        // the chat's unread beside 返回: once the chat is left the badge holds the other chat's unread
        AppHost.receiveText(amara, "still there?");
        for (int i = 0; i < 10; i++) {
            RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, yusuf, yusuf, TextMessage.obtain("ping " + i));
        }
        AppHost.receiveText(yusuf, "are you there?");
        assertEquals("12", ((TextView) AppHost.find(chat, "tvUnReadNum")).getText().toString());
        AppHost.tap(AppHost.find(chat, "toolbar_back"));
        assertEquals("12", main.tabLayout.getMsgView(tab).getText().toString());
    }
}
