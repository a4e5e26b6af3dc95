/*
 * Registers the four activity routes of the "setting" group into the route table passed to
 * loadInto, keyed by the mixed-case path that callers navigate with. Each RouteMeta also carries a
 * lowercased copy of the path, the group name and a map from declared extra names to integer type
 * codes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.mine.setting.activity.CallTransferSettingActivity;
import com.eltalin.mine.setting.activity.ChatSettingActivity;
import com.eltalin.mine.setting.activity.SettingActivity;
import com.eltalin.mine.setting.activity.WXNoticeServiceActivity;

import java.util.Map;

public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Double-brace initialisation builds an anonymous HashMap subclass holding the one declared
    // parameter, showDialog, with code 0. The priority -1 and extra Integer.MIN_VALUE repeat on
    // every route here.
    atlas.put("/setting/CallTransferSettingActivity", RouteMeta.build(RouteType.ACTIVITY, CallTransferSettingActivity.class, "/setting/calltransfersettingactivity", "setting", new java.util.HashMap<String, Integer>(){{put("showDialog", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/setting/ChatSettingActivity", RouteMeta.build(RouteType.ACTIVITY, ChatSettingActivity.class, "/setting/chatsettingactivity", "setting", new java.util.HashMap<String, Integer>(){{put("type", 3); }}, -1, Integer.MIN_VALUE));
    // A null parameter map means no extras are declared for this activity.
    atlas.put("/setting/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/setting/settingactivity", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/WXNoticeServiceActivity", RouteMeta.build(RouteType.ACTIVITY, WXNoticeServiceActivity.class, "/setting/wxnoticeserviceactivity", "setting", null, -1, Integer.MIN_VALUE));
  }
}
