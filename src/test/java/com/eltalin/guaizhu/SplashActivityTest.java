package com.eltalin.guaizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;

/** The start: the launcher screen with its privacy consent, and where each answer leads. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Activity splash;

    @Before
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        splash = AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void firstStartAsksForPrivacyConsent() {
        assertEquals(SplashActivity.class, splash.getClass());
        assertNotNull("consent dialog shown", AppHost.find(splash, "submit_tv"));
        assertTrue(AppHost.describe(splash).contains("\u4e0d\u540c\u610f\uff0c\u9000\u51fa\u5e94\u7528"));
    }

    @Test
    public void agreeingThenAnsweringTheDeviceIdQuestionLeadsToSignIn() throws Exception {
        AppHost.find(splash, "submit_tv").performClick();
        AppHost.settle();
        // The device-id question that follows consent: refusing still goes on.
        AppHost.find(splash, "cancel_tv").performClick();
        AppHost.settle();
        Activity next = AppHost.next(splash);
        assertNotNull("a screen follows the splash", next);
        assertTrue(next.getClass().getName(), next.getClass().getName().contains("login"));
        assertTrue(splash.isFinishing());
    }
}
