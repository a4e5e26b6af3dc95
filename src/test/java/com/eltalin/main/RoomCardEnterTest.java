package com.eltalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** The first top card of the party tab's rooms hall tapped: it opens that room's screen, through the room process's start; the empty cards show no lock. */
@RunWith(RobolectricTestRunner.class)
public class RoomCardEnterTest {

    @Test
    public void roomCardOpensThatRoom() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000132"));
        AppHost.createRoom("Card tap lounge", "1");
        MainActivity main = AppHost.openRoomsHall();

        // the first of the hot list's top cards shows the room; its picture is what a tap opens
        assertEquals("Card tap lounge", ((TextView) AppHost.find(main, "ellipsizeTextView")).getText().toString());
        assertFalse("an empty card shows no lock", AppHost.find(main, "recommend_lock_iv2").isShown());
        AppHost.find(main, "riv_1").performClick();
        Activity room = AppHost.next(main);
        assertNotNull("a room screen was opened", room);
        String screen = AppHost.describe(room);
        assertTrue(screen, screen.contains("Card tap lounge"));
    }
}
