/*
 * Checks the daily-task red bag against a test backend. The backend holds task 39, titled Say hi
 * once, with a reward of 20. One user greets another before MainActivity opens, so the task is
 * already done when the start-up steps run. The loop then advances the looper one second at a
 * time, closing any dialog, until the bag appears. Clicking the bag must show the amount, and a
 * wallet query must find the same 20 in the diamond balance.
 */
package com.eltalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.mine.wallet.WalletEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;

/**
 * The main screen's daily tasks: a task finished today (a greeting sent) pops up its red bag among the
 * start-up steps; opening the bag claims the reward, which reaches the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTaskRewardTest {

    @Test
    public void finishedTaskRedBagClaimsItsReward() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        AppHost.backend().addTask(39, "Say hi once", "api/sayu/greet", 1, 20, AppHost.backend().url() + "media/bag.png");
        // The other user signs in first so that it has an accid to greet; the user saved in
        // UserCache afterwards is the one acting for the rest of the test.
        UserLoginInfo other = AppHost.signIn("13800000381");
        UserCache.saveLoginInfo(AppHost.signIn("13800000382"));
        // the like of the make-friends cards and lists
        BizLayer.getInstance().getMineModule().greet(other.getUserInfo().getAccid(), new AresSubscriber<Map<?, ?>>() {
            // The result is ignored; settle below lets the greet call finish so that the task
            // counts as done before the main screen starts.
            @Override
            public void onSuccess(Map<?, ?> o) {
            }
        });
        AppHost.settle();
        Shadows.shadowOf(app).clearNextStartedActivities();

        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // the start-up steps run one a second; the user closes the dialogs before the tasks' step
        for (int i = 0; i < 15 && AppHost.find(main, "fl_noopen") == null; i++) {
            // find returns null when no dialog is showing, so a round with nothing to close only
            // advances time.
            View close = AppHost.find(main, "close_dialog");
            if (close != null) {
                close.performClick();
            }
            // At most 15 rounds, which is 15 simulated seconds. If the bag never shows, the
            // assertion below fails and prints the screen's description.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            AppHost.settle();
        }
        View bag = AppHost.find(main, "fl_noopen");
        assertNotNull("the task's red bag shows: " + AppHost.describe(main), bag);
        assertEquals("Say hi once", ((TextView) AppHost.find(main, "tv_title")).getText().toString());

        bag.performClick();
        AppHost.settle();
        // After the click the open bag replaces the closed one, showing the reward of 20 seeded
        // above.
        assertEquals(View.VISIBLE, AppHost.find(main, "fl_open").getVisibility());
        assertEquals("20", ((TextView) AppHost.find(main, "tv_amount")).getText().toString());
        // An AtomicReference is used because the anonymous subscriber can only capture an
        // effectively final holder.
        AtomicReference<WalletEntry> wallet = new AtomicReference<>();
        BizLayer.getInstance().getMineModule().wallet(new AresSubscriber<WalletEntry>() {
            @Override
            public void onSuccess(WalletEntry w) {
                wallet.set(w);
            }
        });
        // Without this settle the wallet callback has not run and wallet.get() would be null.
        AppHost.settle();
        assertEquals(20f, wallet.get().getAssetsDiamond().balance, 0f);
    }
}
