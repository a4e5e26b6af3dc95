/*
 * Checks binding a phone to a third-party sign-in from start to finish. The bind screen is
 * launched with an access token and open id, requests a code and starts VerifyCodeActivity for a
 * result. Entering the backend's code signs the user in as that phone and opens SetSexActivity.
 * The code screen's result is then handed back to the bind screen by hand, since Robolectric does
 * not deliver activity results itself.
 */
package com.eltalin.account.login;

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
import org.robolectric.shadows.ShadowActivity;

import host.AppHost;

/**
 * Binding a phone to a third-party sign-in: the phone gets a code, the code screen (type 3) sends it with
 * the third-party ids, the user is signed in as that phone and the bind screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Test
    public void phoneBoundThroughItsCodeSignsIn() throws Exception {
        String phone = "13700008888";
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // The login screen that follows first start is kept only so it can be finished at the end.
        Activity login = AppHost.next(AppHost.agreeOnFirstStart());
        Intent intent = new Intent(app, BindPhoneActivity.class).putExtra("accessToken", "token-1").putExtra("openId", "open-1");
        Activity bind = AppHost.launch(intent);
        ((TextView) AppHost.find(bind, "et_input_mobile_no")).setText(phone);
        AppHost.find(bind, "tv_sure").performClick();
        AppHost.settle();
        ShadowActivity.IntentForResult codeCall = Shadows.shadowOf(bind).getNextStartedActivityForResult();
        assertNotNull("the code screen opens:\n" + AppHost.describe(bind), codeCall);
        Activity code = AppHost.next(bind);
        assertEquals(VerifyCodeActivity.class, code.getClass());
        assertTrue(AppHost.describe(code), AppHost.describe(code).contains(phone));

        ((SecurityCodeView) AppHost.find(code, "edit_security_code")).getEditText().setText(AppHost.backend().smsCode(phone));
        AppHost.settle();
        assertTrue("signed in", UserCache.isLoggedIn());
        assertEquals(phone, UserCache.getLoginInfo().getUserInfo().getMobile());
        assertTrue(code.isFinishing());
        Activity next = AppHost.next(code);
        assertNotNull("a screen follows the sign-in", next);
        assertEquals("com.eltalin.account.register.SetSexActivity", next.getClass().getName());
        // The bind screen receives the code screen's result code with no data and must finish on
        // it.
        Shadows.shadowOf(bind).receiveResult(codeCall.intent, Shadows.shadowOf(code).getResultCode(), null);
        assertTrue("the bind screen closes", bind.isFinishing());
        login.finish();
    }
}
