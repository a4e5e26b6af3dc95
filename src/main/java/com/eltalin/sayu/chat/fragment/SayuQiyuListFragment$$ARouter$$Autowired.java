/*
 * Injects the ARouter-provided services into a SayuQiyuListFragment: inject casts the target and
 * fills its mChatRoomService and mICallService fields by type lookup through ARouter, and also
 * stores the serialization service in its own field.
 */
package com.eltalin.sayu.chat.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;

public class SayuQiyuListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SayuQiyuListFragment, or this cast throws ClassCastException.
    SayuQiyuListFragment substitute = (SayuQiyuListFragment)target;
    substitute.mChatRoomService = ARouter.getInstance().navigation(IChatRoomService.class);
    substitute.mICallService = ARouter.getInstance().navigation(ICallService.class);
  }
}
