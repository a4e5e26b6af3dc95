/*
 * Adds two areas to the backend, opens the country picker from the SMS screen, picks the +852 row,
 * and checks that the code screen shows that dialling code next to the phone.
 */
package com.eltalin.account.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.account.login.LoginActivity;
import com.eltalin.account.login.VerifyCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/** The SMS sign-in's country picker lists the backend's areas; the one picked gives the dialling code the code is sent for. */
@RunWith(RobolectricTestRunner.class)
public class SelectCountryAndZoneCodeActivityTest {

    @Test
    public void pickedCountryCodeIsUsedForTheSmsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // The picker's list comes from the backend, so the app is put online before the screens
        // open.
        AppHost.online();
        // Each area is a display name plus its dialling code: 852 here and 81 below.
        AppHost.backend().addArea("\u4e2d\u56fd\u9999\u6e2f", 852);
        AppHost.backend().addArea("\u65e5\u672c", 81);
        Activity login = AppHost.launch(new Intent(app, LoginActivity.class));
        AppHost.find(login, "tv_other_login_method").performClick();
        Activity sms = AppHost.next(login);

        AppHost.find(sms, "tv_country_code").performClick();
        Activity picker = AppHost.next(sms);
        assertEquals(SelectCountryAndZoneCodeActivity.class, picker.getClass());
        ListView list = (ListView) AppHost.find(picker, "country_lv_list");
        // row stays -1 unless some row's texts contain "+852"; if several do, the last match wins.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row view is built through the adapter so its texts can be searched.
            if (AppHost.texts(list.getAdapter().getView(i, null, list)).contains("+852")) {
                row = i;
            }
        }
        assertTrue("the backend's areas are listed:\n" + AppHost.describe(picker), row >= 0);
        // Clicking the row view at its position, with the position as its id, picks it and
        // finishes the picker.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(picker.isFinishing());
        AppHost.settle();
        // The SMS screen shows the picked code.
        assertEquals("+852", ((TextView) AppHost.find(sms, "tv_country_code")).getText().toString());

        ((TextView) AppHost.find(sms, "et_input_mobile_no")).setText("61234567");
        AppHost.find(sms, "tv_sure").performClick();
        AppHost.settle();
        // submint_tv confirms the terms prompt before the code is requested.
        AppHost.find(sms, "submint_tv").performClick();
        Activity code = AppHost.next(sms);
        assertEquals(VerifyCodeActivity.class, code.getClass());
        // The first text on the code screen's number line must contain 852, so the request used
        // the picked code.
        assertTrue(AppHost.describe(code), AppHost.texts(AppHost.find(code, "tv_mobile_number")).get(0).contains("852"));
    }
}
