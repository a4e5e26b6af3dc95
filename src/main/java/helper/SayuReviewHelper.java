package helper;

import android.content.Context;

import app.analytics.AnalyticsTracker;

/**
 * Reports a step of the "review passed" red bag flow (2: the red bag was shown) to analytics.
 */
public class SayuReviewHelper {

    public static void report(Context context, int step) {
        AnalyticsTracker.getInstance().trackEvent("sayu_review_red_bag", String.valueOf(step));
    }
}
