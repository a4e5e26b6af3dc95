/*
 * Sends a gift to a chat, live or game room through the same ChatRoomManager2.sendGift call as
 * GiftSendStrategy, but with 1 as the third argument. On success, each override first reloads the
 * gift's warehouse tab through GiftManager2. It then handles air-drop gifts in the same way as the
 * plain-gift strategy: close the gift dialog, queue a KtQueueBean and run the room's playback step
 * after about 100 ms. The isSendM flag is not read here.
 */
package room.gift;

import app.chatroom3.ChatRoomManager2;

import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.KtQueueBean;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendChatRoomGiftResponse;
import com.eltalin.room.activity.ChatRoomActivity;
import com.eltalin.room.activity.GameRoomActivity;
import com.eltalin.room.activity.LiveChatRoomActivity;

import gift.GiftManager2;

import java.util.List;

/**
 * The strategy behind SendType.PACKET, reached through SendType.getHandler(2).
 */
public class PacketSendStrategy extends SendStrategy {
    @Override
    public void onSendToChatRoom(final ChatRoomActivity activity, ChatRoomDetailInfo chatRoomDetailInfo,
                                 final SelfSendGiftInfo giftInfo,
                                 boolean isSendM) {
        ChatRoomManager2 manager = ChatRoomManager2.getInstance();
        // The warehouse reload runs on every success, before the air-drop check, so it happens
        // even when the response carries no air drops.
        manager.sendGift(giftInfo, chatRoomDetailInfo.getRoomId(), 1, new ChatRoomManager2.ResultCallback<SendChatRoomGiftResponse>() {
            @Override
            public void onSuccess(SendChatRoomGiftResponse data) {
                // Gifts of type 3 pass their expiry value as the last argument of
                // loadWarehouseTab; every other type passes an empty string. The 2 and 0 arguments
                // are the same in all three rooms.
                if (giftInfo.getType() == 3) {
                    GiftManager2.getInstance().loadWarehouseTab(2, giftInfo.getTabId(), 0, giftInfo.getExpired());
                } else {
                    GiftManager2.getInstance().loadWarehouseTab(2, giftInfo.getTabId(), 0, "");
                }
                List<AirDropGiftBean> airDropGifts = data.getAirDropGifts();
                // A null or empty list ends the callback after the reload, with the dialog left
                // open.
                if (airDropGifts != null && airDropGifts.size() > 0) {
                    if (activity.fragment != null && activity.fragment.giftDialog != null) {
                        activity.fragment.giftDialog.dismiss();
                    }
                    KtQueueBean ktQueueBean = new KtQueueBean();
                    ktQueueBean.setAirDropGifts(airDropGifts);
                    ktQueueBean.setSendGiftInfo(giftInfo);
                    // With no fragment the entry is dropped and no playback is scheduled.
                    if(activity.fragment != null){
                        activity.fragment.ktQueue.offer(ktQueueBean);
                        activity.fragment.svgaAirDrop.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.fragment.processGiftQueue();
                            }
                        }, 100);
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Live-room path. Unlike the GiftSendStrategy live path, playNextAirDrop runs only from the
     * delayed post, not immediately after queuing.
     */
    @Override
    public void onSendToLiveRoom(final LiveChatRoomActivity activity, ChatRoomDetailInfo chatRoomDetailInfo,
                                 final SelfSendGiftInfo giftInfo,
                                 boolean isSendM) {
        ChatRoomManager2 manager = ChatRoomManager2.getInstance();
        manager.sendGift(giftInfo, chatRoomDetailInfo.getRoomId(), 1, new ChatRoomManager2.ResultCallback<SendChatRoomGiftResponse>() {
            @Override
            public void onSuccess(SendChatRoomGiftResponse data) {
                if (giftInfo.getType() == 3) {
                    GiftManager2.getInstance().loadWarehouseTab(2, giftInfo.getTabId(), 0, giftInfo.getExpired());
                } else {
                    GiftManager2.getInstance().loadWarehouseTab(2, giftInfo.getTabId(), 0, "");
                }
                List<AirDropGiftBean> airDropGifts = data.getAirDropGifts();
                if (airDropGifts != null && airDropGifts.size() > 0) {
                    if (activity.giftDialog != null) {
                        activity.giftDialog.dismiss();
                    }
                    KtQueueBean ktQueueBean = new KtQueueBean();
                    ktQueueBean.setAirDropGifts(airDropGifts);
                    ktQueueBean.setSendGiftInfo(giftInfo);
                    // The entry is queued on the activity's giftQueue, and playback starts only
                    // when the post below fires about 100 ms later.
                    activity.giftQueue.offer(ktQueueBean);
                    activity.svgaView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.playNextAirDrop();
                        }
                    }, 100);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Game-room path: the same steps as the live room, using ktQueue and svgaAnimView on the
     * activity.
     */
    @Override
    public void onSendToGameRoom(final GameRoomActivity activity, ChatRoomDetailInfo chatRoomDetailInfo,
                                 final SelfSendGiftInfo giftInfo,
                                 boolean isSendM) {
        ChatRoomManager2 manager = ChatRoomManager2.getInstance();
        manager.sendGift(giftInfo, chatRoomDetailInfo.getRoomId(), 1, new ChatRoomManager2.ResultCallback<SendChatRoomGiftResponse>() {
            @Override
            public void onSuccess(SendChatRoomGiftResponse data) {
                if (giftInfo.getType() == 3) {
                    GiftManager2.getInstance().loadWarehouseTab(2, giftInfo.getTabId(), 0, giftInfo.getExpired());
                } else {
                    GiftManager2.getInstance().loadWarehouseTab(2, giftInfo.getTabId(), 0, "");
                }
                List<AirDropGiftBean> airDropGifts = data.getAirDropGifts();
                if (airDropGifts != null && airDropGifts.size() > 0) {
                    if (activity.giftDialog != null) {
                        activity.giftDialog.dismiss();
                    }
                    KtQueueBean ktQueueBean = new KtQueueBean();
                    ktQueueBean.setAirDropGifts(airDropGifts);
                    ktQueueBean.setSendGiftInfo(giftInfo);
                    // As in the live room, playback here waits for the 100 ms post instead of also
                    // running at once.
                    activity.ktQueue.offer(ktQueueBean);
                    activity.svgaAnimView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.playNextAirDrop();
                        }
                    }, 100);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

}
