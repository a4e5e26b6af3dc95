package com.eltalin.guaizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.ICommonService;
import com.eltalin.main.serviceimpl.CommonServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;

/**
 * The start: the launcher screen asks for privacy consent; agreeing leads on to sign-in. The app counts the
 * sign-in screen, started after the consent, once among its started screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAsksForConsentAndAgreeingLeadsToSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        Activity splash = AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(SplashActivity.class, splash.getClass());
        assertTrue(AppHost.describe(splash).contains("\u4e0d\u540c\u610f\uff0c\u9000\u51fa\u5e94\u7528"));

        AppHost.find(splash, "submit_tv").performClick();
        AppHost.settle();
        // The device-id question that follows consent: refusing it still goes on.
        AppHost.find(splash, "cancel_tv").performClick();
        AppHost.settle();
        Activity next = AppHost.next(splash);
        assertNotNull("a screen follows the splash", next);
        assertEquals("com.eltalin.account.login.LoginActivity", next.getClass().getName());
        assertTrue(splash.isFinishing());
        CommonServiceImpl common = (CommonServiceImpl) ARouter.getInstance().navigation(ICommonService.class);
        assertEquals("[com.eltalin.account.login.LoginActivity]", common.activityStack.toString());
        assertEquals(1, common.activityCount);
    }
}
