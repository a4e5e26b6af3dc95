/*
 * Tells whether the app was built for one channel by reading its channel meta-data value.
 */
package app.util4;

import android.content.Context;
import android.text.TextUtils;

import app.util.PackageUtils;

public class ChannelUtil {
    public static boolean isHuaweiChannel(Context context) {
        String channel = PackageUtils.getMetaDataValue("UMENG_CHANNEL");
        // TextUtils.equals is null-safe, so a missing meta-data value gives false.
        return TextUtils.equals(channel, "developer.huawei.com");
    }
}
