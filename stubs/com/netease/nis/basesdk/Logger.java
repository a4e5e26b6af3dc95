// Stand-in for the liveness check SDK's logger (not served): writes to the Android log under one tag.
package com.netease.nis.basesdk;

import android.util.Log;

public class Logger {
    private static final String TAG = "NISLiveness";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
