package lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the screen that was resumed last (held weakly, so a finished screen can go).
 */
public class ActivityWatcher {

    private static final ActivityWatcher INSTANCE = new ActivityWatcher();

    private WeakReference<Activity> resumed = new WeakReference<>(null);

    public static ActivityWatcher getInstance() {
        return INSTANCE;
    }

    public void onResume(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    /** The last resumed screen, or null when it is gone. */
    public Activity getResumedActivity() {
        return resumed.get();
    }
}
