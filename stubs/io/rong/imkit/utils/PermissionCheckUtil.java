// Stand-in for RongCloud IM kit's permission helper: written from the app's calls.
package io.rong.imkit.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionCheckUtil {

    public static boolean checkPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (checkPermissions(activity, permissions)) {
            return true;
        }
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
        return false;
    }

    /** True when some answer is missing or refused. */
    public static boolean checkPermissionResultIncompatible(String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null || grantResults.length < permissions.length) {
            return true;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** Tells the user which refused permissions the feature needs. */
    public static void showRequestPermissionFailedAlter(Context context, String[] permissions, int[] grantResults) {
        if (context == null || permissions == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults == null || i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (names.length() > 0) {
                    names.append('\n');
                }
                names.append(permissions[i]);
            }
        }
        if (names.length() == 0) {
            return;
        }
        // Shows the raw permission strings with only an OK button, whereas the kit's dialog names
        // them in plain words and can send the user to the app's settings.
        new AlertDialog.Builder(context)
                .setMessage("需要以下权限：\n" + names)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
