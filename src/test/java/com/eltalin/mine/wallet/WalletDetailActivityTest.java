/*
 * Seeds a gift worth 10 on the backend and signs in a host and a giver. The giver is credited 100
 * and sends three of that gift to the host. Still as the giver, the test opens the wallet, its
 * detail and the diamonds tab, and looks for the gift record with its -30 total. The giver is the
 * cached login both when the gift is sent and when the wallet opens.
 */
package com.eltalin.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.viewpager.widget.ViewPager;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.route.MineNavigator;
import host.AppHost;

/** Three gifts worth 10 diamonds each sent: the wallet's diamond detail lists the 30 diamonds spent. */
@RunWith(RobolectricTestRunner.class)
public class WalletDetailActivityTest {

    @Test
    public void diamondDetailShowsTheDiamondsSpentOnGifts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // The int that addGift returns is what sendGift takes to name the gift.
        int rose = AppHost.backend().addGift("热门", "玫瑰", 10);
        UserLoginInfo host = AppHost.signIn("13800000392");
        UserCache.saveLoginInfo(AppHost.signIn("13800000391"));
        // The 100 credited covers 3 × 10 = 30, which is the -30 the record should show.
        AppHost.backend().credit(UserCache.getAccid(), 100);
        AppHost.sendGift(rose, 3, host.getUserInfo().getAccid(), null);
        // Clearing the queue drops earlier started activities, so the next read returns the
        // wallet.
        Shadows.shadowOf(app).clearNextStartedActivities();

        MineNavigator.openWallet();
        Activity wallet = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.find(wallet, "tv_order_detail").performClick();
        Activity detail = AppHost.next(wallet);
        assertEquals(WalletDetailActivity.class, detail.getClass());
        // the diamonds tab, as a swipe shows it
        ((ViewPager) AppHost.find(detail, "viewPager")).setCurrentItem(1);
        // After the switch to page 1, advancing 200 ms and settling let that tab load its records
        // before the text is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        AppHost.settle();
        String records = AppHost.describe(detail);
        assertTrue(records, records.contains("送出礼物") && records.contains("-30"));
    }
}
