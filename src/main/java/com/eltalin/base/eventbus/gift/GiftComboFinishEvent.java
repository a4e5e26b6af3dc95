/*
 * Bus event holding the details of a gift the current user sent, together with the room it belongs
 * to; the constructor sets both at once and keeps the gift object it is given.
 */
package com.eltalin.base.eventbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;

public class GiftComboFinishEvent extends BaseBusEvent{
   private SelfSendGiftInfo giftInfo;
   private String roomId;//房间号
   public GiftComboFinishEvent(SelfSendGiftInfo info, String roomid) {
      this.giftInfo = info;
      this.roomId = roomid;
   }
   public SelfSendGiftInfo getGiftInfo() {
      return giftInfo;
   }
   public String getRoomId() {
      return roomId;
   }
   public void setGiftInfo(SelfSendGiftInfo giftInfo) {
      this.giftInfo = giftInfo;
   }
   public void setRoomId(String roomId) {
      this.roomId = roomId;
   }
}
