/*
 * Copies the launch intent's "mUserId" string and "type" int into the matching fields of a
 * PersonalDetailActivity and looks up its chat room service through ARouter; each field keeps its
 * current value when the extra is absent.
 */
package com.eltalin.mine.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;

public class PersonalDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalDetailActivity substitute = (PersonalDetailActivity)target;
    // The string is read only when an extras bundle exists, so a launch with no extras keeps the
    // field's existing value.
    substitute.mUserId = substitute.getIntent().getExtras() == null ? substitute.mUserId : substitute.getIntent().getExtras().getString("mUserId", substitute.mUserId);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.mChatRoomService = ARouter.getInstance().navigation(IChatRoomService.class);
  }
}
