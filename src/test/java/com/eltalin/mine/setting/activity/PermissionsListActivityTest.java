/*
 * Reaches the permission list from the settings screen opened by its route and checks two rows
 * against what the system grants. The camera row's label changes after the camera permission is
 * granted on the application shadow and onResume is called, as on a return from the app's settings
 * page. The background-running row sends a battery-exemption request; once the power manager
 * shadow reports the exemption, a second tap shows a success toast and changes the row's label.
 * Rows are fetched anew through row after each change because the list may rebind them.
 */
package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/**
 * Settings → system permissions: the camera row says not allowed and opens the app's settings;
 * once the camera is allowed there, the list shown again says so. The background-running row asks
 * the system for the battery exemption, and once it is granted the row is marked set.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsListActivityTest {

    @Test
    public void rowsFollowWhatTheSystemSettingsAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000121"));
        // Cleared first so the next started activity read below is the one the route started.
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/setting/SettingActivity").navigation();
        Activity settings = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        RecyclerView rows = (RecyclerView) AppHost.find(settings, "setting_rv");
        // the fourth row: system permissions
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        Activity permissions = AppHost.next(settings);
        assertEquals(PermissionsListActivity.class, permissions.getClass());

        RecyclerView list = (RecyclerView) AppHost.find(permissions, "list_rv");
        View camera = row(list, "相机");
        // The row's texts are the failure message, so a wrong label shows what was actually
        // displayed.
        assertTrue(AppHost.texts(camera).toString(), AppHost.texts(camera).contains("未允许访问"));
        camera.performClick();
        // The intent the camera row started is read from the permission screen's shadow, not from
        // the application's.
        Intent opened = Shadows.shadowOf(permissions).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // allowed on the settings page; back on the list
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ((PermissionsListActivity) permissions).onResume();
        AppHost.settle();
        // The texts are compared whole, element by element, so "允许访问" must be a complete label and
        // the earlier "未允许访问" does not satisfy it.
        assertTrue(AppHost.texts(row(list, "相机")).contains("允许访问"));

        View background = row(list, "允许后台持续运行");
        assertTrue(AppHost.texts(background).contains("未设置"));
        background.performClick();
        opened = Shadows.shadowOf(permissions).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, opened.getAction());
        // the system dialog allowed it; a tap on the row now marks it
        Shadows.shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // The first tap only opened the request; this tap finds the exemption granted and marks
        // the row.
        row(list, "允许后台持续运行").performClick();
        AppHost.settle();
        assertEquals("已成功设置", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(row(list, "允许后台持续运行")).contains("已设置"));
    }

    /**
     * Measures with EXACTLY specs at 1080 by 8000 and lays out, so the rows get holders; positions
     * without a holder are skipped, and a title found in no row ends the test with an
     * AssertionError naming it.
     */
    private static View row(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppHost.texts(holder.itemView).contains(title)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
