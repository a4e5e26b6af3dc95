/*
 * Injects this fragment's router-provided dependency: inject looks up the chat room service
 * through ARouter and assigns it to the target's package-visible field.
 */
package com.eltalin.room.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;

public class RecommendRoomFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a RecommendRoomFragment, or this cast throws ClassCastException.
    RecommendRoomFragment substitute = (RecommendRoomFragment)target;
    substitute.mChatRoomService = ARouter.getInstance().navigation(IChatRoomService.class);
  }
}
