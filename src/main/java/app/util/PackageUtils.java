/*
 * Reads facts about this app's own package through PackageManager, ActivityManager and Process:
 * its label, icon, version, manifest meta-data and process name, and it can end the app's
 * processes. getPackageName and getMetaDataValue take their Context from AppContextHolder, while
 * the other Context users work on the one passed in. A NameNotFoundException is printed and turned
 * into a fallback: null here, which the version getters report as 0 or "", and "" for meta-data.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import java.util.List;

/**
 * Facts about the installed package: names, version, manifest meta-data and its processes.
 */
public class PackageUtils {

    /**
     * Flags 0 asks for the basic PackageInfo only; a null result means the package manager did not
     * find this app under its own name.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getPackageName() {
        return AppContextHolder.getContext().getPackageName();
    }

    public static String getAppPackageName() {
        return getPackageName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static Drawable getAppIcon(Context context) {
        return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }

    /**
     * 0 when the package cannot be read.
     */
    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return 0;
        }
        // getLongVersionCode exists only from API 28 (P); on older releases the int versionCode is
        // read and widened to long.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * A value of the application's manifest meta-data, as text; "" when it is not set.
     */
    public static String getMetaDataValue(String key) {
        Context context = AppContextHolder.getContext();
        try {
            // Without GET_META_DATA the returned ApplicationInfo leaves metaData null, so every
            // key would read as "".
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                // String.valueOf turns whatever type the Bundle stored into text, so a manifest
                // integer 5 comes back as "5" and a boolean as "true".
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMetaData(String key) {
        return getMetaDataValue(key);
    }

    public static String getProcessName(Context context) {
        // A null or empty name from AppInfo falls through to a pid lookup among the running
        // processes.
        String name = AppInfo.getProcessName(context);
        if (name != null && !name.isEmpty()) {
            return name;
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Reached when the list is unavailable or holds no entry with this pid; the package name
        // is the default name of an app's main process.
        return context.getPackageName();
    }

    public static boolean isAndroid12OrAbove() {
        // S is API 31.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * True until the privacy agreement has been accepted once (the same key AppInitializer
     * writes).
     */
    public static boolean isFirstInstalled() {
        // The default true means a store that never held the key reports a first install.
        return CacheStore.getInstance().get("isFirstInstalled", true);
    }

    /**
     * Ends every other process of this app, then this one.
     */
    public static void killAllProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        int myPid = Process.myPid();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only processes that share this app's uid and have another pid are killed here.
                if (info.uid == Process.myUid() && info.pid != myPid) {
                    Process.killProcess(info.pid);
                }
            }
        }
        // The own process is killed last, since killing it first would end the loop before the
        // others were reached.
        Process.killProcess(myPid);
    }
}
