package com.eltalin.sayu.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/** The charm board of this hour: users ranked by the worth of the gifts they received, the most first. */
// a tall screen, so the board's list shows its rows below the header
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class SayuRankingActivityTest {

    @Test
    public void charmBoardRanksUsersByGiftsReceived() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo[] smallAndBig = rosesFromOneGiver("13800000152", "13800000153", "13800000151");
        UserLoginInfo small = smallAndBig[0];
        UserLoginInfo big = smallAndBig[1];

        // the boards as the rooms hall's rank entry opens them: the charm board's hour list first
        Activity board = AppHost.openRankingBoards();
        assertEquals(SayuRankingActivity.class, board.getClass());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        String shown = AppHost.describe(board);
        int first = shown.indexOf(big.getUserInfo().getUserName());
        int second = shown.indexOf(small.getUserInfo().getUserName());
        assertTrue(shown, first >= 0 && second > first);
    }

    @Test
    public void coinBoardOfTypeFiveListsItsRanks() throws Exception {
        AppHost.pointAtBackend();
        UserLoginInfo[] smallAndBig = rosesFromOneGiver("13800000154", "13800000155", "13800000156");
        UserLoginInfo small = smallAndBig[0];
        UserLoginInfo big = smallAndBig[1];

        // the coin board's type-5 day page, shown as a pager shows it
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RankListFragment page = RankListFragment.newInstance(true, 5, 2, false);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        AppHost.settle();
        String shown = AppHost.texts(page.listRv).toString();
        assertTrue(shown, shown.contains(big.getUserInfo().getUserName()) && shown.contains(small.getUserInfo().getUserName()));
    }

    /** A giver (signed in after) sends small 1 rose and big 5 (10 diamonds each); returns small and big. */
    private static UserLoginInfo[] rosesFromOneGiver(String smallPhone, String bigPhone, String giverPhone) {
        UserLoginInfo small = AppHost.signIn(smallPhone);
        UserLoginInfo big = AppHost.signIn(bigPhone);
        UserLoginInfo giver = AppHost.signIn(giverPhone);
        UserCache.saveLoginInfo(giver);
        int rose = AppHost.backend().addGift("热门", "Rose", 10);
        AppHost.backend().credit(giver.getUserInfo().getAccid(), 1000);
        AppHost.sendGift(rose, 1, small.getUserInfo().getAccid(), null);
        AppHost.sendGift(rose, 5, big.getUserInfo().getAccid(), null);
        return new UserLoginInfo[] {small, big};
    }
}
