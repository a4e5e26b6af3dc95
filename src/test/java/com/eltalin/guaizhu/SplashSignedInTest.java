/*
 * Checks that a start after signing in goes straight to the main screen. The first start is agreed
 * to and must reach LoginActivity. A user signs in, saves gender 1, signs in again, and the
 * sign-in screen is finished. Relaunching from the launcher intent must leave the splash already
 * finishing and start MainActivity, whose bottom tab layout must include the expected tab title.
 */
package com.eltalin.guaizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/** Staying signed in: once signed in, the next start skips consent and sign-in and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashSignedInTest {

    @Test
    public void nextStartOfSignedInUserOpensMainWithTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // agreeOnFirstStart gives the splash, and AppHost.next gives the screen that the splash
        // started.
        Activity login = AppHost.next(AppHost.agreeOnFirstStart());
        assertEquals("com.eltalin.account.login.LoginActivity", login.getClass().getName());
        // A user who registered and gave a gender earlier signs in.
        UserCache.saveLoginInfo(AppHost.signIn("13600004444"));
        JSONObject gender = new JSONObject();
        gender.put("gender", 1);
        BizLayer.getInstance().getAccountModule().editUserInfo(gender, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        // Lets the gender edit finish before the second sign-in reads the user back.
        AppHost.settle();
        UserCache.saveLoginInfo(AppHost.signIn("13600004444"));
        login.finish();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = AppHost.launch(launcher);
        // A splash that is already finishing right after launch asked for nothing; its described
        // views are printed if it stays open.
        assertTrue("no consent asked again:\n" + AppHost.describe(splash), splash.isFinishing());
        Activity main = AppHost.next(splash);
        assertNotNull("the next start opens a screen", main);
        assertEquals("com.eltalin.main.MainActivity", main.getClass().getName());
        // The expected title among main_tab_layout's texts shows the full signed-in tab set was
        // built.
        assertTrue(AppHost.texts(AppHost.find(main, "main_tab_layout")).contains("\u6d3e\u5bf9"));
    }
}
