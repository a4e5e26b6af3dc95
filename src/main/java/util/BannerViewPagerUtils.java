/*
 * Helpers for a looping banner pager: a gate for debug logging, dp-to-pixel conversion, and
 * mapping between virtual positions and real page indexes.
 */
package util;

import android.content.res.Resources;

public class BannerViewPagerUtils {

    public static boolean debugEnabled = false;

    public static void logDebug(String str) {
        if (isDebugEnabled()) {
            printLog("BVP", str);
        }
    }

    public static void printLog(String prefix, String str) {
        isDebugEnabled();
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getRealPosition(int position, int count) {
        if(count == 0){
            return 0;
        }
        // Wraps one step past either end. With count 4, position -1 gives 3 and position 5 gives
        // 1.
        return (position + count) % count;
    }

    public static int getInitialPosition(int count) {
        // Starts at a multiple of count near 500, so the real position is 0. For example, count 3
        // gives 498.
        return 500 - 500 % count;
    }
}
