package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.account.serviceimpl.AccountServiceImpl;

import java.util.Map;

/**
 * Group "account": the route that its class declares with @Route, with the typed extras of its
 * @Autowired fields.
 */
public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/account/accountService", RouteMeta.build(RouteType.PROVIDER, AccountServiceImpl.class, "/account/accountservice", "account", null, -1, Integer.MIN_VALUE));
  }
}
