/*
 * Walks the hidden entry from the splash screen: about-us is opened, its label is tapped nine
 * times to reach the password page, a code that can never match is refused, and the current HHmm
 * time opens the test settings. The backend's own host and port are then saved as the server
 * address. The saved value is checked twice, once through HttpUrlManager and once on screen.
 */
package com.eltalin.base.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.widget.EditText;

import com.eltalin.base.network.config.HttpUrlManager;
import com.eltalin.mine.setting.activity.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import host.AppHost;

/**
 * The hidden test pages: nine quick taps on about-us's label ask for the password (the time as
 * HHmm; a wrong one is refused), then the app settings page saves a typed server address as the
 * app's backend address and asks to sign in again.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPwdActivityTest {

    @Test
    public void hiddenPagesSaveATypedServerAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        Activity splash = AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).clearNextStartedActivities();
        AboutUsActivity.start(splash);
        Activity about = AppHost.next(splash);
        for (int i = 0; i < 9; i++) {
            AppHost.find(about, "gourp_label").performClick();
        }
        Activity pwd = AppHost.next(about);
        assertEquals(TestPwdActivity.class, pwd.getClass());

        EditText code = (EditText) AppHost.find(pwd, "pwd_et");
        // 9960 can never equal an HHmm time, since no hour is 99 and no minute is 60; typing alone
        // triggers the check, with no button press.
        code.setText("9960");
        AppHost.settle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused code clears the field.
        assertEquals("", code.getText().toString());
        Activity settings = null;
        for (int tries = 0; tries < 2 && settings == null; tries++) {
            // the current minute (tried again if the minute turned in between)
            code.setText(new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date()));
            // No started activity means the code was refused in that minute, so the loop types it
            // again.
            settings = Shadows.shadowOf(pwd).peekNextStartedActivity() == null ? null : AppHost.next(pwd);
        }
        assertEquals(TestUserSettingActivity.class, settings.getClass());
        assertTrue(pwd.isFinishing());

        Uri backend = Uri.parse(AppHost.backend().url());
        String typed = backend.getHost() + ":" + backend.getPort();
        ((EditText) AppHost.find(settings, "ip_text_et")).setText(typed);
        AppHost.find(settings, "save_btn").performClick();
        AppHost.settle();
        assertEquals("http://" + typed + "/", HttpUrlManager.getAppHttpUrl());
        assertEquals("http://" + typed + "/", AppHost.texts(AppHost.find(settings, "http_tv")).get(0));
        assertTrue(AppHost.describe(settings), AppHost.describe(settings).contains("修改了环境，立刻重新登录app？"));
        AppHost.find(settings, "submint_tv").performClick();
        AppHost.settle();
        assertTrue(settings.isFinishing());
    }
}
