/*
 * Lists every route group of the app module by name, each with the class that fills it, so the
 * router loads a group's routes only when a path in that group is first requested. A group name is
 * the first segment of its paths and is matched with case, so names such as "messageList" must
 * stay spelled exactly as in their group classes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Maps every group of the app module to its group class, so each group loads when first requested.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Map keys are unique, so a second put for the same name would replace the first class;
    // "setting" and "settings" are two distinct groups, and only the second holds
    // AccountSecurityActivity.
    routes.put("account", ARouter$$Group$$account.class);
    routes.put("activity", ARouter$$Group$$activity.class);
    routes.put("base", ARouter$$Group$$base.class);
    routes.put("call", ARouter$$Group$$call.class);
    routes.put("chatroom", ARouter$$Group$$chatroom.class);
    routes.put("complaint", ARouter$$Group$$complaint.class);
    routes.put("create", ARouter$$Group$$create.class);
    routes.put("dinamic", ARouter$$Group$$dinamic.class);
    routes.put("family", ARouter$$Group$$family.class);
    routes.put("find", ARouter$$Group$$find.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("logout", ARouter$$Group$$logout.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("make", ARouter$$Group$$make.class);
    routes.put("meet", ARouter$$Group$$meet.class);
    // The moduleMessage root adds its own group, "message"; this one, "messageList", holds
    // MessageListActivity with its displayMode extra.
    routes.put("messageList", ARouter$$Group$$messageList.class);
    routes.put("mine", ARouter$$Group$$mine.class);
    routes.put("msg", ARouter$$Group$$msg.class);
    routes.put("password", ARouter$$Group$$password.class);
    routes.put("photos", ARouter$$Group$$photos.class);
    routes.put("radar", ARouter$$Group$$radar.class);
    routes.put("register", ARouter$$Group$$register.class);
    routes.put("report", ARouter$$Group$$report.class);
    routes.put("room", ARouter$$Group$$room.class);
    routes.put("sayu", ARouter$$Group$$sayu.class);
    routes.put("search", ARouter$$Group$$search.class);
    routes.put("security", ARouter$$Group$$security.class);
    routes.put("select", ARouter$$Group$$select.class);
    routes.put("setting", ARouter$$Group$$setting.class);
    routes.put("settings", ARouter$$Group$$settings.class);
    routes.put("skill", ARouter$$Group$$skill.class);
    routes.put("sysmsg", ARouter$$Group$$sysmsg.class);
    routes.put("union", ARouter$$Group$$union.class);
    routes.put("user", ARouter$$Group$$user.class);
    routes.put("visitor", ARouter$$Group$$visitor.class);
    routes.put("webs", ARouter$$Group$$webs.class);
    routes.put("young", ARouter$$Group$$young.class);
  }
}
