/*
 * Seeds the backend with gifts, credits the senders and sends gifts to one receiver, then opens
 * the ranking boards through openGiftKings. That helper clicks the 礼物榜 tab and returns, through
 * kingPage, the GiftRankFragment of rank type 1 inside the GiftRankingFragment. The first test
 * checks the top gift and its king, then taps the gift area to open the detail screen and reads
 * its senders through the same kingPage lookup. The second test scrolls the list a little and
 * checks that the top bar's background colour is only partly opaque. The class runs on a
 * 1600dp-tall screen, and the second test overrides this with 640dp.
 */
package com.eltalin.sayu.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * The gift board: each gift with the user who sent the most of it; tapping the top gift opens its
 * detail board, every sender of that gift in order.
 */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class GiftRankingDetailActivityTest {

    @Test
    public void giftBoardShowsEachGiftsKingAndItsDetailRanksSenders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo receiver = AppHost.signIn("13800000341");
        UserLoginInfo big = AppHost.signIn("13800000342");
        UserLoginInfo small = AppHost.signIn("13800000343");
        int rose = AppHost.backend().addGift("热门", "Rose", 10);
        int lily = AppHost.backend().addGift("热门", "Lily", 20);
        // Small sends 2 Roses and 1 Lily and big sends 5 Roses. Rose then has two senders, big
        // ahead by 5 to 2, while Lily's only sender is small.
        UserCache.saveLoginInfo(small);
        // At 10 and 20 a gift, small spends 2×10 + 1×20 = 40 and big spends 5×10 = 50, both within
        // the 1000 credited.
        AppHost.backend().credit(small.getUserInfo().getAccid(), 1000);
        AppHost.sendGift(rose, 2, receiver.getUserInfo().getAccid(), null);
        AppHost.sendGift(lily, 1, receiver.getUserInfo().getAccid(), null);
        UserCache.saveLoginInfo(big);
        AppHost.backend().credit(big.getUserInfo().getAccid(), 1000);
        AppHost.sendGift(rose, 5, receiver.getUserInfo().getAccid(), null);

        GiftRankFragment kings = openGiftKings();
        // the gift sent most (Rose x7) on top with its king; Lily's king in the list
        assertEquals("Rose之王", kings.giftNameText.getText().toString());
        assertEquals(big.getUserInfo().getUserName(), kings.nameText.getText().toString());
        String rows = AppHost.texts(kings.listView).toString();
        assertTrue(rows, rows.contains("Lily之王") && rows.contains(small.getUserInfo().getUserName()));

        Shadows.shadowOf(app).clearNextStartedActivities();
        // The started-activity queue was emptied just before, so the intent read next is the one
        // this tap starts.
        kings.getView().findViewById(com.eltalin.sayu.R.id.ll_gift_area).performClick();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the gift's detail opened", open);
        Activity detail = AppHost.launch(open);
        assertEquals(GiftRankingDetailActivity.class, detail.getClass());
        // Lets the detail screen's delayed loading run before its page is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        // kingPage searches any activity's fragments, so the detail screen is looked up the same
        // way as the board.
        GiftRankFragment roseKings = kingPage(detail);
        assertEquals(big.getUserInfo().getUserName(), roseKings.nameText.getText().toString());
        rows = AppHost.texts(roseKings.listView).toString();
        // the second sender of Rose, and no other gift
        assertTrue(rows, rows.contains(small.getUserInfo().getUserName()) && rows.contains("Rose") && !rows.contains("Lily"));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void topBarFadesInAsTheBoardScrolls() throws Exception {
        AppHost.pointAtBackend();
        UserLoginInfo receiver = AppHost.signIn("13800000344");
        UserLoginInfo giver = AppHost.signIn("13800000345");
        UserCache.saveLoginInfo(giver);
        AppHost.backend().credit(giver.getUserInfo().getAccid(), 1000);
        // Six gifts, each priced at 10, and one of each is sent by the same giver, so the board
        // has six rows to scroll.
        for (String name : new String[]{"Rose", "Lily", "Tulip", "Daisy", "Iris", "Poppy"}) {
            AppHost.sendGift(AppHost.backend().addGift("热门", name, 10), 1, receiver.getUserInfo().getAccid(), null);
        }

        GiftRankFragment kings = openGiftKings();
        // a short scroll, well under the 600 px where the bar turns solid
        kings.listView.scrollBy(0, 100);
        AppHost.settle();
        // The cast assumes the top layout's background is a ColorDrawable. Only an alpha strictly
        // between 0 and 255 passes, which means a bar that is neither clear nor solid.
        int bar = ((ColorDrawable) kings.topLayout.getBackground()).getColor();
        assertTrue(Integer.toHexString(bar), Color.alpha(bar) > 0 && Color.alpha(bar) < 255);
    }

    /** Opens the ranking boards on their 礼物榜 tab and returns its 礼物之王 page. */
    private static GiftRankFragment openGiftKings() throws ClassNotFoundException {
        Activity board = AppHost.openRankingBoards();
        SlidingTabLayout tabs = (SlidingTabLayout) AppHost.find(board, "tablayout");
        // Clicks each tab titled 礼物榜, without breaking out of the loop.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("礼物榜".contentEquals(tabs.getTitleView(i).getText())) {
                tabs.getTitleView(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        return kingPage(board);
    }

    /** The 礼物之王 page of the screen's gift board. */
    private static GiftRankFragment kingPage(Activity activity) {
        // Looks in the activity's top-level fragments for a GiftRankingFragment, then in its child
        // fragments for a GiftRankFragment whose rankType is 1. The first match is returned, and
        // with none the test fails with a description of the screen.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftRankingFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof GiftRankFragment && ((GiftRankFragment) child).rankType == 1) {
                        return (GiftRankFragment) child;
                    }
                }
            }
        }
        throw new AssertionError("no gift board on " + AppHost.describe(activity));
    }
}
