package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/**
 * A game room (type 5) opens the game room screen with the room's name; its host opens the
 * announcement from the room header, edits and saves it there; a guest entering the game room opens
 * the announcement and reads the host's text (read only).
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoomActivityTest {

    @Test
    public void hostSetsGameRoomAnnouncementAndGuestReadsIt() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        UserCache.saveLoginInfo(AppHost.signIn("13800003301"));
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        String roomId = AppHost.createRoom("Chess corner", "5").getRoomId();

        Activity host = AppHost.enterRoom(roomId);
        assertEquals(GameRoomActivity.class, host.getClass());
        assertTrue(AppHost.describe(host), AppHost.describe(host).contains("Chess corner"));
        // the game room's host acts from a seat: the owner takes the first seat of the grid
        RecyclerView seats = (RecyclerView) AppHost.find(host, "rv_seat");
        seats.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        seats.layout(0, 0, 320, 400);
        seats.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.settle();
        EditText editor = openAnnouncement(host, "et_announcement_content");
        assertTrue("the host may edit the announcement: " + AppHost.describe(host), editor.isEnabled());
        editor.setText("Winner picks the next game");
        AppHost.find(host, "tv_know").performClick();
        AppHost.settle();
        assertFalse("the dialog closes once saved: " + AppHost.describe(host), editor.isShown());
        host.finish();
        AppHost.settle();

        UserCache.saveLoginInfo(AppHost.signIn("13800003302"));
        Activity guest = AppHost.enterRoom(roomId);
        assertEquals(GameRoomActivity.class, guest.getClass());
        TextView shown = openAnnouncement(guest, "tv_announcement_content");
        assertEquals("Winner picks the next game", shown.getText().toString());
        assertEquals(View.GONE, AppHost.find(guest, "et_announcement_content").getVisibility());
    }

    /** Taps the room header's announcement entry; returns the dialog's view of that id. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T openAnnouncement(Activity room, String idName) throws InterruptedException {
        Thread.sleep(600); // the app ignores taps within 500 ms of the last one (ClickUtils.isDoubleClick)
        AppHost.find(room, "ll_gonggao").performClick();
        AppHost.settle();
        View view = AppHost.find(room, idName);
        assertTrue(AppHost.describe(room), view != null && view.isShown());
        return (T) view;
    }
}
