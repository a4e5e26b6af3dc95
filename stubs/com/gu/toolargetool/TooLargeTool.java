// Stand-in for the bundle-size logging tool (not a plain jar on the registry): logs the size of each activity's
// saved state, to spot the ones close to the binder transaction limit.
package com.gu.toolargetool;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

public class TooLargeTool {
    private static final String TAG = "TooLargeTool";
    private static Application.ActivityLifecycleCallbacks callbacks;

    public static synchronized void startLogging(Application application) {
        if (callbacks != null) {
            return;
        }
        callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // Only the activity's total state size is logged. The library also breaks the size
                // down by bundle key and logs fragments' saved state, which this stub never sees.
                Log.d(TAG, activity.getClass().getSimpleName() + ".onSaveInstanceState wrote " + bundleSize(outState) + " bytes");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public static synchronized void stopLogging(Application application) {
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
        }
    }

    public static synchronized boolean isLogging() {
        return callbacks != null;
    }

    public static int bundleSize(Bundle bundle) {
        if (bundle == null) {
            return 0;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }
}
