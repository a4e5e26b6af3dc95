/*
 * Signs a user in, starts the main screen by its route and opens settings from it through
 * SettingActivity.startSettingActivity. The last settings row is checked to be the sign-out row
 * and tapped. The confirmation dialog must appear while the user is still signed in, and only its
 * confirm button signs out and starts the login activity.
 */
package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/**
 * Settings → sign out: the last row asks for confirmation, and confirming signs the user out and
 * sends them to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void signOutConfirmedReturnsToLoginSignedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Cleared so the next started activity is the main screen the route starts.
        Shadows.shadowOf(app).clearNextStartedActivities();
        UserCache.saveLoginInfo(AppHost.signIn("13800000031"));
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        Activity main = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // Cleared again so that the check at the end sees only what sign-out starts.
        Shadows.shadowOf(app).clearNextStartedActivities();

        // the mine tab's settings entry
        SettingActivity.startSettingActivity(main);
        Activity settings = AppHost.next(main);
        assertEquals(SettingActivity.class, settings.getClass());
        RecyclerView rows = (RecyclerView) AppHost.find(settings, "setting_rv");
        rows.measure(1080, 8000);
        rows.layout(0, 0, 1080, 8000);
        // The large layout puts every row among the children, so the child at the last adapter
        // position's index is the last row.
        View signOut = rows.getChildAt(rows.getAdapter().getItemCount() - 1);
        assertTrue(AppHost.texts(signOut).contains(settings.getString(R.string.setting_exit_app)));
        signOut.performClick();
        AppHost.settle();
        // The screen's description is searched for the dialog's label and also serves as the
        // failure message.
        assertTrue(AppHost.describe(settings), AppHost.describe(settings).contains(settings.getString(R.string.setting_exit_lebel)));
        assertTrue("still signed in before confirming", UserCache.isLoggedIn());
        AppHost.find(settings, "submint_tv").performClick();
        AppHost.settle();

        assertFalse("signed out", UserCache.isLoggedIn());
        Intent login = Shadows.shadowOf(app).getNextStartedActivity();
        // A null intent compares as null instead of throwing, so a missing start fails as an
        // assertion.
        assertEquals("com.eltalin.account.login.LoginActivity", login == null ? null : login.getComponent().getClassName());
    }
}
