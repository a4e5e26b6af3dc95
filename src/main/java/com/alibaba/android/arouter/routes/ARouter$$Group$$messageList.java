package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.message.activity.MessageListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "messageList": the route that its class declares with @Route, with the typed extras of its
 * @Autowired fields.
 */
public class ARouter$$Group$$messageList implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/messageList/MessageListActivity", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/messagelist/messagelistactivity", "messageList", new HashMap<String, Integer>() {{put("displayMode", 3); }}, -1, Integer.MIN_VALUE));
  }
}
