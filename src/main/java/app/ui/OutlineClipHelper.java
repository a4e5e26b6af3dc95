/*
 * Clips a view's drawing to a RoundedOutlineProvider outline with the given radius; a null view is
 * silently ignored.
 */
package app.ui;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

public class OutlineClipHelper {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void clipToRoundOutline(View target, float radius) {
        if (target == null) {
            return;
        }
        target.setClipToOutline(true);
        target.setOutlineProvider(new RoundedOutlineProvider(radius));
    }
}
