/*
 * Drives a signed-in start with a start-page advert configured on the backend. The first start
 * agrees to consent and reaches sign-in. A user then signs in, saves a gender through editUserInfo
 * and signs in again, and the sign-in screen is finished. Relaunching from the launcher intent
 * must pass through SplashAdvActivity, show its image and a countdown label, finish after five
 * more seconds, and open MainActivity.
 */
package com.eltalin.guaizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/** The start-page advert: with one in the system config, a signed-in start shows it, counts down, then opens main. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdvertTest {

    @Test
    public void signedInStartShowsTheAdvertThenMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // The operator puts an advert on the start page (the app reads the config it fetched at start).
        JSONObject advert = new JSONObject();
        // The picture URL is built on the test backend's own base URL.
        advert.put("pic", AppHost.backend().url() + "media/advert.png");
        // Set before the first start below, so the config fetched at that start already holds the
        // advert.
        AppHost.backend().setSysConfig("startPageAdv", advert);
        Activity login = AppHost.next(AppHost.agreeOnFirstStart());
        UserCache.saveLoginInfo(AppHost.signIn("13600005555"));
        JSONObject gender = new JSONObject();
        gender.put("gender", 1);
        // The empty onSuccess only lets the gender edit complete; its result is not checked.
        BizLayer.getInstance().getAccountModule().editUserInfo(gender, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
        // Signs in again so the saved login is read back after the gender change.
        UserCache.saveLoginInfo(AppHost.signIn("13600005555"));
        // Finishes the sign-in screen so the relaunch below starts from the splash alone.
        login.finish();

        Activity splash = AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity adv = AppHost.next(splash);
        assertNotNull(adv);
        assertEquals(SplashAdvActivity.class, adv.getClass());
        assertEquals(View.VISIBLE, AppHost.find(adv, "adv_iv").getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After one idle second, some text on the advert screen must match the pattern: the fixed
        // label, a space, and a single digit from 1 to 5.
        assertTrue(AppHost.describe(adv), AppHost.texts(adv.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("\u8df3\u8fc7 [1-5]")));

        // Five more seconds run the countdown out.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue("the advert closes after its countdown", adv.isFinishing());
        Activity main = AppHost.next(adv);
        assertNotNull(main);
        assertEquals("com.eltalin.main.MainActivity", main.getClass().getName());
    }
}
