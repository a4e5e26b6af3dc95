package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** A listener's card for a user with no gift books yet: both gift books read 0 of 0. */
@RunWith(RobolectricTestRunner.class)
public class ListenerCardGiftBooksTest {

    @Test
    public void cardWithoutGiftBooksReadsZero() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13852000011"));
        String roomId = AppHost.createRoom("Books hall", "1").getRoomId();
        UserLoginInfo her = AppHost.signIn("13852000012");
        AppHost.enterAs(her, roomId);
        AppHost.signInWithIm("13852000013");
        Activity room = AppHost.enterRoom(roomId);

        ListenerCardFollowTest.openCard(room, her.getUserInfo().getAccid());
        assertEquals("0/0", text(room, "tv_gift_collection_guide_light") + text(room, "tv_gift_collection_guide_total"));
        assertEquals("0/0", text(room, "tv_gift_guide_light") + text(room, "tv_gift_guide_total"));
    }

    private static String text(Activity room, String id) {
        return ((TextView) AppHost.find(room, id)).getText().toString();
    }
}
