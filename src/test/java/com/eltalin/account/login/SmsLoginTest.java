package com.eltalin.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.eltalin.base.IService.ICommonService;
import com.eltalin.base.UserCache;
import com.eltalin.commonwidget.codeview.SecurityCodeView;
import com.eltalin.main.serviceimpl.CommonServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import host.AppHost;

/**
 * Sign-in by SMS code: login screen -> phone login -> area code and phone -> code sent by the
 * backend -> code typed -> main screen, signed in as that phone's user, the app staying in the foreground
 * while the sign-in's screens hand over to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @Test
    public void returningUserSignsInWithSmsCodeAndReachesMain() throws Exception {
        String phone = "13800001111";
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        String uid = existingUserWithGender(phone);
        Activity login = AppHost.next(AppHost.agreeOnFirstStart());

        AppHost.find(login, "tv_other_login_method").performClick();
        Activity sms = AppHost.next(login);
        assertNotNull("phone login opens the SMS screen", sms);
        assertEquals(SMSLoginActivity.class, sms.getClass());

        // The user picks the area code; the picker answers as SelectCountryAndZoneCodeActivity does.
        AppHost.find(sms, "tv_country_code").performClick();
        Intent picker = Shadows.shadowOf(sms).getNextStartedActivity();
        Shadows.shadowOf(sms).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("countryNumber", "+86"));
        ((TextView) AppHost.find(sms, "et_input_mobile_no")).setText(phone);
        AppHost.find(sms, "tv_sure").performClick();
        AppHost.settle();
        // The terms are not yet agreed to: the app asks; confirming goes on with the code request.
        AppHost.find(sms, "submint_tv").performClick();
        Activity code = AppHost.next(sms);
        assertNotNull("getting a code opens the code screen:\n" + AppHost.describe(sms), code);
        assertEquals(VerifyCodeActivity.class, code.getClass());
        String sent = AppHost.backend().smsCode(phone);
        assertNotNull("the backend was asked for a code for the phone", sent);

        ((SecurityCodeView) AppHost.find(code, "edit_security_code")).getEditText().setText(sent);
        AppHost.settle();
        // The main screen is opened through the router from the application context.
        Intent main = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the right code opens the main screen:\n" + AppHost.describe(code), main);
        assertEquals("com.eltalin.main.MainActivity", main.getComponent().getClassName());
        assertTrue(code.isFinishing());
        assertTrue("signed in", UserCache.isLoggedIn());
        assertEquals("signed in as the phone's user", uid, UserCache.getAccid());
        // the sign-in's screens stay until the main screen shows: the app never counts itself gone to the background
        assertTrue(((CommonServiceImpl) ARouter.getInstance().navigation(ICommonService.class)).activityCount > 0);
    }

    /** An account that exists on the backend with its gender set (a new one is sent to pick a gender first). */
    private static String existingUserWithGender(String phone) throws Exception {
        post("api/sms/getVerifyCode", "{\"phone\":\"" + phone + "\",\"regionCode\":\"86\"}", null);
        String login = post("api/user/logOrReg", "{\"mobile\":\"" + phone + "\",\"verifyCode\":\""
                + AppHost.backend().smsCode(phone) + "\"}", null);
        com.alibaba.fastjson.JSONObject user = JSON.parseObject(login).getJSONObject("data").getJSONObject("userInfo");
        post("api/user/info/editUserInfo", "{\"gender\":1}", user.getString("apiToken"));
        return user.getString("accid");
    }

    private static String post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.backend().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("apiToken", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(answer, 200, (int) JSON.parseObject(answer).getInteger("status"));
            return answer;
        }
    }
}
