/*
 * Registers the main screen and a PROVIDER route in the "main" group. Of the screen's five extras,
 * only msg has code 9, and the provider declares none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.main.MainActivity;
import com.eltalin.main.serviceimpl.CommonServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/mainactivity", "main", new HashMap<String, Integer>() {{put("msg", 9); put("mUserId", 8); put("jumpCallChat", 0); put("roomId", 8); put("isRegister", 0); }}, -1, -2147483648));
    // The key keeps the camel-case "commonService" while the stored path is all lowercase.
    atlas.put("/main/commonService", RouteMeta.build(RouteType.PROVIDER, CommonServiceImpl.class, "/main/commonservice", "main", null, -1, -2147483648));
  }
}
