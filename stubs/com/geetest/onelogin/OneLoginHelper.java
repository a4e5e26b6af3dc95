// Stand-in for the one-click sign-in SDK (not served; needs the carrier's network service): every token request
// answers, on the main thread, that one-click sign-in is unavailable here, so the app falls back to its other sign-in.
package com.geetest.onelogin;

import android.os.Handler;
import android.os.Looper;

import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {
    /** Error code the SDK gives when the carrier's pre-fetch can't be done (no SIM or mobile data). */
    public static final String ERROR_UNAVAILABLE = "-20200";

    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public boolean isPreGetTokenResultValidate() {
        return false;
    }

    public void requestToken(OneLoginThemeConfig config, final AbstractOneLoginListener listener) {
        if (listener == null) {
            return;
        }
        final JSONObject result = new JSONObject();
        try {
            result.put("status", 500);
            result.put("errorCode", ERROR_UNAVAILABLE);
            result.put("msg", "one-click sign-in is not available on this device");
        } catch (JSONException ignored) {
            // put with a non-null key and a plain value does not throw
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
