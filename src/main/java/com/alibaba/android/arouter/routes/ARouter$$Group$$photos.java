package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.base.activity.LookBigPicActivity;

import java.util.Map;

/**
 * Group "photos": the route that its class declares with @Route, with the typed extras of its
 * @Autowired fields.
 */
public class ARouter$$Group$$photos implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/photos/LookBigPicActivity", RouteMeta.build(RouteType.ACTIVITY, LookBigPicActivity.class, "/photos/lookbigpicactivity", "photos", null, -1, Integer.MIN_VALUE));
  }
}
