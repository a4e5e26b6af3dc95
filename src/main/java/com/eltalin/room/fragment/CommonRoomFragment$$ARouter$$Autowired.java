/*
 * Fills the @Autowired field of a CommonRoomFragment by looking up the IChatRoomService
 * implementation through ARouter's navigation-by-interface call.
 */
package com.eltalin.room.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;

public class CommonRoomFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonRoomFragment substitute = (CommonRoomFragment)target;
    // The cast assumes that target is a CommonRoomFragment, so any other object throws
    // ClassCastException.
    substitute.chatRoomService = ARouter.getInstance().navigation(IChatRoomService.class);
  }
}
