// Stand-in for the ad / open-id SDK (not served; its service is not reachable here): result of an open-id lookup.
package com.zx.sdk.api;

public interface Callback {
    void onFailed(int errorCode, String message);

    void onSuccess(String openId);
}
