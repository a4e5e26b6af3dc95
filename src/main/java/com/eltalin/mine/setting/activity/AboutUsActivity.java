/*
 * Shows the About screen: the app's version, name and icon, whether an update is pending, and rows
 * for the user agreement, privacy policy, update check and store rating. installViews fills the
 * views once from PackageUtils and ConfigManager and wires every row to onClick. onClick works out
 * which row was tapped by view id. It then opens a web page or the update dialog, shows a toast,
 * or hands a store link to openUri. A hidden tap counter on the group label opens the test
 * password screen.
 */
package com.eltalin.mine.setting.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.base.test.TestPwdActivity;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import app.config.ConfigManager;
import app.download.util.UpdateDialog;
import app.route.MainRouter;
import app.util.PackageUtils;

@SuppressLint("SetTextI18n")
public class AboutUsActivity extends BaseActivity  {
    /**
     * Launches this screen from the given activity with a plain explicit intent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.setting_about_us);
        TextView aboutUsAppVersion = findViewById(R.id.about_us_app_version);
        // The version name is shown with a "v" prefix, for example "1.2.0" becomes "v1.2.0".
        aboutUsAppVersion.setText("v" + PackageUtils.getVersionName(mActivity));
        TextView appNameTv = findViewById(R.id.tv_app_name);
        appNameTv.setText(PackageUtils.getAppName(mActivity));
        ImageView appLogoIv = findViewById(R.id.about_iv_logo);
        appLogoIv.setImageDrawable(PackageUtils.getAppIcon(mActivity));
        TextView tv = findViewById(R.id.tit_label_iv);
        tv.setText(R.string.setting_check_update);

       // When ConfigManager reports that an update is required, the message badge is shown and the
       // update row label is swapped for its "new version" text. Otherwise the badge is hidden.
       if (ConfigManager.getInstance().isUpdateRequired()) {
           View view = findViewById(R.id.msg_view);
           view.setVisibility(View.VISIBLE);
           tv.setText(R.string.setting_check_update_new);
       }else {
           View view = findViewById(R.id.msg_view);
           view.setVisibility(View.GONE);
       }

       String wxNum = "null";
       TextView label = findViewById(R.id.gourp_label);
       TextUtils.isEmpty(wxNum);
       label.setVisibility(View.GONE);
        // Every row sends its clicks to this activity, and onClick tells them apart by view id.
        findViewById(R.id.xieyi_layout).setOnClickListener(this);
        findViewById(R.id.yinsi_layout).setOnClickListener(this);
        findViewById(R.id.update_layout).setOnClickListener(this);
        findViewById(R.id.gourp_label).setOnClickListener(this);
        findViewById(R.id.evaluate_layout).setOnClickListener(this);
        findViewById(R.id.update_by_appstore).setOnClickListener(this);


        // When the UMENG_CHANNEL meta-data equals this one channel value, the rate-in-store row is
        // hidden. Any other channel keeps it visible.
        String channel = PackageUtils.getMetaDataValue("UMENG_CHANNEL");
        if (channel.equals("developer.hihonor.com")) {
            findViewById(R.id.evaluate_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Counts quick taps on the group label and persists only while the activity lives.
     * lastClickTime holds the time of the previous tap in milliseconds.
     */
    public int clickCount = 0;
    public long lastClickTime;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.xieyi_layout) {
            SystemConfigEntity config = ConfigManager.getInstance().getSystemConfig();
            if (config != null) {
                MainRouter.openWeb(config.getUserxieyi());
            }
        }else if (v.getId() == R.id.yinsi_layout) {
            SystemConfigEntity config = ConfigManager.getInstance().getSystemConfig();
            if (config != null) {
                MainRouter.openWeb(config.getPrivacyPolicy().getUrl());
            }
        }else if (v.getId() == R.id.update_layout) {
            SystemConfigEntity configEntity = ConfigManager.getInstance().getSystemConfig();
            if (configEntity != null) {
                // The server's versionCode string is compared numerically with the installed
                // version code. For example, "120" against an installed 118 opens the update
                // dialog, while 118 or lower shows the "already latest" toast.
                long version = Long.parseLong(configEntity.getVersionCode());
                if (version > PackageUtils.getVersionCode(mActivity)) {
                    BaseDialogFragment.showDialog(mActivity, UpdateDialog.class);
                }else  {
                    ToastUtil.showMessage(R.string.version_tosat);
                }
            }else {
                ToastUtil.showMessage(R.string.version_tosat);
            }

        }else if (v.getId() == R.id.gourp_label) {
            // A gap of more than 1000 ms resets the count to 0, and each faster tap adds one. The
            // first tap leaves it at 0, so nine quick taps in a row are needed to reach 8.
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                clickCount = 0;
            }else {
                clickCount += 1;
            }
            lastClickTime = System.currentTimeMillis();
            if (clickCount >= 8) {
                TestPwdActivity.start(mActivity);
            }
        }else  if (v.getId() == R.id.evaluate_layout) {
            // Both store rows open the store details page for this app's own package id.
            String marketUrl = "market://details?id="+getPackageName();
            openUri(marketUrl);
        }else  if (v.getId() == R.id.update_by_appstore) {
            String marketUrl = "market://details?id="+getPackageName();
            openUri(marketUrl);
        }
    }

    /**
     * Opens a URI with ACTION_VIEW in a new task. If no app can handle it, the failure is
     * swallowed.
     */
    public final void openUri(String uriString) {
        Uri addressUri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW, addressUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (addressUri.getScheme() == null) {
                openUri("http://" + uriString);
            }
        }
    }

}
