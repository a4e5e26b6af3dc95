/*
 * Fills the "call" group's route map with three screen routes, one fragment and one PROVIDER route
 * whose implementation class is looked up by path. Screens that take extras list each name with
 * the type code used to fill it. The fragment and the provider declare none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.call.agore.activity.CallChatActivity;
import com.eltalin.call.agore.activity.MatchCallActivity;
import com.eltalin.call.agore.activity.MatchVideoActivity;
import com.eltalin.call.agore.fragment.CallRecordListFragment;
import com.eltalin.call.serviceimpl.CallServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$call implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/call/CallChatActivity", RouteMeta.build(RouteType.ACTIVITY, CallChatActivity.class, "/call/callchatactivity", "call", new HashMap<String, Integer>() {{put("isFromNotice", 0); put("mCallState", 3); put("isFromWindow", 0); }}, -1, -2147483648));
    atlas.put("/call/CallRecordListFragment", RouteMeta.build(RouteType.FRAGMENT, CallRecordListFragment.class, "/call/callrecordlistfragment", "call", null, -1, -2147483648));
    atlas.put("/call/MatchCallActivity", RouteMeta.build(RouteType.ACTIVITY, MatchCallActivity.class, "/call/matchcallactivity", "call", new HashMap<String, Integer>() {{put("matchType", 3); put("isMatching", 0); }}, -1, -2147483648));
    // This route uses the same matchType and isMatching codes as MatchCallActivity and adds
    // origin, so one set of keys serves both match screens.
    atlas.put("/call/MatchVideoActivity", RouteMeta.build(RouteType.ACTIVITY, MatchVideoActivity.class, "/call/matchvideoactivity", "call", new HashMap<String, Integer>() {{put("matchType", 3); put("origin", 8); put("isMatching", 0); }}, -1, -2147483648));
    // The key uses the camel-case "callService" while the stored path is "/call/callservice".
    // Because Map.put overwrites, a later put with this key would replace this entry.
    atlas.put("/call/callService", RouteMeta.build(RouteType.PROVIDER, CallServiceImpl.class, "/call/callservice", "call", null, -1, -2147483648));
  }
}
