package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * A bag gift sent in a game room: the combo shows no cost icon but the bag's stock left (3 less 1),
 * and the room's remote-mute button stays.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoomBagGiftTest {

    @Test
    public void bagGiftKeepsTheRemoteMuteButton() throws Exception {
        Activity room = GameRoomGiftSendTest.sendLollipop("13800003321", true);
        assertEquals(View.VISIBLE, AppHost.find(room, "iv_mic_remote_mute").getVisibility());
        assertEquals("a bag gift costs nothing: no cost icon", View.GONE, AppHost.find(room, "iv_icon").getVisibility());
        AppHost.settle();
        assertEquals("the bag's stock left, which a combo tap reads", "2", ((TextView) AppHost.find(room, "tv_diamond_num")).getText().toString());
    }
}
