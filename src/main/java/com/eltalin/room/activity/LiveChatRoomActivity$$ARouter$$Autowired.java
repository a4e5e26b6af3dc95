package com.eltalin.room.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;

/** Fills the room detail that ChatRoomRouter puts in the intent under "mChatRoomDetailInfo". */
public class LiveChatRoomActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    LiveChatRoomActivity substitute = (LiveChatRoomActivity)target;
    substitute.mChatRoomDetailInfo = (ChatRoomDetailInfo) substitute.getIntent().getSerializableExtra("mChatRoomDetailInfo");
  }
}
