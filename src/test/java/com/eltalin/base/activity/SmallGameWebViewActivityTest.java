/*
 * Drives the game page's share flow end to end: a signed-in user reaches the main screen, the game
 * page is opened through the router with an absolute address, and the page's bridge object gets a
 * "gameShared" call made through reflection. The test then follows the share dialog into the
 * friend list and checks the card that list is given. Each step reads the application's next
 * started intent in order, so what was started before a step decides what the next read returns.
 */
package com.eltalin.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.message.ChatRoomShareOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import app.route.MainRouter;
import host.AppHost;

/**
 * A small game shares itself: the game page's "gameShared" bridge call opens the share dialog over
 * it, and its friends entry opens the friend list with the game's card to send.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallGameWebViewActivityTest {

    @Test
    public void gameShareOpensShareDialogAndFriendList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000061"));
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // Drops whatever the main screen started while launching, so the next started intent read
        // below is the game page.
        Shadows.shadowOf(app).clearNextStartedActivities();

        String game = AppHost.backend().url() + "h5/game/jump";
        ARouter.getInstance().build("/webs/SmallGameWebViewActivity").withString("mUrl", game).navigation(app);
        Activity page = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        ShadowWebView web = Shadows.shadowOf(((SmallGameWebViewActivity) page).gameWebView);
        // The absolute address is loaded as it was given, with no backend prefix added in front.
        assertEquals(game, web.getLastLoadedUrl());

        // The page calls the bridge: callHandler("gameShared", {...}) (Robolectric runs no script).
        Object bridge = web.getJavascriptInterface("WebViewJavascriptBridgeNative");
        // The bridge's class is not known here, so its three-string send method is looked up by
        // reflection; setAccessible lets invoke work even if that class itself is not public.
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, "gameShared", "{\"name\":\"Jump\",\"icon\":\"http://icon/j.png\",\"param\":\"gid=7\"}", "");
        AppHost.settle();

        RecyclerView choices = (RecyclerView) AppHost.find(page, "rv_share");
        assertNotNull("share dialog shown:\n" + AppHost.describe(page), choices);
        assertTrue(AppHost.texts(choices).contains(page.getString(com.eltalin.main.R.string.good_friend)));
        // Assumes the friends entry is the first choice; the check above only proves it is
        // somewhere in the list.
        choices.getChildAt(0).performClick();
        AppHost.settle();
        Intent friends = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the friend list opens", friends);
        assertEquals("com.eltalin.mine.friend.FriendListActivity", friends.getComponent().getClassName());
        ChatRoomShareOption card = (ChatRoomShareOption) friends.getSerializableExtra("mChatRoomShareOption");
        assertEquals("Jump", card.getTitle());
        assertTrue(card.getCustomId(), card.getCustomId().startsWith("http://mp.cdn.example.com/") && card.getCustomId().contains("gid=7&icon=http://icon/j.png&name=Jump"));
    }
}
