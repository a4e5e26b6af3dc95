/*
 * Initializes ARouter with the application through a lazily created shared instance; init must run
 * before any router call here navigates.
 */
package app.route;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouterInitializer {
    public static RouterInitializer instance;

    public static RouterInitializer getInstance() {
        if (instance == null) {
            instance = new RouterInitializer();
        }
        return instance;
    }

    public void init(Application application) {
        ARouter.init(application);
    }
}
