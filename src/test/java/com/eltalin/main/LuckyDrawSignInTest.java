/*
 * Tests the daily sign-in draw end to end. The backend gets one gift, two sign prizes and one
 * rule; a user is saved as the login, and the main screen opens by route. A loop closes start-up
 * dialogs and switches to the mine tab until the draw view ldv appears. The board's texts are
 * checked and its start button clicked. The prize, the disabled button, a streak of one day and a
 * diamond balance of 20 are then checked. A direct second draw must fail with code 400 and leave
 * the balance as it was.
 */
package com.eltalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.main.LuckyDrawResult;
import com.eltalin.base.network.entity.mine.wallet.WalletEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;

/**
 * The daily sign-in lucky draw among the main screen's start-up steps: it shows the operator's rules and
 * prizes; drawing signs today and pays the prize won into the wallet; a second sign-in the same day is
 * refused (the start button is off, and the server says so).
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawSignInTest {

    @Test
    public void drawSignsTodayAndPaysThePrizeOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        int rose = AppHost.backend().addGift("普通", "Rose", 10);
        // The first prize is three of the rose gift, shown on the board as "Rosex3".
        AppHost.backend().addSignPrize(rose, 3, 0);
        // This prize with gift id 0 and amount 20 is the one the draw must land on: it shows as
        // "x20" and pays 20 diamonds.
        AppHost.backend().addSignPrize(0, 20, 1);
        AppHost.backend().addSignRule("每天可抽奖一次");
        UserCache.saveLoginInfo(AppHost.signIn("13800000391"));
        Shadows.shadowOf(app).clearNextStartedActivities();

        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // the user closes the start-up dialogs, then opens the "mine" tab: the day's sign-in draw shows
        for (int i = 0; i < 15 && AppHost.find(main, "ldv") == null; i++) {
            View close = AppHost.find(main, "close_dialog");
            if (close != null) {
                close.performClick();
            }
            // On the fifth round (i == 4) the mine tab is clicked, found by its string-resource
            // title, after four rounds of closing dialogs.
            if (i == 4) {
                for (int t = 0; t < main.tabLayout.getTabCount(); t++) {
                    if (main.getString(R.string.mine).contentEquals(main.tabLayout.getTitleView(t).getText())) {
                        ((View) main.tabLayout.getTitleView(t).getParent()).performClick();
                    }
                }
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            AppHost.settle();
        }
        ViewGroup board = (ViewGroup) AppHost.find(main, "ldv");
        assertNotNull("the sign-in draw shows: " + AppHost.describe(main), board);
        // A user who has never signed in starts at a streak of 0 days.
        assertEquals("已连续签到0天", ((TextView) AppHost.find(main, "tv_title")).getText().toString());
        // The rules list renders the number and the rule text as separate views.
        assertEquals("[1:, 每天可抽奖一次]", AppHost.texts(AppHost.find(main, "ll_desc_content")).toString());
        assertTrue(AppHost.texts(board).toString(), AppHost.texts(board).contains("Rosex3"));

        TextView start = null;
        // Finds the start button among the board's direct children by its 抽奖 text; if several
        // match, the last one wins.
        for (int i = 0; i < board.getChildCount(); i++) {
            View c = board.getChildAt(i);
            if (c instanceof TextView && "抽奖".contentEquals(((TextView) c).getText())) {
                start = (TextView) c;
            }
        }
        assertNotNull(start);
        start.performClick();
        // Waits up to 8 rounds for the prize view iv_ok to appear.
        for (int i = 0; i < 8 && AppHost.find(main, "iv_ok") == null; i++) {
            AppHost.settle();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        AppHost.settle();
        assertNotNull("the prize shows: " + AppHost.describe(main), AppHost.find(main, "iv_ok"));
        assertEquals("x20", ((TextView) AppHost.find(main, "tv_desc")).getText().toString());
        assertFalse(start.isEnabled());
        assertTrue(AppHost.describe(main), AppHost.describe(main).contains("已连续签到1天"));
        // No credit was given beforehand, so all 20 diamonds in the wallet come from the draw.
        assertEquals(20f, wallet().getAssetsDiamond().balance, 0f);

        // a second draw today is refused and pays nothing
        AtomicInteger refused = new AtomicInteger();
        // Calls the draw API directly, bypassing the disabled button, to check that the server
        // also refuses.
        BizLayer.getInstance().getAccountModule().getLuckyDrawResult(new AresSubscriber<LuckyDrawResult>() {
            @Override
            public void onSuccess(LuckyDrawResult r) {
            }

            @Override
            public void onError(int code, String message) {
                refused.set(code);
            }
        });
        AppHost.settle();
        // 400 is the error code the backend must return for a second draw on the same day.
        assertEquals(400, refused.get());
        assertEquals(20f, wallet().getAssetsDiamond().balance, 0f);
    }

    private static WalletEntry wallet() {
        // An AtomicReference carries the subscriber's result out of the anonymous class; null is
        // returned if onSuccess has not run by the time settle returns.
        AtomicReference<WalletEntry> wallet = new AtomicReference<>();
        BizLayer.getInstance().getMineModule().wallet(new AresSubscriber<WalletEntry>() {
            @Override
            public void onSuccess(WalletEntry w) {
                wallet.set(w);
            }
        });
        AppHost.settle();
        return wallet.get();
    }
}
