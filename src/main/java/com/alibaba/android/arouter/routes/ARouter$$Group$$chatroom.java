package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.room.serviceimpl.ChatRoomServiceImpl;

import java.util.Map;

/**
 * Group "chatroom": the route that its class declares with @Route, with the typed extras of its
 * @Autowired fields.
 */
public class ARouter$$Group$$chatroom implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/chatroom/chatroomService", RouteMeta.build(RouteType.PROVIDER, ChatRoomServiceImpl.class, "/chatroom/chatroomservice", "chatroom", null, -1, Integer.MIN_VALUE));
  }
}
