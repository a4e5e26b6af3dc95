package com.eltalin.base.widget.webview.jsbridge;

import android.util.Log;

/**
 * Takes the page's messages that name no registered handler: logs them and answers with an empty result.
 */
public class DefaultHandler implements BridgeHandler {
    private static final String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.d(TAG, "no handler for message: " + data);
        if (function != null) {
            function.onCallBack("");
        }
    }
}
