package p7;

import android.app.Application;

/**
 * Main-process start hook, called by the application right after the IM set-up. The recovered
 * code keeps no trace of what it set up beyond the application it takes, so it only holds it.
 */
public class MainProcessHook {

    public static Application application;

    public static void onMainProcessStart(Application app) {
        application = app;
    }
}
