/*
 * Two static checks compare the running SDK_INT with Android 10 (Q) and Android 13 (Tiramisu). The
 * ChecksSdkIntAtLeast annotations let lint accept calls to them as version guards before newer
 * APIs are used.
 */
package app.util;

import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;

/**
 * Android 版本判断工具类
 */
public class VersionUtils {
    
    /**
     * 检查设备是否运行Android 10 (Q)或更高版本
     * @return 如果运行Android 10或更高版本返回true
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.Q)
    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 检查设备是否运行Android 13 (Tiramisu)或更高版本
     * @return 如果运行Android 13或更高版本返回true
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
    public static boolean isAndroidTiramisuOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
