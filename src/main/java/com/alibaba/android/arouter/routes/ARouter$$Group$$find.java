package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.find.FindMainFragment;

import java.util.Map;

/**
 * Group "find": the route that its class declares with @Route, with the typed extras of its
 * @Autowired fields.
 */
public class ARouter$$Group$$find implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/find/FindMainFragment", RouteMeta.build(RouteType.FRAGMENT, FindMainFragment.class, "/find/findmainfragment", "find", null, -1, Integer.MIN_VALUE));
  }
}
