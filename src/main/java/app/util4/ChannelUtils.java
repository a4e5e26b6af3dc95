/*
 * Gives two mode flags that are fixed at false, and checks whether the app's UMENG_CHANNEL
 * manifest metadata names one of two store channels.
 */
package app.util4;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ChannelUtils {

    public static boolean isLegacyMode() {
        return false;
    }

    public static boolean isTestMode() {
        return false;
    }

    public static boolean isHuaweiOrHonorChannel(Activity activity) {
        try {
            ApplicationInfo appInfo = null;
            try {
                // Android fills metaData only when GET_META_DATA is passed; without that flag it
                // would be null.
                appInfo = activity.getPackageManager().getApplicationInfo(
                        activity.getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // If the lookup failed, appInfo is still null here and this line throws; the outer
            // catch then returns false, as it also does when the metadata is missing.
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            if (!TextUtils.isEmpty(channel)) {
                return "developer.huawei.com".equals(channel) ||
                        "developer.hihonor.com".equals(channel);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
