/*
 * Registers four "union" activity routes, none with declared extras. The map key keeps the path's
 * original case, while the third argument is its lowercased form. For example,
 * "/union/CreateUnionActivity" is stored against "/union/createunionactivity", and lookups go
 * through the key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.mine.union.CreateUnionActivity;
import com.eltalin.mine.union.MineUnionActivity;
import com.eltalin.mine.union.UnionDetailsActivity;
import com.eltalin.mine.union.UnionSearchActivity;

import java.util.Map;

public class ARouter$$Group$$union implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every route here passes null extras, priority -1 and extra Integer.MIN_VALUE, so the routes
    // differ only in path and class.
    atlas.put("/union/CreateUnionActivity", RouteMeta.build(RouteType.ACTIVITY, CreateUnionActivity.class, "/union/createunionactivity", "union", null, -1, Integer.MIN_VALUE));
    atlas.put("/union/MineUnionActivity", RouteMeta.build(RouteType.ACTIVITY, MineUnionActivity.class, "/union/mineunionactivity", "union", null, -1, Integer.MIN_VALUE));
    atlas.put("/union/UnionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, UnionDetailsActivity.class, "/union/uniondetailsactivity", "union", null, -1, Integer.MIN_VALUE));
    atlas.put("/union/UnionSearchActivity", RouteMeta.build(RouteType.ACTIVITY, UnionSearchActivity.class, "/union/unionsearchactivity", "union", null, -1, Integer.MIN_VALUE));
  }
}
