/*
 * A logging facade whose logging methods all have empty bodies, including the short aliases that
 * forward to logTagged, so calls run but output nothing. Only initReporter has an effect: it hands
 * a new LogHolder to Logger2.log.
 */
package app.util;

import app.logger.LogHolder;
import app.logger.Logger2;

/**
 * 日志工具类，日志输出方法在此构建中均为空实现
 */
public class LogUtils {

    public static void logObject(Object message) {
    }

    public static void logWithObject(String TAG, Object message) {
    }


    public static void logMessage(String content) {
    }

    public static void logTagged(String tag, String content) {
    }

    // Shorter names the room, call and web screens call; same as logTagged.
    public static void d(String tag, String content) {
        logTagged(tag, content);
    }

    public static void log(String tag, String content) {
        logTagged(tag, content);
    }

    public static void debug(String tag, String content) {
        logTagged(tag, content);
    }

    public static void logError(String content, Throwable throwable) {
    }

    public static void initReporter() {
        Logger2.log(new LogHolder());
    }
}
