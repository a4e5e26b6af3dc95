package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/** A message from another user: its row in the message list bears their nickname; the chat opened from it names them in the gift banner. */
@RunWith(RobolectricTestRunner.class)
public class ConversationRowNameTest {

    @Test
    public void rowAndGiftBannerNameThePeer() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        AppHost.backend().addGift("热门", "玫瑰", 10);
        UserLoginInfo peer = AppHost.signIn("13800043202");
        String name = peer.getUserInfo().getUserName();
        AppHost.signInWithIm("13800043201");
        AppHost.backend().credit(UserCache.getAccid(), 100);

        Activity list = AppHost.openMessageList();
        AppHost.receiveText(peer.getUserInfo().getAccid(), "hello there");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the app asks for the sender's profile half a second after the row asked
        AppHost.settle();
        View row = AppHost.conversationRow(list, "hello there");
        assertTrue(AppHost.describe(list), row != null && AppHost.texts(row).contains(name));

        row.performClick();
        Activity chat = AppHost.next(list);
        ConversationGiftSendTest.sendFirstGift(chat, "玫瑰");
        assertEquals("打赏" + name, ((TextView) AppHost.find(chat, "tv_fourth_to_name")).getText().toString());
    }
}
