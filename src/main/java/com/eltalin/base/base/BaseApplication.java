/*
 * Application startup: after the parent class initialises, sets up the RouterInitializer singleton
 * with this application.
 */
package com.eltalin.base.base;

import com.eltalin.base.bt.BtApplication;

import app.route.RouterInitializer;

public class BaseApplication extends BtApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        RouterInitializer.getInstance()
                .init(this);
    }
}
