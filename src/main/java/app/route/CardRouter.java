/*
 * Returns the scroll-card fragment that ARouter creates from its route path.
 */
package app.route;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

public class CardRouter {
    public static Fragment getScrollCardFragment() {
        return (Fragment) ARouter.getInstance().build("/card/ScrollCardFragment").navigation();
    }
}
