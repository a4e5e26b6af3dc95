/*
 * Registers five "webs" activity routes, none of which declares extras. The key passed to put is
 * what callers navigate with, and the lowercased third argument is stored on the RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.base.activity.AppWebViewActivity;
import com.eltalin.base.activity.AppWebViewOtherStackActivity;
import com.eltalin.base.activity.SmallGameWebViewActivity;
import com.eltalin.base.activity.TransAppWebViewActivity;
import com.eltalin.base.activity.TransWebViewActivityOtherStackActivity;

import java.util.Map;

public class ARouter$$Group$$webs implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/webs/AppWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, AppWebViewActivity.class, "/webs/appwebviewactivity", "webs", null, -1, Integer.MIN_VALUE));
    atlas.put("/webs/AppWebViewOtherStackActivity", RouteMeta.build(RouteType.ACTIVITY, AppWebViewOtherStackActivity.class, "/webs/appwebviewotherstackactivity", "webs", null, -1, Integer.MIN_VALUE));
    atlas.put("/webs/SmallGameWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, SmallGameWebViewActivity.class, "/webs/smallgamewebviewactivity", "webs", null, -1, Integer.MIN_VALUE));
    // The key /webs/TransWebViewActivity opens TransAppWebViewActivity, so path and class name do
    // not match. The next route instead keeps the full class name
    // TransWebViewActivityOtherStackActivity in its key.
    atlas.put("/webs/TransWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, TransAppWebViewActivity.class, "/webs/transwebviewactivity", "webs", null, -1, Integer.MIN_VALUE));
    atlas.put("/webs/TransWebViewActivityOtherStackActivity", RouteMeta.build(RouteType.ACTIVITY, TransWebViewActivityOtherStackActivity.class, "/webs/transwebviewactivityotherstackactivity", "webs", null, -1, Integer.MIN_VALUE));
  }
}
