/*
 * Fills the chatRoomService field of a SayuMainFragment with an IChatRoomService looked up through
 * ARouter; the target passed to inject must be that fragment type or the cast throws.
 */
package com.eltalin.sayu.chat.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;

public class SayuMainFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SayuMainFragment substitute = (SayuMainFragment)target;
    substitute.chatRoomService = ARouter.getInstance().navigation(IChatRoomService.class);
  }
}
