package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** A private chat opens with the other user's card above the messages; its 关注 follows them. */
@RunWith(RobolectricTestRunner.class)
public class ConversationHeaderCardTest {

    @Test
    public void headerCardShowsThePeerAndItsFollowFollowsThem() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo peer = AppHost.signIn("13800000004");
        UserCache.saveLoginInfo(peer);
        BizLayer.getInstance().getAccountModule().editUserInfo("nickname", "Amara", new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
        AppHost.signInWithIm("13800000003");

        Activity chat = AppHost.openConversation(peer.getUserInfo().getAccid());
        assertEquals("Amara", ((TextView) AppHost.find(chat, "tv_personal_nickname")).getText().toString());
        // the first tap closes the chat's once-only guide (over the whole screen), the second is on 关注
        AppHost.tap(AppHost.find(chat, "tv_personal_follow"));
        AppHost.tap(AppHost.find(chat, "tv_personal_follow"));
        // The server keeps the follow: the chat opened again reads it on its card.
        chat.finish();
        chat = AppHost.openConversation(peer.getUserInfo().getAccid());
        assertEquals("已关注", ((TextView) AppHost.find(chat, "tv_personal_follow")).getText().toString());
    }
}
