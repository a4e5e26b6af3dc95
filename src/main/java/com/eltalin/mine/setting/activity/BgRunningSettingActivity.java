/*
 * Settings screen for keeping the app running in the background. It shows whether the app is
 * exempt from battery optimization and sends three rows to the system app-details page, the
 * battery-exemption request and an in-app web page. installViews reads the exemption state once to
 * label the battery row and makes the activity the click handler for all three rows, so every tap
 * arrives in onClick keyed by view id.
 */
package com.eltalin.mine.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.mine.R;

import app.route.MainRouter;

import util.BatteryHelper;
import app.util.AppContextHolder;

public class BgRunningSettingActivity extends BaseActivity {

    public TextView batteryText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bg_running_setting;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void installViews() {
        mTitleBar.setTitle("后台运行设置");

        batteryText = findViewById(R.id.tv_battery);

        // The label reflects the state only at screen creation; it changes again only through
        // openBatterySettings.
        boolean ignored = BatteryHelper.isBatteryOptimizationIgnored(this);
        batteryText.setText(ignored ? "已设置" : "快速设置");

        findViewById(R.id.rl_set_new_msg_notify).setOnClickListener(this);
        findViewById(R.id.rl_white_list).setOnClickListener(this);
        findViewById(R.id.rl_lock).setOnClickListener(this);
    }

    @Override
    public void onClick(int vk_id) {
        super.onClick(vk_id);
        if (vk_id == R.id.rl_set_new_msg_notify){
            // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:<name>" Uri, built below from
            // the application's own package name, so the system opens this app's details page.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", AppContextHolder.getApplication().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
        // The three id checks are independent ifs; since one view has one id, at most one branch
        // runs per tap.
        if (vk_id == R.id.rl_white_list){
            openBatterySettings();
        }
        if (vk_id == R.id.rl_lock){
            // The host comes from the api_domain string resource, so this page follows the build's
            // configured domain; the page shows the signed-in user's devices.
            String url = String.format("https://%1$s/html/20180326/#/devices?uid=" + UserCache.getAccid(), getString(com.eltalin.base.R.string.api_domain));
            MainRouter.openAppWeb(url, "");
        }
    }

    // Requests the battery optimization exemption, or shows it as already set
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void openBatterySettings() {
        // When the app is not yet exempt, this hands off to BatteryHelper and leaves the label
        // unchanged.
        if (!BatteryHelper.isBatteryOptimizationIgnored(this)) {
            BatteryHelper.requestIgnoreBatteryOptimization(this);
        }else {
            batteryText.setText("已设置");
        }
    }
}
