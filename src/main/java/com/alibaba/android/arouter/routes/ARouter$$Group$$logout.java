/*
 * Adds two screens to the "logout" group, a reason screen and a tip screen. Neither declares
 * extras, so each passes null for the params map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.account.logout.LogoutReasonActivity;
import com.eltalin.account.logout.LogoutTipActivity;

import java.util.Map;

public class ARouter$$Group$$logout implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/logout/LogoutReasonActivity", RouteMeta.build(RouteType.ACTIVITY, LogoutReasonActivity.class, "/logout/logoutreasonactivity", "logout", null, -1, -2147483648));
    atlas.put("/logout/LogoutTipActivity", RouteMeta.build(RouteType.ACTIVITY, LogoutTipActivity.class, "/logout/logouttipactivity", "logout", null, -1, -2147483648));
  }
}
