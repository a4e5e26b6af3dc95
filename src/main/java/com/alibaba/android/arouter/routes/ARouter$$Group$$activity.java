/*
 * Registers six chat-room screens under the "activity" group by putting one RouteMeta per screen
 * into the caller's route map, keyed by path. Each entry pairs the screen class with its route
 * type, a lowercase copy of the path, the group name, and a map from extra name to the type code
 * the router uses when filling that extra. Routes that declare no extras pass null in place of
 * that map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.room.activity.ChatRoomInfoActivity;
import com.eltalin.room.activity.ChatRoomLockActivity;
import com.eltalin.room.activity.ChatRoomRedPackReceiveActivity;
import com.eltalin.room.activity.ChatRoomRedPackRecordActivity;
import com.eltalin.room.activity.ChatRoomRightMoreActivity;
import com.eltalin.room.activity.CreateNewRoomActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$activity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed-case path that callers must pass, while RouteMeta stores the
    // lowercased form. Every entry in this file ends with priority -1 and the extra value
    // Integer.MIN_VALUE.
    atlas.put("/activity/ChatRoomInfoActivity", RouteMeta.build(RouteType.ACTIVITY, ChatRoomInfoActivity.class, "/activity/chatroominfoactivity", "activity", new HashMap<String, Integer>() {{put("mChatRoomDetailInfo", 9); }}, -1, -2147483648));
    atlas.put("/activity/ChatRoomLockActivity", RouteMeta.build(RouteType.ACTIVITY, ChatRoomLockActivity.class, "/activity/chatroomlockactivity", "activity", new HashMap<String, Integer>() {{put("nobleUrl", 8); put("roomId", 8); put("roomName", 8); }}, -1, -2147483648));
    atlas.put("/activity/ChatRoomRedPackReceiveActivity", RouteMeta.build(RouteType.ACTIVITY, ChatRoomRedPackReceiveActivity.class, "/activity/chatroomredpackreceiveactivity", "activity", new HashMap<String, Integer>() {{put("type", 3); }}, -1, -2147483648));
    atlas.put("/activity/ChatRoomRedPackRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ChatRoomRedPackRecordActivity.class, "/activity/chatroomredpackrecordactivity", "activity", null, -1, -2147483648));
    // The seven extras use three codes. isHost and the two authority flags share 0, pkStatus and
    // roomType share 3, and roomHostUid and roomId share 8, so keys with the same code are read
    // the same way.
    atlas.put("/activity/ChatRoomRightMoreActivity", RouteMeta.build(RouteType.ACTIVITY, ChatRoomRightMoreActivity.class, "/activity/chatroomrightmoreactivity", "activity", new HashMap<String, Integer>() {{put("isHost", 0); put("hasMagicAuthority", 0); put("hasHallucinationAuthority", 0); put("roomHostUid", 8); put("pkStatus", 3); put("roomType", 3); put("roomId", 8); }}, -1, -2147483648));
    atlas.put("/activity/CreateNewRoomActivity", RouteMeta.build(RouteType.ACTIVITY, CreateNewRoomActivity.class, "/activity/createnewroomactivity", "activity", null, -1, -2147483648));
  }
}
