/*
 * Registers the app module's service providers by interface name, so that
 * ARouter.getInstance().navigation(SomeInterface.class) finds an implementation without a path;
 * SubChatRoomServiceStub.getRoomId reaches ChatRoomServiceImpl this way. Each entry also carries
 * the provider's path and group, which match the keys used in the account and chatroom group
 * classes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalin.account.serviceimpl.AccountServiceImpl;
import com.eltalin.call.serviceimpl.CallServiceImpl;
import com.eltalin.main.serviceimpl.CommonServiceImpl;
import com.eltalin.room.serviceimpl.ChatRoomServiceImpl;

import java.util.Map;

/**
 * Maps the app module's service interfaces to their implementations, so that
 * navigation(Interface.class) finds them. Keys are fully qualified interface names.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each key must equal the interface's getName() exactly, so a moved or renamed interface stops
    // matching. The last two arguments, -1 and Integer.MIN_VALUE, are the priority and extra
    // values that RouteMeta.build takes.
    providers.put("com.eltalin.base.IService.account.IAccountService", RouteMeta.build(RouteType.PROVIDER, AccountServiceImpl.class, "/account/accountService", "account", null, -1, Integer.MIN_VALUE));
    providers.put("com.eltalin.base.IService.call.ICallService", RouteMeta.build(RouteType.PROVIDER, CallServiceImpl.class, "/call/callService", "call", null, -1, Integer.MIN_VALUE));
    providers.put("com.eltalin.base.IService.ICommonService", RouteMeta.build(RouteType.PROVIDER, CommonServiceImpl.class, "/main/commonService", "main", null, -1, Integer.MIN_VALUE));
    providers.put("com.eltalin.base.IService.chatroom.IChatRoomService", RouteMeta.build(RouteType.PROVIDER, ChatRoomServiceImpl.class, "/chatroom/chatroomService", "chatroom", null, -1, Integer.MIN_VALUE));
  }
}
