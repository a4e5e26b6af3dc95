package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.sayu.radar.MatchRadarActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "radar": the route that its class declares with @Route, with the typed extras of its
 * @Autowired fields.
 */
public class ARouter$$Group$$radar implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/radar/MatchRadarActivity", RouteMeta.build(RouteType.ACTIVITY, MatchRadarActivity.class, "/radar/matchradaractivity", "radar", new HashMap<String, Integer>() {{put("loveBellContent", 10); }}, -1, Integer.MIN_VALUE));
  }
}
