/*
 * Registers one dialog class as a FRAGMENT route at "/base/UBiDialogFragment" in the "base" group,
 * with no declared extras, so callers reach it by that path, not by its class name.
 */
package com.alibaba.android.arouter.routes;

import app.dialog.GiftUbiDialog;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/base/UBiDialogFragment", RouteMeta.build(RouteType.FRAGMENT, GiftUbiDialog.class, "/base/ubidialogfragment", "base", null, -1, -2147483648));
  }
}
