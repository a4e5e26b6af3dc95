package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.account.select.SelectCountryAndZoneCodeActivity;

import java.util.Map;

/**
 * Group "select": the route that its class declares with @Route, with the typed extras of its
 * @Autowired fields.
 */
public class ARouter$$Group$$select implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/select/SelectCountryAndZoneCodeActivity", RouteMeta.build(RouteType.ACTIVITY, SelectCountryAndZoneCodeActivity.class, "/select/selectcountryandzonecodeactivity", "select", null, -1, Integer.MIN_VALUE));
  }
}
