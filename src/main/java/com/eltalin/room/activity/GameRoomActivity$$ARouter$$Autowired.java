package com.eltalin.room.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;

/** Fills the room detail and create flag that ChatRoomRouter.openGameRoomCreate puts in the intent. */
public class GameRoomActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    GameRoomActivity substitute = (GameRoomActivity)target;
    substitute.mChatRoomDetailInfo = (ChatRoomDetailInfo) substitute.getIntent().getSerializableExtra("mChatRoomDetailInfo");
    substitute.isCreateRoom = substitute.getIntent().getBooleanExtra("isCreateRoom", substitute.isCreateRoom);
  }
}
