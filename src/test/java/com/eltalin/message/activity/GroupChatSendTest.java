package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * A family member opens 家族群聊 from the family page with a finger, types a text and taps 发送: the text shows in the
 * group chat. Another member's text then arrives: its row names them. Left and opened again, the chat shows each text
 * in its sender's row.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatSendTest {

    @Test
    public void memberSendsTextInTheFamilyGroupChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo member = AppHost.signIn("13800000602");
        UserLoginInfo me = AppHost.signInWithIm("13800000601");
        String familyId = AppHost.createFamily("Chat Clan").getFamilyId();

        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/family/FamilyMainActivity").withString("familyId", familyId).navigation();
        Activity page = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // the page scrolls: a finger drags it up to the entry
        View entry = AppHost.find(page, "layout_join_family_chat");
        ((View) entry.getParent().getParent()).scrollTo(0, entry.getTop());
        AppHost.settle();
        AppHost.tap(entry);
        Activity chat = AppHost.next(page);
        assertEquals(GConversationActivity.class, chat.getClass());

        ((EditText) AppHost.find(chat, "aurora_et_chat_input_1")).setText("hello family");
        AppHost.settle();
        AppHost.tap(AppHost.find(chat, "aurora_menuitem_ib_send"));

        RecyclerView list = (RecyclerView) AppHost.find(chat, "gc_message_list");
        assertEquals("rows laid out", 1, list.getChildCount());
        View row = list.getChildAt(0);
        assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).contains("hello family"));
        assertTrue("the row lies on the screen", row.getLocalVisibleRect(new Rect()) && row.getHeight() > 0);

        // the member's phone sends with the extra MessageSender fills from their profile
        TextMessage text = TextMessage.obtain("hi clan");
        text.setExtra("{\"age\":20,\"gender\":2,\"charmGrade\":1,\"richGrade\":1,\"competence\":0}");
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.GROUP, chat.getIntent().getStringExtra("targetId"),
                member.getUserInfo().getAccid(), text);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the app asks for the sender's profile half a second after the row asked
        AppHost.settle();
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list.getChildAt(1)).contains(member.getUserInfo().getUserName()));

        // back to the family page and into the chat again: it opens with both texts, each in its sender's row
        AppHost.tap(AppHost.find(chat, "rl_left"));
        AppHost.tap(entry);
        list = (RecyclerView) AppHost.find(AppHost.next(page), "gc_message_list");
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list.getChildAt(0)).containsAll(List.of("hello family", me.getUserInfo().getUserName()))
                && AppHost.texts(list.getChildAt(1)).containsAll(List.of("hi clan", member.getUserInfo().getUserName())));
    }
}
