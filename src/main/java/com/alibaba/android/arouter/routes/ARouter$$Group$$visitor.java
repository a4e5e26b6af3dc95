/*
 * Registers the single "visitor" route, mapping /visitor/VisitorMainActivity to its activity with
 * no declared extras, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.guaizhu.VisitorMainActivity;

import java.util.Map;

public class ARouter$$Group$$visitor implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/visitor/VisitorMainActivity", RouteMeta.build(RouteType.ACTIVITY, VisitorMainActivity.class, "/visitor/visitormainactivity", "visitor", null, -1, Integer.MIN_VALUE));
  }
}
