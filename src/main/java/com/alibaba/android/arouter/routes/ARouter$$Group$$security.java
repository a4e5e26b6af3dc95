package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.account.security.PhoneUpdateActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "security": the route that its class declares with @Route, with the typed extras of its
 * @Autowired fields.
 */
public class ARouter$$Group$$security implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/security/PhoneUpdateActivity", RouteMeta.build(RouteType.ACTIVITY, PhoneUpdateActivity.class, "/security/phoneupdateactivity", "security", new HashMap<String, Integer>() {{put("phone", 8); put("cookie", 8); put("countryCode", 8); put("type", 3); }}, -1, Integer.MIN_VALUE));
  }
}
