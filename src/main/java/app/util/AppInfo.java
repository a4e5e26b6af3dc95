/*
 * Collects process, device and notification facts for the app and opens an auto-start settings
 * screen. getProcessName tries the API 28 Application call first and the reflective ActivityThread
 * lookup second, and keeps the result in the static processName field. The notification checks get
 * the application from AppContextHolder and combine the app-wide switch with a lookup of the
 * channel's importance. openAutoStartSettings picks a target by exact brand string and opens the
 * general Settings screen if launching throws.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Method;
import java.util.List;

public class AppInfo {
    /**
     * Cache written by getProcessName. It is only reused once it holds a non-empty name, so a
     * failed lookup is tried again on the next call.
     */
    public static String processName;

    public static String getCurrentProcessName() {
        String name = null;
        @SuppressLint("PrivateApi") Class<?> activityThread = null;
        try {
            // Loads the hidden class without initialising it and calls its static
            // currentProcessName. Any failure, such as a missing method, is printed and null is
            // returned; a result that is not a String also gives null.
            activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThread.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            Object result = method.invoke(null);
            if (result instanceof String) {
                name = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return name;
    }

    public static String getApplicationProcessName() {
        String name = null;
        // Application.getProcessName exists only from API 28, so older devices get null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        return name;
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getForegroundProcessName(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
        // Returns the name of the first process marked foreground. The result is an empty string
        // when the list is null, is empty or holds no foreground entry.
        if (processes != null && processes.size() != 0) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return processInfo.processName;
                }
            }
        }
        return "";
    }

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // The public API is tried before reflection, and reflection runs only when the API gives
        // null or an empty name.
        processName = getApplicationProcessName();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getCurrentProcessName();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        return processName;
    }


    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(AppContextHolder.getApplication()).areNotificationsEnabled();
    }

    public static boolean isChannelEnabled(@Nullable NotificationChannel channel) {
        if (channel == null) {
            return false;
        }
        // A channel counts as off whenever the app's notifications are disabled as a whole,
        // whatever its own importance.
        if (!areNotificationsEnabled()) {
            return false;
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(AppContextHolder.getApplication());
        boolean channelEnabled = false;
        // Below API 26 there are no channels, so the result stays false. Otherwise the channel is
        // looked up again by ID, so a channel object that was never registered gives false, and so
        // does importance NONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelCompat channelCompat = notificationManager.getNotificationChannelCompat(channel.getId());
            channelEnabled = channelCompat != null && channelCompat.getImportance() != NotificationManagerCompat.IMPORTANCE_NONE;
        }
        return channelEnabled;
    }

    //跳入手机自启动设置页面
    public static void openAutoStartSettings(Context context) {
        Intent intent = new Intent();
        try {
            // The caller may pass a context that is not an Activity, and such a context needs
            // NEW_TASK to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String brand = getBrand();
            new StringBuilder().append("当前手机型号为：").append(brand);
            ComponentName componentName = null;
            // Brands are compared with exact, case-sensitive equals, so a brand reported in
            // different case falls through to the app details page.
            if (brand.equals("Xiaomi")) { // 小米
                componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } else if (brand.equals("Letv")) { // 乐视
                intent.setAction("com.letv.android.permissionautoboot");
            } else if (brand.equals("samsung")) { // 三星
                componentName = ComponentName.unflattenFromString("com.samsung.android.sm_cn/com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity");
            } else if (brand.equals("HUAWEI")) { // 华为
                componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.optimize.bootstart.BootStartActivity");
            } else if (brand.equals("vivo")) { // vivo
                componentName = ComponentName.unflattenFromString("com.iqoo.secure/.MainActivity");
            } else if (brand.equals("Meizu")) { //  魅族
                componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity");
            } else if (brand.equals("OPPO")) { // OPPO
                componentName = ComponentName.unflattenFromString("com.coloros.safecenter/.startupapp.StartupAppListActivity");
            } else if (brand.equals("ulong")) { //酷派
                componentName = new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity");
            } else {// 其他手机厂商
                // The default branch opens this app's own details page, using an action and a
                // package URI.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }
            // A null component leaves the intent to be resolved by its action, as in the branches
            // that only set an action.
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (Exception e) {//抛出异常就直接打开设置页面
            new StringBuilder().append("异常信息:").append(e.getMessage().toString());
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

}
