package helper;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IPushService;
import com.eltalin.base.UserCache;

/**
 * Work done once the main screen opens for a signed-in user: the push alias is bound to the
 * account (logging out unbinds it, see MainActivity.onExitApp).
 */
public class MainInitializer {

    public static void init(Activity activity) {
        String accid = UserCache.getAccid();
        if (!UserCache.isLoggedIn() || TextUtils.isEmpty(accid)) {
            return;
        }
        IPushService pushService = ARouter.getInstance().navigation(IPushService.class);
        if (pushService != null) {
            pushService.bindAlias(activity, accid, true);
        }
    }
}
