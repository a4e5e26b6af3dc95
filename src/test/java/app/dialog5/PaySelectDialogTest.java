package app.dialog5;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.route.MineNavigator;
import host.AppHost;

/**
 * The pay choice that a recharge opens: Alipay and WeChat Pay each lie on the phone's screen, and a
 * finger's tap on either asks for that payment, which the payment stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySelectDialogTest {

    @Test
    public void bothPayChoicesLieOnTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800049301"));
        AppHost.backend().addRechargeItem(0, "6", 60);
        Shadows.shadowOf(app).clearNextStartedActivities();
        MineNavigator.openWallet();
        Activity wallet = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());

        // the call screen's recharge dialog, its first amount chosen
        AppHost.openCallRecharge(wallet);
        AppHost.tap(AppHost.find(wallet, "tv_top_up"));

        for (String choice : new String[]{"ll_ali_pay", "ll_wechat_pay"}) {
            ShadowToast.reset();
            AppHost.tap(AppHost.find(wallet, choice));
            assertEquals(choice, "支付未完成，余额不足", ShadowToast.getTextOfLatestToast());
            // the app shows the same toast once in 1.5 s
            Thread.sleep(1600);
        }
    }
}
