/*
 * On start-up, stores the application object in the shared context holder and in every AppGlobals
 * context field, then sets AppGlobals.enabled.
 */
package com.eltalin.base.bt;

import android.app.Application;

import app.util.AppContextHolder;

import app.config.AppGlobals;

public class BtApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initBt(this);
    }

    /**
     * Static, so an Application that does not extend this class can run the same setup from its
     * own onCreate.
     */
    public static void initBt(Application application) {
        AppContextHolder.init(application);
        AppGlobals.app = application;
        AppGlobals.application = application;
        AppGlobals.context = application;
        AppGlobals.appContext = application;
        AppGlobals.enabled = true;
    }
}
