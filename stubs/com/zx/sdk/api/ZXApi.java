// Stand-in for the ad / open-id SDK (not served; its service is not reachable here): every open-id lookup answers,
// on the main thread, that no id is available.
package com.zx.sdk.api;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ZXApi {
    public static final int ERROR_UNAVAILABLE = -1;

    private final String appId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;

    ZXApi(String appId) {
        this.appId = appId;
    }

    public void init(Application application) {
        this.application = application;
    }

    public String getAppId() {
        return appId;
    }

    public void getOpenID(final Callback callback, Context context) {
        if (callback == null) {
            return;
        }
        final String reason = application == null ? "sdk not initialised" : "open id service not available";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(ERROR_UNAVAILABLE, reason);
            }
        });
    }
}
