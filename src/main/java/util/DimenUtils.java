package util;

import android.content.Context;

/**
 * Dimension conversion with an explicit context.
 */
public class DimenUtils {

    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
