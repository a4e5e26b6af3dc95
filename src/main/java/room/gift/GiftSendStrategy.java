/*
 * Sends a gift to a chat, live or game room and, when the server answers with air-drop gifts,
 * hands them to that room's animation queue. Each override calls ChatRoomManager2.sendGift with
 * the room id and 0 as the third argument, and the follow-up work happens in the success callback.
 * On a non-empty air-drop list, the callback closes the room's gift dialog. It then wraps the list
 * and the sent gift info in a KtQueueBean, offers it to the room's queue and schedules the room's
 * playback step on an animation view. The room kinds differ in where the dialog, queue and view
 * live.
 */
package room.gift;

import app.chatroom3.ChatRoomManager2;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.KtQueueBean;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendChatRoomGiftResponse;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.rxbus.chatroom.GiftClickEvent;
import com.eltalin.room.activity.ChatRoomActivity;
import com.eltalin.room.activity.GameRoomActivity;
import com.eltalin.room.activity.LiveChatRoomActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The strategy behind SendType.GIFT, so SendType.getHandler(1) returns the instance built with
 * that constant.
 */
public class GiftSendStrategy extends SendStrategy {

    /**
     * Chat-room path: the gift dialog, the queue and the air-drop view all belong to
     * activity.fragment, so every use below is guarded by a fragment null check.
     */
    @Override
    public void onSendToChatRoom(final ChatRoomActivity activity, ChatRoomDetailInfo chatRoomDetailInfo,
                                 final SelfSendGiftInfo giftInfo,
                                 boolean isSendM) {

        if(isSendM){
            UserLoginInfo.LoginInfo userInfo = UserCache.getLoginInfo().getUserInfo();
            GiftClickEvent clickEvent = new GiftClickEvent();
            clickEvent.setGiftName(giftInfo.getGiftName());
            clickEvent.setIcon(giftInfo.getGiftIcon());
            clickEvent.setFromNick(userInfo.getUserName());
            clickEvent.setFromUid(String.valueOf(userInfo.getUid()));
            clickEvent.setFromAvatar(userInfo.getAvatar());
            clickEvent.setGiftMin(giftInfo.getGiftNum());
            clickEvent.setGiftMax(giftInfo.getGiftNum());
            clickEvent.setGiftUnit(giftInfo.getGiftNum() + giftInfo.getGiftName());

            clickEvent.setToNick(giftInfo.getUserName());
            clickEvent.setGiftUnit("");
            List<GiftClickEvent> giftClickEvents = new ArrayList<>();
            giftClickEvents.add(clickEvent);
        }


        ChatRoomManager2 manager = ChatRoomManager2.getInstance();
        // Passes 0 as the third argument, where PacketSendStrategy passes 1 for the same call. The
        // air-drop handling runs only when the manager reports success through this callback.
        manager.sendGift(giftInfo, chatRoomDetailInfo.getRoomId(), 0, new ChatRoomManager2.ResultCallback<SendChatRoomGiftResponse>() {
            @Override
            public void onSuccess(SendChatRoomGiftResponse data) {
                List<AirDropGiftBean> airDropGifts = data.getAirDropGifts();
                // A null or empty air-drop list leaves the room untouched. The gift is sent, but
                // no dialog is closed and nothing is queued or played.
                if (airDropGifts != null && airDropGifts.size() > 0) {
                    // The dialog is closed only when both the fragment and its dialog exist; a
                    // missing dialog does not stop the queuing below.
                    if (activity.fragment != null && activity.fragment.giftDialog != null) {
                        activity.fragment.giftDialog.dismiss();
                    }
                    // Each queue entry pairs the server's air-drop list with the gift that caused
                    // it, so whoever takes the entry off the queue has both.
                    KtQueueBean ktQueueBean = new KtQueueBean();
                    ktQueueBean.setAirDropGifts(airDropGifts);
                    ktQueueBean.setSendGiftInfo(giftInfo);
                    // Without a fragment the entry is built but never queued, so this air drop is
                    // not played.
                    if(activity.fragment != null){
                        activity.fragment.ktQueue.offer(ktQueueBean);
                        // The entry is offered before the post, so processGiftQueue finds it when
                        // the Runnable runs on the view's thread about 100 ms later.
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
     * Live-room path: the dialog, giftQueue and svgaView are fields of the activity itself rather
     * than of a fragment.
     */
    @Override
    public void onSendToLiveRoom(final LiveChatRoomActivity activity, ChatRoomDetailInfo chatRoomDetailInfo,
                                 final SelfSendGiftInfo giftInfo,
                                 boolean isSendM) {

        if(isSendM){
            UserLoginInfo.LoginInfo userInfo = UserCache.getLoginInfo().getUserInfo();
            GiftClickEvent clickEvent = new GiftClickEvent();
            clickEvent.setGiftName(giftInfo.getGiftName());
            clickEvent.setIcon(giftInfo.getGiftIcon());
            clickEvent.setFromNick(userInfo.getUserName());
            clickEvent.setFromUid(String.valueOf(userInfo.getUid()));
            clickEvent.setFromAvatar(userInfo.getAvatar());
            clickEvent.setGiftMin(giftInfo.getGiftNum());
            clickEvent.setGiftMax(giftInfo.getGiftNum());
            clickEvent.setGiftUnit(giftInfo.getGiftNum() + giftInfo.getGiftName());

            clickEvent.setToNick(giftInfo.getUserName());
            clickEvent.setGiftUnit("");
            List<GiftClickEvent> giftClickEvents = new ArrayList<>();
            giftClickEvents.add(clickEvent);
        }


        ChatRoomManager2 manager = ChatRoomManager2.getInstance();
        manager.sendGift(giftInfo, chatRoomDetailInfo.getRoomId(), 0, new ChatRoomManager2.ResultCallback<SendChatRoomGiftResponse>() {
            @Override
            public void onSuccess(SendChatRoomGiftResponse data) {
                List<AirDropGiftBean> airDropGifts = data.getAirDropGifts();
                if (airDropGifts != null && airDropGifts.size() > 0) {
                    // The live room closes its gift dialog. It uses giftQueue
                    // and svgaView without null checks.
                    if (activity.giftDialog != null) {
                        activity.giftDialog.dismiss();
                    }
                    // The entry carries the air-drop list plus the sent gift, the same shape as in
                    // the chat-room path.
                    KtQueueBean ktQueueBean = new KtQueueBean();
                    ktQueueBean.setAirDropGifts(airDropGifts);
                    ktQueueBean.setSendGiftInfo(giftInfo);
                    activity.giftQueue.offer(ktQueueBean);
                    // Playback is started right after the entry is queued, and the post below runs
                    // playNextAirDrop a second time about 100 ms later.
                    activity.playNextAirDrop();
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
     * Game-room path: the same order as the live room, but the queue is ktQueue and the posting
     * view is svgaAnimView.
     */
    @Override
    public void onSendToGameRoom(final GameRoomActivity activity, ChatRoomDetailInfo chatRoomDetailInfo,
                                 final SelfSendGiftInfo giftInfo,
                                 boolean isSendM) {

        if(isSendM){
            UserLoginInfo.LoginInfo userInfo = UserCache.getLoginInfo().getUserInfo();
            GiftClickEvent clickEvent = new GiftClickEvent();
            clickEvent.setGiftName(giftInfo.getGiftName());
            clickEvent.setIcon(giftInfo.getGiftIcon());
            clickEvent.setFromNick(userInfo.getUserName());
            clickEvent.setFromUid(String.valueOf(userInfo.getUid()));
            clickEvent.setFromAvatar(userInfo.getAvatar());
            clickEvent.setGiftMin(giftInfo.getGiftNum());
            clickEvent.setGiftMax(giftInfo.getGiftNum());
            clickEvent.setGiftUnit(giftInfo.getGiftNum() + giftInfo.getGiftName());

            clickEvent.setToNick(giftInfo.getUserName());
            clickEvent.setGiftUnit("");
            List<GiftClickEvent> giftClickEvents = new ArrayList<>();
            giftClickEvents.add(clickEvent);
        }


        ChatRoomManager2 manager = ChatRoomManager2.getInstance();
        manager.sendGift(giftInfo, chatRoomDetailInfo.getRoomId(), 0, new ChatRoomManager2.ResultCallback<SendChatRoomGiftResponse>() {
            @Override
            public void onSuccess(SendChatRoomGiftResponse data) {
                List<AirDropGiftBean> airDropGifts = data.getAirDropGifts();
                if (airDropGifts != null && airDropGifts.size() > 0) {
                    // The game room closes its gift dialog and uses ktQueue and svgaAnimView without
                    // null checks.
                    if (activity.giftDialog != null) {
                        activity.giftDialog.dismiss();
                    }
                    KtQueueBean ktQueueBean = new KtQueueBean();
                    ktQueueBean.setAirDropGifts(airDropGifts);
                    ktQueueBean.setSendGiftInfo(giftInfo);
                    // Queued first so that both the immediate playNextAirDrop call and the delayed
                    // one can see this entry.
                    activity.ktQueue.offer(ktQueueBean);
                    activity.playNextAirDrop();
                    // The delayed call runs on svgaAnimView's thread after about 100 ms and reads
                    // the same activity captured by this callback.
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
