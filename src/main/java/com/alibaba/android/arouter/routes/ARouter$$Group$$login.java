/*
 * Fills the "login" group with seven account screens. Every screen except FindPasswordActivity
 * declares extras, and zone and mobile recur across several of them with code 8. One key differs
 * from its class name, so callers must use the paths exactly as written here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.account.login.FindPasswordActivity;
import com.eltalin.account.login.LaunchVerifyActivity;
import com.eltalin.account.login.LoginActivity;
import com.eltalin.account.login.PasswordLoginActivity;
import com.eltalin.account.login.ResetPasswordActivity;
import com.eltalin.account.login.SMSLoginActivity;
import com.eltalin.account.login.VerifyCodeActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/FindPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, FindPasswordActivity.class, "/login/findpasswordactivity", "login", null, -1, -2147483648));
    // The key "/login/GetCodeActivity" points at VerifyCodeActivity, so this class is reached only
    // through that path. Of its five extras, zone, openId, mobile and accessToken use code 8 and
    // type uses 3.
    atlas.put("/login/GetCodeActivity", RouteMeta.build(RouteType.ACTIVITY, VerifyCodeActivity.class, "/login/getcodeactivity", "login", new HashMap<String, Integer>() {{put("zone", 8); put("openId", 8); put("mobile", 8); put("type", 3); put("accessToken", 8); }}, -1, -2147483648));
    atlas.put("/login/LaunchVerifyActivity", RouteMeta.build(RouteType.ACTIVITY, LaunchVerifyActivity.class, "/login/launchverifyactivity", "login", new HashMap<String, Integer>() {{put("controllerType", 3); put("verifyType", 3); }}, -1, -2147483648));
    atlas.put("/login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/loginactivity", "login", new HashMap<String, Integer>() {{put("phone", 8); put("isAutoGetPhone", 0); put("content", 8); put("operator", 8); }}, -1, -2147483648));
    // PasswordLoginActivity and SMSLoginActivity declare the same four extras with the same codes,
    // so a caller switching between them can pass one set of values.
    atlas.put("/login/PasswordLoginActivity", RouteMeta.build(RouteType.ACTIVITY, PasswordLoginActivity.class, "/login/passwordloginactivity", "login", new HashMap<String, Integer>() {{put("isAgree", 0); put("zone", 8); put("mobile", 8); put("type", 3); }}, -1, -2147483648));
    // Besides zone and mobile, this screen takes cookie, which also has code 8.
    atlas.put("/login/ResetPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ResetPasswordActivity.class, "/login/resetpasswordactivity", "login", new HashMap<String, Integer>() {{put("cookie", 8); put("zone", 8); put("mobile", 8); }}, -1, -2147483648));
    atlas.put("/login/SMSLoginActivity", RouteMeta.build(RouteType.ACTIVITY, SMSLoginActivity.class, "/login/smsloginactivity", "login", new HashMap<String, Integer>() {{put("isAgree", 0); put("zone", 8); put("mobile", 8); put("type", 3); }}, -1, -2147483648));
  }
}
