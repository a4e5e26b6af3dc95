/*
 * Tracks, in static lists, the registered activities, those among them currently stopped, and the
 * listeners, with one ActivityLifecycleCallbacks hooked into the Application on the first
 * register. Only the started and stopped events are used: a stop of a registered activity marks it
 * hidden and fires onHidden, and a later start of a hidden one clears the mark and fires onShown.
 */
package chatroom3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when a registered activity leaves the screen (stopped) and when it comes back
 * after that (started again). The first start after register is not reported: only a return.
 * unregister drops the activity and, once none is left, the listeners too.
 */
public final class BaseTextMessageProvider {

    public interface VisibilityListener {
        void onShown();

        void onHidden();
    }

    /**
     * Each activity appears at most once, because register checks contains first.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    /**
     * Stays a subset of ACTIVITIES: only registered activities are added on stop, and unregister
     * removes from both lists.
     */
    private static final List<Activity> HIDDEN = new ArrayList<>();
    private static final List<VisibilityListener> LISTENERS = new ArrayList<>();
    /**
     * Non-null exactly while CALLBACKS is registered with it.
     */
    private static Application application;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // remove returns false for an activity that was never stopped, which keeps the
                    // first start after register silent; iterating over a copy lets a listener
                    // call addListener during the loop.
                    if (HIDDEN.remove(activity)) {
                        for (VisibilityListener listener : new ArrayList<>(LISTENERS)) {
                            listener.onShown();
                        }
                    }
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    // The HIDDEN check stops a second stop without a start in between from firing
                    // onHidden twice.
                    if (ACTIVITIES.contains(activity) && !HIDDEN.contains(activity)) {
                        HIDDEN.add(activity);
                        for (VisibilityListener listener : new ArrayList<>(LISTENERS)) {
                            listener.onHidden();
                        }
                    }
                }

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }
            };

    private BaseTextMessageProvider() {
    }

    public static void register(Activity activity) {
        if (ACTIVITIES.contains(activity)) {
            return;
        }
        ACTIVITIES.add(activity);
        // Registering only once keeps each lifecycle event from arriving several times.
        if (application == null) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(CALLBACKS);
        }
    }

    public static void unregister(Activity activity) {
        ACTIVITIES.remove(activity);
        HIDDEN.remove(activity);
        if (ACTIVITIES.isEmpty()) {
            // Once the last activity leaves, the listeners are dropped, so callers must add them
            // again after the next register.
            LISTENERS.clear();
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(CALLBACKS);
                application = null;
            }
        }
    }

    public static void addListener(VisibilityListener listener) {
        // Null and duplicate listeners are skipped, so each listener hears each event once.
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }
}
