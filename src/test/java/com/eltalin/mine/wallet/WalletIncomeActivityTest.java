package com.eltalin.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.gift.SendGiftRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.route.MineNavigator;
import host.AppHost;

/**
 * Gifts received show on the income page as hearts (their worth), its heart ledger lists the "收到礼物" record,
 * and the record's detail screen shows it as income.
 */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen: on the 470dp default the ledger page's list gets no height under the title bars
@Config(qualifiers = "w360dp-h800dp")
public class WalletIncomeActivityTest {

    @Test
    public void receivedGiftShowsInIncomeAndItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo giver = AppHost.signIn("13800000111");
        UserLoginInfo host = AppHost.signIn("13800000112");
        int rose = AppHost.backend().addGift("热门", "玫瑰", 30);

        // The giver, with diamonds, sends three roses from the host's page (the private send).
        UserCache.saveLoginInfo(giver);
        AppHost.backend().credit(UserCache.getAccid(), 100);
        SendGiftRequest send = new SendGiftRequest();
        send.setAmount(String.valueOf(rose));
        send.setIncomeUid(host.getUserInfo().getAccid());
        send.setNum(3);
        AtomicReference<Object> sent = new AtomicReference<>();
        BizLayer.getInstance().getGiftModule().postSendGiftToOther(send, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                sent.set(o);
            }
        });
        AppHost.settle();
        assertNotNull("the gift went out", sent.get());

        UserCache.saveLoginInfo(host);
        Shadows.shadowOf(app).clearNextStartedActivities();
        MineNavigator.openWalletIncome();
        Activity income = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(WalletIncomeActivity.class, income.getClass());
        assertEquals("90.0", AppHost.texts(AppHost.find(income, "heart_balance_tv")).get(0)); // the three roses' worth

        AppHost.find(income, "heart_balance_detail_tv").performClick();
        Activity ledger = AppHost.next(income);
        assertEquals(WalletDetailActivity.class, ledger.getClass());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        AppHost.settle();
        // the heart tab, the one the income page's heart detail selects
        RecyclerView rows = ((WalletDetailActivity) ledger).heartFragment.listView;
        assertTrue(AppHost.describe(ledger), AppHost.texts(rows).contains("收到礼物"));
        // row 0 is the day header, row 1 the record
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity info = AppHost.next(ledger);
        assertEquals(WalletDetailInfoActivity.class, info.getClass());
        String shown = AppHost.describe(info);
        assertTrue(shown, shown.contains("收入项目") && shown.contains("收到礼物"));
    }
}
