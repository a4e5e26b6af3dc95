package com.eltalin.mine.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.eltalin.message.activity.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.route.UserNavigator;
import host.AppHost;

/**
 * Another user's profile, tapped as a finger does: say hi from its bottom bar, then its chat entry opens the private
 * chat with that user.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailChatEntryTest {

    @Test
    public void chatEntryOpensPrivateChat() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000052").getUserInfo().getAccid();
        AppHost.signInWithIm("13800000051");
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities(); // the splash's login screen, not launched: next() waits for the chat

        UserNavigator.openPersonalDetail(peer);
        Activity detail = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.tap(AppHost.find(detail, "linearSayHello"));
        AppHost.tap(AppHost.find(detail, "ll_chat"));

        Activity chat = AppHost.next(detail);
        assertEquals(ConversationActivity.class, chat.getClass());
        assertEquals(peer, chat.getIntent().getStringExtra("mHisAccid"));
    }
}
