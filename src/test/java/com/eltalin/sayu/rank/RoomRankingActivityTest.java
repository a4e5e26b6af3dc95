package com.eltalin.sayu.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.route.SayuNavigator;
import host.AppHost;

/**
 * The rooms' day board: rooms ranked by the worth of the gifts sent in them; the owner of the
 * second room sees it on the board and how much heat it lacks to the room above.
 */
// a tall screen, so the board's list shows its rows below the header
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class RoomRankingActivityTest {

    @Test
    public void roomsRankedByGiftsSentInThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo small = AppHost.signIn("13800000241");
        String smallRoom = createRoom(small, "Moonlight Hall");
        String bigRoom = createRoom(AppHost.signIn("13800000242"), "Sunrise Corner");
        UserLoginInfo giver = AppHost.signIn("13800000243");
        UserCache.saveLoginInfo(giver);
        int rose = AppHost.backend().addGift("热门", "Rose", 10);
        AppHost.backend().credit(giver.getUserInfo().getAccid(), 1000);
        AppHost.sendGift(rose, 1, small.getUserInfo().getAccid(), smallRoom);
        AppHost.sendGift(rose, 5, small.getUserInfo().getAccid(), bigRoom);
        UserCache.saveLoginInfo(small);
        Shadows.shadowOf(app).clearNextStartedActivities();

        SayuNavigator.openRoomRanking(false);
        Activity board = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(RoomRankingActivity.class, board.getClass());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();

        assertEquals("Sunrise Corner", ((TextView) AppHost.find(board, "name_tv1")).getText().toString());
        String shown = AppHost.describe(board);
        assertTrue(shown, shown.contains("Moonlight Hall"));
        assertEquals("已上榜", ((TextView) AppHost.find(board, "top_label_tv")).getText().toString());
        assertEquals("距上一名还差\t40", ((TextView) AppHost.find(board, "last_num_tv")).getText().toString());
    }

    /** The create screen's call, as the given user; returns the room's id. */
    private static String createRoom(UserLoginInfo owner, String name) {
        UserCache.saveLoginInfo(owner);
        return AppHost.createRoom(name, "1").getRoomId();
    }
}
