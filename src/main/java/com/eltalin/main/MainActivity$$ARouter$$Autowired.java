/*
 * Fills a MainActivity's fields when inject is called with it. The service fields come from
 * ARouter lookups, and the rest come from the launching intent's extras.
 */
package com.eltalin.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.account.IAccountService;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.IService.message.IPushService;
import com.eltalin.base.network.entity.call.AgoraCallMsg;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a MainActivity.
    MainActivity substitute = (MainActivity)target;
    substitute.messageService = ARouter.getInstance().navigation(IMessageService.class);
    substitute.accountService = ARouter.getInstance().navigation(IAccountService.class);
    substitute.chatRoomService = ARouter.getInstance().navigation(IChatRoomService.class);
    substitute.callService = ARouter.getInstance().navigation(ICallService.class);
    // Boolean and string extras fall back to the field's current value when absent, so any initial
    // field values survive.
    substitute.jumpCallChat = substitute.getIntent().getBooleanExtra("jumpCallChat", substitute.jumpCallChat);
    // This one has no fallback, so an absent msg extra sets the field to null.
    substitute.msg = (AgoraCallMsg) substitute.getIntent().getSerializableExtra("msg");
    // getExtras() returns null when the intent carries no extras, so that case is checked before
    // calling getString.
    substitute.roomId = substitute.getIntent().getExtras() == null ? substitute.roomId : substitute.getIntent().getExtras().getString("roomId", substitute.roomId);
    substitute.mUserId = substitute.getIntent().getExtras() == null ? substitute.mUserId : substitute.getIntent().getExtras().getString("mUserId", substitute.mUserId);
    substitute.isRegister = substitute.getIntent().getBooleanExtra("isRegister", substitute.isRegister);
    substitute.pushService = ARouter.getInstance().navigation(IPushService.class);
  }
}
