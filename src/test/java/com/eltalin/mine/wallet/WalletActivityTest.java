package com.eltalin.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.route.MineNavigator;
import host.AppHost;

/**
 * The wallet shows the diamonds the backend keeps and its detail lists the recharge record; a
 * recharge chosen in the recharge dialog and paid through the pay choice is answered unpaid by
 * the payment stand-in and the balance stays.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Test
    public void walletShowsKeptBalanceAndAnUnpaidRechargeLeavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000071"));
        // A recharge that went through, made by the test's own call, and the operator's price list.
        AppHost.backend().credit(UserCache.getAccid(), 520);
        AppHost.backend().addRechargeItem(0, "6", 60);
        AppHost.backend().addRechargeItem(0, "30", 300);
        Shadows.shadowOf(app).clearNextStartedActivities();

        MineNavigator.openWallet();
        Activity wallet = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(WalletActivity.class, wallet.getClass());
        assertEquals("520.0", text(wallet, "diamonds_balance_tv"));

        AppHost.find(wallet, "tv_order_detail").performClick();
        Activity detail = AppHost.next(wallet);
        assertEquals(WalletDetailActivity.class, detail.getClass());
        // the diamonds tab, as a swipe shows it
        ((androidx.viewpager.widget.ViewPager) AppHost.find(detail, "viewPager")).setCurrentItem(1);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        AppHost.settle();
        String records = AppHost.describe(detail);
        assertTrue(records, records.contains("充值") && records.contains("520"));
        detail.finish();

        // The recharge dialog, as the call screen opens it; the second amount chosen, then Alipay.
        AppHost.openCallRecharge(wallet);
        androidx.recyclerview.widget.RecyclerView amounts =
                (androidx.recyclerview.widget.RecyclerView) AppHost.find(wallet, "recyclerView");
        assertNotNull(amounts);
        assertEquals(2, amounts.getAdapter().getItemCount());
        amounts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(text(wallet, "tv_top_up").contains("30"));
        AppHost.find(wallet, "tv_top_up").performClick();
        AppHost.settle();
        assertEquals("￥30", text(wallet, "tv_price_ali"));
        AppHost.find(wallet, "ll_ali_pay").performClick();
        AppHost.settle();
        assertEquals("支付未完成，余额不足", ShadowToast.getTextOfLatestToast());

        // Back on the wallet: the balance the backend keeps is unchanged.
        Shadows.shadowOf(app).clearNextStartedActivities();
        MineNavigator.openWallet();
        Activity again = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals("520.0", text(again, "diamonds_balance_tv"));
    }

    private static String text(Activity activity, String idName) {
        return ((TextView) AppHost.find(activity, idName)).getText().toString();
    }
}
