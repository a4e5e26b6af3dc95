// Stand-in for the one-click sign-in SDK (not served; needs the carrier's service): receives the token request's result.
package com.geetest.onelogin.listener;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject jsonObject);
}
