/*
 * Registers two screens in the "create" group: a room-creation screen that takes no extras, and a
 * real-name screen that takes pageType.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.room.create.activity.CreateRoomActivity;
import com.eltalin.room.create.activity.RealNameActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$create implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/create/CreateRoomActivity", RouteMeta.build(RouteType.ACTIVITY, CreateRoomActivity.class, "/create/createroomactivity", "create", null, -1, -2147483648));
    // pageType has code 3, the same code that roomType and matchType have in other groups, so it
    // is read the same way.
    atlas.put("/create/RealNameActivity", RouteMeta.build(RouteType.ACTIVITY, RealNameActivity.class, "/create/realnameactivity", "create", new HashMap<String, Integer>() {{put("pageType", 3); }}, -1, -2147483648));
  }
}
