/*
 * Signs a fresh user in against the test backend, opens settings, taps the row carrying the
 * network-diagnosis string and checks that the screen it starts shows a complete four-packet ping
 * summary once the check has run. The row is found by its text, not its position, so reordering
 * the settings list does not break the test.
 */
package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;

/**
 * Settings → network diagnosis: the check runs the machine's ping on the backend's host and shows
 * its output.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDiagActivityTest {

    @Test
    public void checkShowsThePingOfTheBackendHost() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000036"));
        Application app = RuntimeEnvironment.getApplication();

        Activity settings = AppHost.launch(new Intent(app, SettingActivity.class));
        RecyclerView rows = (RecyclerView) AppHost.find(settings, "setting_rv");
        // Measuring and laying out at a large height makes the list bind its rows as child views;
        // getChildAt only reaches rows that have been laid out.
        rows.measure(1080, 8000);
        rows.layout(0, 0, 1080, 8000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (AppHost.texts(row).contains(settings.getString(R.string.setting_network_zhend))) {
                // There is no break, so every row containing that text is clicked.
                row.performClick();
            }
        }
        Activity diag = AppHost.next(settings);
        assertEquals(NetworkDiagActivity.class, diag.getClass());

        AppHost.find(diag, "rl_right1").performClick();
        TextView info = (TextView) AppHost.find(diag, "tvInfo");
        // four pings a second apart
        for (int i = 0; i < 40 && info.getText().length() == 0; i++) {
            // Up to 40 settle rounds, stopping as soon as tvInfo has any text; if none arrives,
            // the assertion below fails with the empty text as its message.
            AppHost.settle();
        }
        // The whole output is the failure message, so a lost packet or an unreachable host shows
        // in the report.
        assertTrue(info.getText().toString(), info.getText().toString().contains("4 packets transmitted, 4 received, 0% packet loss"));
    }
}
