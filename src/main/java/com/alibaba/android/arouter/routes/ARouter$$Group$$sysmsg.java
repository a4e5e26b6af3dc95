/*
 * Adds the two activity routes of the "sysmsg" group, mapping each mixed-case path to its activity
 * class and its declared extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.message.activity.EmojiActionActivity;
import com.eltalin.message.activity.SystemMessageActivity;

import java.util.Map;

public class ARouter$$Group$$sysmsg implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sysmsg/EmojiActionActivity", RouteMeta.build(RouteType.ACTIVITY, EmojiActionActivity.class, "/sysmsg/emojiactionactivity", "sysmsg", null, -1, Integer.MIN_VALUE));
    // Three extras are declared here: conversationType with code 3, and mTitleName and mType, both
    // with code 8.
    atlas.put("/sysmsg/SystemMessageActivity", RouteMeta.build(RouteType.ACTIVITY, SystemMessageActivity.class, "/sysmsg/systemmessageactivity", "sysmsg", new java.util.HashMap<String, Integer>(){{put("conversationType", 3); put("mTitleName", 8); put("mType", 8); }}, -1, Integer.MIN_VALUE));
  }
}
