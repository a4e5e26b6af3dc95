package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.account.report.ComplaintActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "complaint": the route that its class declares with @Route, with the typed extras of its
 * @Autowired fields.
 */
public class ARouter$$Group$$complaint implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/complaint/ComplaintActivity", RouteMeta.build(RouteType.ACTIVITY, ComplaintActivity.class, "/complaint/complaintactivity", "complaint", new HashMap<String, Integer>() {{put("mUserId", 8); }}, -1, Integer.MIN_VALUE));
  }
}
