/*
 * Checks the confession wall against the test backend. Two users are signed in and the sender is
 * saved as the cached login. A gift is added and the sender is credited, and the confession is
 * posted through the same sayu-module call the push screen makes. The wall is then opened by
 * route, and its rendered text must name both users and show the gift with its count. Tapping the
 * first confession row must open ConfessionDetailsActivity, whose text carries the posted message.
 */
package com.eltalin.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * The confession wall: a confession posted with a gift to another user is listed on the wall with
 * who sent it to whom, and tapping it opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfessionWallActivityTest {

    @Test
    public void postedConfessionIsListedAndOpensItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo loved = AppHost.signIn("13800000172");
        // The sender signs in last and is saved as the cached login on the next line, so the post
        // below goes out as them.
        UserLoginInfo me = AppHost.signIn("13800000171");
        UserCache.saveLoginInfo(me);
        int rose = AppHost.backend().addGift("表白", "Rose", 10);
        // Credits the sender before posting, since the confession sends gifts that are paid for
        // from this balance.
        AppHost.backend().credit(me.getUserInfo().getAccid(), 100);
        // the push screen's own call once a gift, its count and the friend are chosen
        Object[] pushed = new Object[1];
        // The 2 is the gift count that the wall later shows as "Rose x2". The gift goes as the
        // string form of the id that addGift returned, and the receiver is identified by accid.
        BizLayer.getInstance().getSayuModule().pushConfession("Be mine forever", String.valueOf(rose),
                loved.getUserInfo().getAccid(), 2, 0, 1, new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        pushed[0] = o;
                    }
                });
        AppHost.settle();
        // Stops here if the post did not succeed, so that a missing row on the wall is not
        // mistaken for a wall fault.
        assertNotNull("the confession was posted", pushed[0]);
        // Drops earlier queued starts, so the next started activity read is the wall itself.
        Shadows.shadowOf(app).clearNextStartedActivities();

        ARouter.getInstance().build("/sayu/ConfessionWallActivity").navigation(app);
        Activity wall = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // Lets the wall's posted loading work run for a second before its text is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        String shown = AppHost.describe(wall);
        assertTrue(shown, shown.contains(me.getUserInfo().getUserName()));
        assertTrue(shown, shown.contains(loved.getUserInfo().getUserName()));
        assertTrue(shown, shown.contains("Rose x2"));

        RecyclerView list = (RecyclerView) AppHost.find(wall, "recyclerview_confession");
        // row 0 is the header with the top confession
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // AppHost.next gives the screen the wall started; null would mean the tap opened nothing.
        Activity detail = AppHost.next(wall);
        assertNotNull("tapping the confession opens its detail", detail);
        assertEquals(ConfessionDetailsActivity.class, detail.getClass());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        String details = AppHost.describe(detail);
        // The detail must show the exact message text passed to pushConfession above.
        assertTrue(details, details.contains("Be mine forever"));
    }
}
