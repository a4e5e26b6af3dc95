package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.message.activity.RedPacketsRecordActivity;

import java.util.Map;

/**
 * Group "msg": the route that its class declares with @Route, with the typed extras of its
 * @Autowired fields.
 */
public class ARouter$$Group$$msg implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/msg/RedPacketsRecordActivity", RouteMeta.build(RouteType.ACTIVITY, RedPacketsRecordActivity.class, "/msg/redpacketsrecordactivity", "msg", null, -1, Integer.MIN_VALUE));
  }
}
