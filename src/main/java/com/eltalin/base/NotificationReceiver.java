/*
 * Receives a broadcast that carries an install-package path in the fileUrl extra and starts
 * installing that file through UpdateDialog. When there is no path, it only shows a toast asking
 * the user to install by hand.
 */
package com.eltalin.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.eltalin.guaizhu.pbase.util.ToastUtil;

import java.io.File;

import app.download.util.UpdateDialog;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String fileUrl = intent.getStringExtra("fileUrl");
        if (TextUtils.isEmpty(fileUrl)) {
           ToastUtil.showMessage("无法安装，请手动安装");
            return;
        }
        File file = new File(fileUrl);

        // From Android 8.0 the app needs permission to install unknown apps. Without it, the user
        // is sent to that settings screen for this package instead, and nothing installs in this
        // call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            if (context.getPackageManager().canRequestPackageInstalls()) {
                UpdateDialog.Companion.startInstallAct(context, file);
            } else {
                Uri packageUri = Uri.parse("package:" + context.getPackageName());
                Intent settingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                // A receiver has no activity task, so this flag is needed to start the settings
                // screen.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(settingsIntent);
            }
        } else {
            UpdateDialog.Companion.startInstallAct(context, file);


        }
    }


}
