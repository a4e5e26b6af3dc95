/*
 * Resets a registered user's password through the forgot-password chain (phone, backend SMS code,
 * new password), then tries to sign in on the same password screen. The backend account is
 * prepared over raw HTTP before the app starts, so the sign-in is not sent off to pick a gender
 * first.
 */
package com.eltalin.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.commonwidget.codeview.SecurityCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import host.AppHost;

/**
 * A registered user finds the password (SMS code, new password) from the password sign-in screen,
 * then signs in with it: a wrong password is refused, the new one opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Test
    public void resetPasswordThenSignInWithItAndWrongOneRefused() throws Exception {
        String phone = "13700003333";
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // Signing in here creates the account on the backend and returns its token and accid.
        UserLoginInfo registered = AppHost.signIn(phone);
        // Runs before the app starts, so later app sign-ins see an account that already has a
        // gender.
        setGender(registered.getUserInfo().getApiToken());
        Activity login = AppHost.next(AppHost.agreeOnFirstStart());
        AppHost.find(login, "pwdLogin").performClick();
        Activity pwd = AppHost.next(login);
        assertEquals(PasswordLoginActivity.class, pwd.getClass());

        // Each screen in the reset chain is the next started activity after the previous one.
        AppHost.find(pwd, "tv_forget_passwd").performClick();
        Activity find = AppHost.next(pwd);
        assertEquals(FindPasswordActivity.class, find.getClass());
        ((TextView) AppHost.find(find, "et_input_mobile_no")).setText(phone);
        AppHost.find(find, "tv_sure").performClick();
        Activity code = AppHost.next(find);
        assertEquals(VerifyCodeActivity.class, code.getClass());
        ((SecurityCodeView) AppHost.find(code, "edit_security_code")).getEditText().setText(AppHost.backend().smsCode(phone));
        Activity reset = AppHost.next(code);
        assertNotNull("the right code opens the new-password screen:\n" + AppHost.describe(code), reset);
        ((TextView) AppHost.find(reset, "et_set_passwd")).setText("abc12345");
        AppHost.find(reset, "tv_sure").performClick();
        AppHost.settle();
        // Saving the new password finishes the reset screen and leaves the password screen
        // underneath it.
        assertTrue("the new password is saved:\n" + AppHost.describe(reset), reset.isFinishing());

        ((TextView) AppHost.find(pwd, "et_input_mobile_no")).setText(phone);
        ((TextView) AppHost.find(pwd, "et_passwd")).setText("abc99999");
        AppHost.find(pwd, "tv_sure").performClick();
        AppHost.settle();
        // The first attempt also confirms the terms prompt raised by tv_sure.
        AppHost.find(pwd, "submint_tv").performClick();
        AppHost.settle();
        // The latest toast must carry the app's wrong-credentials text.
        assertEquals("\u8d26\u53f7\u6216\u5bc6\u7801\u9519\u8bef", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity also takes the intent off the queue, so the check at 224 sees
        // only what the second attempt started.
        assertNull("a wrong password opens nothing", Shadows.shadowOf(app).getNextStartedActivity());
        assertTrue(!UserCache.isLoggedIn());

        ((TextView) AppHost.find(pwd, "et_passwd")).setText("abc12345");
        // Only tv_sure is tapped this time, and the main screen still opens.
        AppHost.find(pwd, "tv_sure").performClick();
        AppHost.settle();
        // The main screen is started from the application, so the intent is read from the
        // application's shadow.
        Intent main = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the new password opens the main screen:\n" + AppHost.describe(pwd), main);
        assertEquals("com.eltalin.main.MainActivity", main.getComponent().getClassName());
        // The cached accid must match the account created at the start.
        assertEquals(registered.getUserInfo().getAccid(), UserCache.getAccid());
    }
    /** The user's gender, set as the registration screens do (a user without one is asked for it first). */
    private static void setGender(String token) throws Exception {
        // Goes straight to the backend URL with HttpURLConnection, outside the app's network
        // layer.
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.backend().url() + "api/user/info/editUserInfo").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The apiToken header names the user whose info is edited.
        c.setRequestProperty("apiToken", token);
        c.getOutputStream().write("{\"gender\":1}".getBytes(StandardCharsets.UTF_8));
        // Reading the response sends the request; the test fails unless the body reports status
        // 200.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":200"));
    }
}
