/*
 * Adds the single route "/card/ScrollCardFragment" to the "card" group, mapping it to a fragment
 * class with no declared extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.scrollcard.ScrollCardFragment;

import java.util.Map;

public class ARouter$$Group$$card implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/card/ScrollCardFragment", RouteMeta.build(RouteType.FRAGMENT, ScrollCardFragment.class, "/card/scrollcardfragment", "card", null, -1, -2147483648));
  }
}
