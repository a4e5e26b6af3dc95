/*
 * Opens LoginActivity directly and taps one-click sign-in, which has no carrier service under the
 * test, so the flow has to land on SMS sign-in.
 */
package com.eltalin.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.eltalin.account.widget.AgreeMentLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;

/**
 * One-click sign-in: the terms are asked for first; the carrier's answer (unavailable here) sends
 * the user on to SMS sign-in, with the terms still agreed.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginFallbackTest {

    @Test
    public void unavailableOneClickSignInFallsBackToSmsSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        Activity login = AppHost.launch(new Intent(app, LoginActivity.class));
        // The tap first raises the terms prompt, which is why submint_tv must exist before
        // anything else happens.
        AppHost.find(login, "ll_one_key_login").performClick();
        AppHost.settle();
        assertNotNull("the terms are asked for first:\n" + AppHost.describe(login), AppHost.find(login, "submint_tv"));
        // Confirming the terms starts the one-click attempt, whose failure opens SMSLoginActivity.
        AppHost.find(login, "submint_tv").performClick();
        Activity sms = AppHost.next(login);
        assertNotNull("one-click sign-in falls back:\n" + AppHost.describe(login), sms);
        assertEquals(SMSLoginActivity.class, sms.getClass());
        // getChooseStatusNoTip reads the checkbox state, which shows the agreement was carried
        // over to the SMS screen.
        assertTrue("the terms stay agreed", ((AgreeMentLayout) AppHost.find(sms, "agreementLayout")).getChooseStatusNoTip());
    }
}
