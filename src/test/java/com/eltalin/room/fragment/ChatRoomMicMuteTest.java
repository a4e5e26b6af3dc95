/*
 * Checks that the host, once on a mic seat, toggles the own-mic button between the open and closed
 * icons on each tap. drawn reads back the resource id each icon was loaded from.
 */
package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/** The host on a mic seat taps the own-mic button: it shows the mic closed; a second tap opens it again. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMicMuteTest {

    @Test
    public void hostMutesAndOpensOwnMic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Mic permissions are granted first; Robolectric denies them until they are granted.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // the main screen's IM connect after sign-in (the room joins its IM chat room)
        AppHost.signInWithIm("13800000331");
        Activity room = AppHost.enterRoom(AppHost.createRoom("Mic hall", "1").getRoomId());
        RecyclerView seats = (RecyclerView) AppHost.find(room, "rv_seat");
        // The grid is given an exact size and laid out so position 0 has a view holder to click.
        seats.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        seats.layout(0, 0, 320, 400);
        seats.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.settle();
        // Takes the seat; iv_my_mic is checked only after this.
        AppHost.find(room, "tv_action_set_to_up_down_mai").performClick();
        AppHost.settle();

        ImageView mic = (ImageView) AppHost.find(room, "iv_my_mic");
        assertTrue("the own-mic button shows on a seat", mic.isShown());
        // The open icon is expected first, so the first tap closes the mic and the second opens it
        // again.
        assertEquals(com.eltalin.room.R.mipmap.icon_home_microphone, drawn(mic));
        mic.performClick();
        AppHost.settle();
        assertEquals(com.eltalin.room.R.mipmap.icon_home_microphone_cannot, drawn(mic));
        mic.performClick();
        AppHost.settle();
        assertEquals(com.eltalin.room.R.mipmap.icon_home_microphone, drawn(mic));
    }

    private static int drawn(ImageView view) {
        // Robolectric's drawable shadow reports the resource id the drawable was created from, so
        // icons can be compared by id.
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
