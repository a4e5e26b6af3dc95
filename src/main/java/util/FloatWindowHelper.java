package util;

import com.eltalin.base.widget.floatwindow.FloatWindowManager;

/**
 * Static access to the one float window of the process (the call's small window).
 */
public class FloatWindowHelper {

    /** Takes the float window and its side tab off the screen, if one was built. */
    public static void hideFloat() {
        FloatWindowManager manager = FloatWindowManager.instance;
        if (manager != null && FloatWindowManager.windowManager != null
                && FloatWindowManager.floatView != null && FloatWindowManager.floatLayoutParams != null) {
            manager.remove();
        }
    }
}
