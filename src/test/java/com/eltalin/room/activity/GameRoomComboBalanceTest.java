package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** A paid gift sent in a game room: the combo button shows the diamonds left (500 less 50). */
@RunWith(RobolectricTestRunner.class)
public class GameRoomComboBalanceTest {

    @Test
    public void comboButtonShowsTheDiamondsLeft() throws Exception {
        Activity room = GameRoomGiftSendTest.sendLollipop("13800003331", false);
        AppHost.settle();
        assertEquals("450", ((TextView) AppHost.find(room, "tv_diamond_num")).getText().toString());
    }
}
