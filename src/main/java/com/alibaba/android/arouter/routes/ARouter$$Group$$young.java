package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.mine.young.YoungActivity;

import java.util.Map;

/**
 * Group "young": the route that its class declares with @Route, with the typed extras of its
 * @Autowired fields.
 */
public class ARouter$$Group$$young implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/young/YoungActivity", RouteMeta.build(RouteType.ACTIVITY, YoungActivity.class, "/young/youngactivity", "young", null, -1, Integer.MIN_VALUE));
  }
}
