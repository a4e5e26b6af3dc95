package app.config;

import android.app.Application;
import android.content.Context;

/**
 * Process-wide handles set by BtApplication.initBt at start-up. app and application are the same
 * Application; context and appContext are the same Context.
 */
public class AppGlobals {

    public static Application app;

    public static Application application;

    public static Context context;

    public static Context appContext;

    /**
     * True once initBt has run in this process.
     */
    public static boolean enabled;
}
