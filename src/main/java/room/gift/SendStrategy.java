/*
 * Declares the three room-specific entry points that each gift-sending strategy implements.
 * SendType keeps one instance per send kind, and the caller invokes the method that matches the
 * room activity it holds. Each method receives the room detail for its room id and the gift to
 * send.
 */
package room.gift;

import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.room.activity.ChatRoomActivity;
import com.eltalin.room.activity.GameRoomActivity;
import com.eltalin.room.activity.LiveChatRoomActivity;

public abstract class SendStrategy {
    /**
     * GiftSendStrategy reads isSendM before sending; PacketSendStrategy ignores it.
     */
    public abstract void onSendToChatRoom(final ChatRoomActivity activity, ChatRoomDetailInfo chatRoomDetailInfo,
                                          final SelfSendGiftInfo giftInfo,
                                          boolean isSendM);

    public abstract void onSendToLiveRoom(final LiveChatRoomActivity activity, ChatRoomDetailInfo chatRoomDetailInfo,
                                          final SelfSendGiftInfo giftInfo,
                                          boolean isSendM);

    public abstract void onSendToGameRoom(final GameRoomActivity activity, ChatRoomDetailInfo chatRoomDetailInfo,
                                          final SelfSendGiftInfo giftInfo,
                                          boolean isSendM);

}
