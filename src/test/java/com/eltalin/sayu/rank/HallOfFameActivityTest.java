/*
 * The giver sends 2 Roses to the runner-up and 6 to the winner through the room gift call, and the
 * current date is recorded before the backend's clock moves forward one day. The test opens the
 * ranking screen through the router, keeps the SayuRankingFragment2 of rank type 1, clicks its 日榜
 * segment, and taps the hall-of-fame entry on the pager's current page. The hall must hold one
 * entry that names the winner and the recorded date, and not the runner-up.
 */
package com.eltalin.sayu.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.SendChatRoomGiftRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.sayu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.pager2.TitledFragmentAdapter;
import host.AppHost;

/**
 * The hall of fame: from the charm board's day page, the user who was first on each past day; a
 * day later, yesterday's charm winner is listed with yesterday's date.
 */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class HallOfFameActivityTest {

    @Test
    public void hallOfFameListsYesterdaysCharmWinner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo winner = AppHost.signIn("13800000391");
        UserLoginInfo runnerUp = AppHost.signIn("13800000392");
        UserLoginInfo giver = AppHost.signIn("13800000393");
        UserCache.saveLoginInfo(giver);
        int rose = AppHost.backend().addGift("热门", "Rose", 10);
        AppHost.backend().credit(giver.getUserInfo().getAccid(), 1000);
        // At 10 a Rose, the runner-up gets 20 and the winner 60, so the winner leads the day. Both
        // sends together cost 80 of the 1000 credited.
        send(rose, 2, runnerUp);
        send(rose, 6, winner);
        // Formatted before the backend's clock moves, so it is the date on which both gifts were
        // sent.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        AppHost.backend().passTime(TimeUnit.DAYS.toMillis(1));
        Shadows.shadowOf(app).clearNextStartedActivities();

        ARouter.getInstance().build("/sayu/SayuTopListActivity").withInt("type", -1).withInt("allType", 1).navigation(app);
        Activity board = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        SayuRankingFragment2 charm = null;
        for (Fragment f : ((FragmentActivity) board).getSupportFragmentManager().getFragments()) {
            // There is no break, so the last fragment with rankType 1 is the one kept.
            if (f instanceof SayuRankingFragment2 && ((SayuRankingFragment2) f).rankType == 1) {
                charm = (SayuRankingFragment2) f;
            }
        }
        assertNotNull(charm);
        ViewGroup periods = charm.getView().findViewById(R.id.segment_tab_layout);
        for (int i = 0; i < periods.getChildCount(); i++) {
            if ("日榜".contentEquals(((TextView) periods.getChildAt(i)).getText())) {
                periods.getChildAt(i).performClick();
            }
        }
        AppHost.settle();
        // Reads the day page from the pager's adapter at its current item, after the settle that
        // follows the 日榜 click.
        Fragment day = ((TitledFragmentAdapter) charm.viewPager.getAdapter()).getItem(charm.viewPager.getCurrentItem());
        View entry = day.getView().findViewById(R.id.layout_hall_of_fame);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the hall of fame opened", open);
        Activity hall = AppHost.launch(open);
        assertEquals(HallOfFameActivity.class, hall.getClass());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();

        // Gifts were sent on one day only, so exactly one past winner is expected.
        assertEquals(1, ((HallOfFameActivity) hall).adapter.getData().size());
        String shown = AppHost.describe(hall);
        assertTrue(shown, shown.contains(winner.getUserInfo().getUserName()) && shown.contains(yesterday)
                && !shown.contains(runnerUp.getUserInfo().getUserName()));
    }

    /** The room gift panel's send call. */
    private static void send(int giftId, int num, UserLoginInfo to) {
        // Sets the gift id, the count and the receiver's accid on the request. No other field is
        // set.
        SendChatRoomGiftRequest request = new SendChatRoomGiftRequest();
        request.setGiftId(giftId);
        request.setGiftNum(num);
        request.setUidList(to.getUserInfo().getAccid());
        BizLayer.getInstance().getChatRoomModule().postSendMyChatRoomGift(request, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        // Lets the send call complete before the caller goes on.
        AppHost.settle();
    }
}
