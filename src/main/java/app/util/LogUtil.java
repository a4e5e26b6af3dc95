package app.util;

import android.util.Log;

/**
 * Module-tagged logging: each line goes to logcat under "module/tag".
 */
public class LogUtil {

    public static void log(String module, String tag, String message) {
        Log.i(module + "/" + tag, String.valueOf(message));
    }

    /** The message is a String.format pattern filled with args. */
    public static void log(String module, String tag, String format, Object... args) {
        log(module, tag, String.format(format, args));
    }

    public static void i(String module, String tag, String message) {
        log(module, tag, message);
    }

    public static void info(String module, String tag, String message) {
        log(module, tag, message);
    }

    public static void logInfo(String module, String tag, String message) {
        log(module, tag, message);
    }
}
