/*
 * Checks that turning on the switch titled HIDE_ONLINE_TIME on the privacy screen survives a fresh
 * launch of that screen. Before privacy is opened, the personal detail screen is launched through
 * UserNavigator as the mine tab does. switchOf lays out the privacy list, finds the row by its
 * title and returns that row's SwitchView.
 */
package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.route.UserNavigator;
import host.AppHost;

/** A privacy switch turned on is saved through the backend and shown on when privacy is reopened. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /**
     * Matched whole against the row texts, so it must equal the row's title exactly.
     */
    private static final String HIDE_ONLINE_TIME = "上线时间隐藏";

    @Test
    public void switchTurnedOnIsShownOnWhenReopened() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000036"));
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so the next started activity is the one openPersonalDetail starts.
        Shadows.shadowOf(app).clearNextStartedActivities();
        // my detail, as the mine tab opens it, keeps my profile for the settings screens
        UserNavigator.openPersonalDetail(UserCache.getAccid());
        AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());

        Activity privacy = AppHost.launch(new Intent(app, PrivacyActivity.class));
        SwitchView hide = switchOf(privacy, HIDE_ONLINE_TIME);
        // Expected off for this freshly signed-in user, so the later on state can only come from
        // the toggle.
        assertFalse(hide.isChecked());
        // The click goes to the SwitchView's toggleButton rather than to the row.
        hide.toggleButton.performClick();
        // Advancing the main looper by a second runs work the click posted with a delay, such as
        // the switch's slide, before settle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();

        // A new instance can only take the switch state from the backend.
        Activity again = AppHost.launch(new Intent(app, PrivacyActivity.class));
        assertTrue("the switch comes back on from the backend", switchOf(again, HIDE_ONLINE_TIME).isChecked());
    }

    private static SwitchView switchOf(Activity privacy, String title) {
        RecyclerView rows = (RecyclerView) AppHost.find(privacy, "privacy_rv");
        rows.measure(1080, 10000);
        rows.layout(0, 0, 1080, 10000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (AppHost.texts(row).contains(title)) {
                return row.findViewById(R.id.switch_view);
            }
        }
        // The failure message describes the whole privacy screen, showing which titles were
        // present.
        throw new AssertionError(AppHost.describe(privacy));
    }
}
