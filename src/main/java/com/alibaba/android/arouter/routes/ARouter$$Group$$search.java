package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.sayu.search.SearchSayuActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "search": the route that its class declares with @Route, with the typed extras of its
 * @Autowired fields.
 */
public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/search/SearchSayuActivity", RouteMeta.build(RouteType.ACTIVITY, SearchSayuActivity.class, "/search/searchsayuactivity", "search", new HashMap<String, Integer>() {{put("from", 3); }}, -1, Integer.MIN_VALUE));
  }
}
