// Stand-in for the crash report SDK (not served; its report server is not reachable here): init is a no-op that
// keeps the settings; caught exceptions are written to the Android log instead of being uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    private static String appId;
    private static String appChannel;
    private static String userId;
    private static boolean initialized;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        initialized = true;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "caught exception (user " + userId + ")", throwable);
    }
}
