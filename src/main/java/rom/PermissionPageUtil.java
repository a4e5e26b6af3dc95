package rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the phone maker's permission page for this app (background pop-ups, lock screen display,
 * auto start), where the maker has one; else the app's details page in the system settings.
 */
public final class PermissionPageUtil {

    private PermissionPageUtil() {
    }

    public static void open(Activity activity) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        String packageName = activity.getPackageName();
        Intent intent = null;
        if (brand.contains("xiaomi") || brand.contains("redmi")) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", packageName);
        } else if (brand.contains("vivo") || brand.contains("iqoo")) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
            intent.putExtra("packagename", packageName);
        } else if (brand.contains("huawei") || brand.contains("honor")) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"));
        } else if (brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus")) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.coloros.securitypermission",
                    "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"));
            intent.putExtra("packageName", packageName);
        } else if (brand.contains("meizu")) {
            intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.putExtra("packageName", packageName);
        }
        if (intent != null) {
            try {
                activity.startActivity(intent);
                return;
            } catch (RuntimeException ignored) {
                // The maker's page is missing or protected: fall back to the app's details.
            }
        }
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.setData(Uri.fromParts("package", packageName, null));
        try {
            activity.startActivity(details);
        } catch (RuntimeException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
