package logging;

import android.util.Log;

/**
 * Log lines of the service helpers under one tag.
 */
public class Logger {

    public static final String TAG = "ServiceLogger";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
