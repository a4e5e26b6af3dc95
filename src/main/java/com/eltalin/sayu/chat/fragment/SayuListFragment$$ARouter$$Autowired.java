/*
 * Copies a SayuListFragment's launch arguments into its fields when ARouter injects it. Each
 * argument key matches its field name, and the field's current value is the fallback, so a missing
 * key leaves that field unchanged. The chat room service is looked up from ARouter by its
 * interface type.
 */
package com.eltalin.sayu.chat.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;

public class SayuListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SayuListFragment substitute = (SayuListFragment)target;
    substitute.screenId = substitute.getArguments().getInt("screenId", substitute.screenId);
    substitute.mLableId = substitute.getArguments().getInt("mLableId", substitute.mLableId);
    substitute.mFilters = substitute.getArguments().getString("mFilters", substitute.mFilters);
    substitute.isShowTask = substitute.getArguments().getBoolean("isShowTask", substitute.isShowTask);
    substitute.chatRoomService = ARouter.getInstance().navigation(IChatRoomService.class);
  }
}
