package service.util;

import android.content.Context;

import app.util.AppInfo;

/** Process names for the stub service matching. */
public class ProcessUtils {

    /** The name of the process this code runs in, or null when it cannot be read. */
    public static String getCurrentProcessName(Context context) {
        return AppInfo.getProcessName(context);
    }
}
