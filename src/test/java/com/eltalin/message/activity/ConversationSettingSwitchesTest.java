/*
 * Opens a private chat and goes through iv_setting to its settings screen. There it turns on the
 * pin switch, then the black-list switch, which needs a tap on submint_tv in its confirm dialog.
 * After each switch it checks the latest toast and that the switch is checked. tap clicks the
 * switch inside a setting row, runs the main looper for a second, then settles.
 */
package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * Conversation settings: pinning says it pinned, and the black-list switch stays on once the
 * black-listing is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationSettingSwitchesTest {

    @Test
    public void pinAndBlackListActOncePerTap() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000038").getUserInfo().getAccid();
        AppHost.signInWithIm("13800000037");
        Activity chat = AppHost.openConversation(peer);
        AppHost.find(chat, "iv_setting").performClick();
        // The settings screen is the activity the chat started after the tap on iv_setting.
        Activity settings = AppHost.next(chat);

        CompoundButton pin = tap(settings, "sv_zhiding");
        assertTrue(pin.isChecked());
        assertEquals("设置置顶成功", ShadowToast.getTextOfLatestToast());

        CompoundButton black = tap(settings, "sv_to_backlist");
        // Black-listing only goes through on this confirm tap, so the toast and checked state are
        // read after it.
        AppHost.find(settings, "submint_tv").performClick();
        AppHost.settle();
        assertEquals("添加黑名单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(black.isChecked());
    }

    private static CompoundButton tap(Activity settings, String switchView) {
        // Each setting row holds its own switch_check view, from the base module's ids, so
        // searching inside the given row keeps the two switches apart.
        CompoundButton toggle = AppHost.find(settings, switchView).findViewById(com.eltalin.base.R.id.switch_check);
        toggle.performClick();
        // the thumb's slide
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Settling after the looper advance lets work queued by the click, such as the request and
        // its toast, finish before the caller asserts.
        AppHost.settle();
        return toggle;
    }
}
