/*
 * Checks that the host, once seated on the host seat of a room switched to a three-seat theme,
 * opens the PK invite dialog from the room's PK icon. The theme is registered on the backend and
 * the room is created, then retyped through the chat room module before anyone enters. The host
 * then takes seat 8, and the test scans the activity's fragments for an InvitePkDialog that is
 * showing.
 */
package com.eltalin.room.fragment;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.room.dialog.InvitePkDialog;
import host.AppHost;

/** The host of a 3-seat room sits on the host seat and taps the room's PK icon: the PK invite dialog opens. */
@RunWith(RobolectricTestRunner.class)
public class PkIconInviteTest {

    @Test
    public void hostOnHostSeatOpensPkInvite() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        int trio = AppHost.backend().addRoomTheme("Stage", "Trio", AppHost.backend().url() + "media/trio.png", 3);
        AppHost.signInWithIm("13800000401");
        String roomId = AppHost.createRoom("Trio hall", "1").getRoomId();
        // The empty onSuccess ignores the result, and the settle that follows lets the retype
        // finish before the room is entered.
        BizLayer.getInstance().getChatRoomModule().changeRoomType(roomId, String.valueOf(trio), new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        }); // the type change screen's call: the operator's 3-seat theme
        AppHost.settle();
        Activity room = AppHost.enterRoom(roomId);
        AppHost.takeSeat(roomId, 8); // the host seat

        View icon = AppHost.find(room, "iv_pk_icon");
        assertTrue("the PK icon shows the host seat taken", icon.isShown() && icon.isSelected());
        icon.performClick();
        AppHost.settle();
        boolean open = false;
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            // The flag is OR-ed over every fragment, so any one showing InvitePkDialog passes; the
            // null check skips a dialog fragment whose dialog was never created.
            open |= f instanceof InvitePkDialog && ((InvitePkDialog) f).getDialog() != null && ((InvitePkDialog) f).getDialog().isShowing();
        }
        assertTrue(AppHost.describe(room), open);
    }
}
