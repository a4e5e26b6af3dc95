/*
 * Maps four message service interfaces, by fully qualified name, to the implementation classes the
 * router should create for them. The keys are interface names rather than paths, so a lookup by
 * interface type finds the provider. Each entry also records a path under the "message" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalin.message.serviceimpl.ChatRoomMessageServiceImpl;
import com.eltalin.message.serviceimpl.GroupMessageServiceImpl;
import com.eltalin.message.serviceimpl.MessageServiceImpl;
import com.eltalin.message.serviceimpl.PushServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$moduleMessage implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // RouteType.PROVIDER marks this entry as a service rather than a screen. Its path,
    // /message/chatRoomMessageService, keeps its camel case instead of being lowercased like the
    // activity routes.
    providers.put("com.eltalin.base.IService.message.IChatRoomMessageService", RouteMeta.build(RouteType.PROVIDER, ChatRoomMessageServiceImpl.class, "/message/chatRoomMessageService", "message", null, -1, Integer.MIN_VALUE));
    providers.put("com.eltalin.base.IService.message.IGroupMessageService", RouteMeta.build(RouteType.PROVIDER, GroupMessageServiceImpl.class, "/message/groupMessageService", "message", null, -1, Integer.MIN_VALUE));
    providers.put("com.eltalin.base.IService.message.IMessageService", RouteMeta.build(RouteType.PROVIDER, MessageServiceImpl.class, "/message/messageService", "message", null, -1, Integer.MIN_VALUE));
    providers.put("com.eltalin.base.IService.message.IPushService", RouteMeta.build(RouteType.PROVIDER, PushServiceImpl.class, "/message/pushService", "message", null, -1, Integer.MIN_VALUE));
  }
}
