package app.util;

import android.util.Log;

/**
 * Debug logging of data that is reported or parsed (message payloads, headers, animation urls).
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(TAG + "/" + tag, String.valueOf(message));
    }

    public static void logEvent(String event, String content) {
        Log.i(TAG + "/" + event, String.valueOf(content));
    }
}
