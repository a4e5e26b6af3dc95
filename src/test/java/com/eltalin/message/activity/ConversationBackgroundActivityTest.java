/*
 * Walks from a chat to its settings and on into the background picker, with two catalog images
 * seeded on the backend. rows() measures and lays out the list at a fixed 1080x1920 so that its
 * children can be counted and reached by index. Picking the second row must finish the picker. A
 * second opening from the same settings screen must then mark that row and leave the first one
 * unmarked.
 */
package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** Chat settings → chat background: a picked background is kept and marked when the screen is opened again. */
@RunWith(RobolectricTestRunner.class)
public class ConversationBackgroundActivityTest {

    @Test
    public void pickedBackgroundIsKeptAndMarked() throws Exception {
        AppHost.pointAtBackend();
        AppHost.backend().addChatBackground(AppHost.backend().url() + "media/chat-bg-sea.png");
        AppHost.backend().addChatBackground(AppHost.backend().url() + "media/chat-bg-stars.png");
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000032").getUserInfo().getAccid();
        AppHost.signInWithIm("13800000031");
        Activity chat = AppHost.openConversation(peer);

        AppHost.find(chat, "iv_setting").performClick();
        Activity settings = AppHost.next(chat);
        assertEquals(ConversationSettingActivity.class, settings.getClass());
        AppHost.find(settings, "ll_chat_bg").performClick();
        Activity backgrounds = AppHost.next(settings);
        assertEquals(ConversationBackgroundActivity.class, backgrounds.getClass());
        // the catalog's two images and the custom-image entry
        assertEquals(3, rows(backgrounds).getChildCount());
        // Nothing has been picked yet, so the first selection mark found is hidden.
        assertEquals(View.GONE, AppHost.find(backgrounds, "iv_selected").getVisibility());
        // Index 1 is the second catalog image, the stars one.
        rows(backgrounds).getChildAt(1).performClick();
        AppHost.settle();
        // A pick closes the picker by itself; the settings screen stays open underneath.
        assertTrue(backgrounds.isFinishing());

        // opened again: the second image is the chosen one
        AppHost.find(settings, "ll_chat_bg").performClick();
        // The picker is reopened from the same settings activity, so the kept choice must come
        // from stored state.
        Activity again = AppHost.next(settings);
        RecyclerView list = rows(again);
        // Each row is searched for its own mark, because a lookup on the whole activity would only
        // return the first match.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(idOf(again, "iv_selected")).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(idOf(again, "iv_selected")).getVisibility());
    }

    private static RecyclerView rows(Activity activity) {
        RecyclerView rows = (RecyclerView) AppHost.find(activity, "rv_main");
        // Exact specs force a full-size measure so the rows are bound before being read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    private static int idOf(Activity activity, String name) {
        // Looks up the id by its resource name in the app's package, matching how AppHost.find
        // takes names.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
