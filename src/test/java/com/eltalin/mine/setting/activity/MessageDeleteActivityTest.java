/*
 * Signs in, then points the HTTP base address at a local port with nothing listening, opens the
 * general settings screen and checks that its clear chat history and clear message list items are
 * still shown. The address changes only after the sign-in, so the sign-in itself still reaches the
 * backend.
 */
package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.config.HttpUrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;

/** Settings → general (clear messages, feed video play, switches). */
@RunWith(RobolectricTestRunner.class)
public class MessageDeleteActivityTest {

    @Test
    public void withoutNetworkTheScreenStillShowsItsItems() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000043"));

        // The phone's network drops before the screen opens (nothing listens there).
        HttpUrlManager.saveHttpUrl("http://127.0.0.1:1/");
        Activity screen = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MessageDeleteActivity.class));
        // Settle lets the failed requests finish before the screen is inspected.
        AppHost.settle();

        // isShown is true only when the view and all of its ancestors are visible and attached to
        // a window.
        assertTrue("clear chat history is shown", AppHost.find(screen, "clear_chat_history").isShown());
        assertTrue("clear message list is shown", AppHost.find(screen, "clear_msg_list").isShown());
    }
}
