/*
 * Keeps the Application in a static field so other utilities can reach resources without being
 * passed a Context. init must run first, since getApplication and getContext throw
 * IllegalStateException while the field is still null.
 */
package app.util;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {

    public static Application application;

    public static void init(Application app) {
        // The field is assigned before the two init calls below, so they already see it set if
        // they read it.
        application = app;
        CacheStore.init();
        LogUtils.initReporter();
    }

    public static void checkInitialized() {
        if (application == null) {
            throw new IllegalStateException("should init first !");
        }
    }

    public static Application getApplication() {
        checkInitialized();
        return application;
    }

    /**
     * ApplicationContext를 반환한다.
     */
    public static Context getContext() {
        checkInitialized();
        return application.getApplicationContext();
    }
}
