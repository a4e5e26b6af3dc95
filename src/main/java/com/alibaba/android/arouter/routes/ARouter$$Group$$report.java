package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.account.report.ReportActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "report": the route that its class declares with @Route, with the typed extras of its
 * @Autowired fields.
 */
public class ARouter$$Group$$report implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/report/ReportActivity", RouteMeta.build(RouteType.ACTIVITY, ReportActivity.class, "/report/reportactivity", "report", new HashMap<String, Integer>() {{put("mUserId", 8); }}, -1, Integer.MIN_VALUE));
  }
}
