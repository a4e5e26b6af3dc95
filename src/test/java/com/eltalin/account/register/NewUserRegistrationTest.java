/*
 * Registers an unknown phone through the SMS flow, then follows the app-context starts (gender
 * screen, then main screen) by launching each recorded intent itself. It checks the main tab bar
 * text and the gender that ends up in the cached login info.
 */
package com.eltalin.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.commonwidget.codeview.SecurityCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/**
 * A new user: SMS code for an unknown phone registers it; with no gender yet the app asks for one
 * first; picking it opens the main screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserRegistrationTest {

    @Test
    public void newUserPicksGenderAndArrivesOnMainWithTabs() throws Exception {
        String phone = "13900002222";
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // The login screen follows the first-start agreement.
        Activity login = AppHost.next(AppHost.agreeOnFirstStart());
        AppHost.find(login, "tv_other_login_method").performClick();
        Activity sms = AppHost.next(login);
        ((TextView) AppHost.find(sms, "et_input_mobile_no")).setText(phone);
        AppHost.find(sms, "tv_sure").performClick();
        AppHost.settle();
        // submint_tv confirms the terms prompt that tv_sure raised.
        AppHost.find(sms, "submint_tv").performClick();
        Activity code = AppHost.next(sms);
        assertNotNull("getting a code opens the code screen:\n" + AppHost.describe(sms), code);

        ((SecurityCodeView) AppHost.find(code, "edit_security_code")).getEditText().setText(AppHost.backend().smsCode(phone));
        AppHost.settle();
        // The sign-in is already cached before any gender is chosen.
        assertTrue("signed in", UserCache.isLoggedIn());
        // The gender screen is started from the application, so it is read from the application's
        // shadow queue.
        Intent gender = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("a new user is asked for a gender:\n" + AppHost.describe(code), gender);
        assertEquals(SetSexActivity.class.getName(), gender.getComponent().getClassName());
        // Launching the recorded intent gives a live SetSexActivity to tap.
        Activity sex = AppHost.launch(gender);
        AppHost.find(sex, "ll_woman_boy").performClick();
        AppHost.find(sex, "tv_sure").performClick();
        AppHost.settle();
        // Confirming the gender starts the main screen through the application in the same way.
        Intent main = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the gender opens the main screen:\n" + AppHost.describe(sex), main);
        assertEquals("com.eltalin.main.MainActivity", main.getComponent().getClassName());
        Activity home = AppHost.launch(main);
        // The tab bar's collected texts must include one of the tab titles.
        assertTrue("the main screen shows its tabs", AppHost.texts(AppHost.find(home, "main_tab_layout")).contains("\u6d3e\u5bf9"));
        // The ll_woman_boy choice is stored as gender 2 in the cached user.
        assertEquals(2, UserCache.getLoginInfo().getUserInfo().getGender().intValue());
    }
}
