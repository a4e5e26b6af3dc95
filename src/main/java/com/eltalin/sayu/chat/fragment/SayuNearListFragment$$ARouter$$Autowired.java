/*
 * Generated ARouter injector for SayuNearListFragment. inject casts the target to that fragment
 * and fills three fields from its arguments bundle, keeping each field's current value when its
 * key is absent. It then looks up the chat room service through ARouter.
 */
package com.eltalin.sayu.chat.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;

public class SayuNearListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SayuNearListFragment substitute = (SayuNearListFragment)target;
    // The fragment must already have an arguments bundle. Each key matches its field name exactly.
    substitute.mLableId = substitute.getArguments().getInt("mLableId", substitute.mLableId);
    substitute.mFilters = substitute.getArguments().getString("mFilters", substitute.mFilters);
    substitute.isShowTask = substitute.getArguments().getBoolean("isShowTask", substitute.isShowTask);
    substitute.mChatRoomService = ARouter.getInstance().navigation(IChatRoomService.class);
  }
}
