/*
 * Builds chat-room messages for the signed-in user and hands them to the remote chat service, with
 * one method per kind of content. initMessage fills a shared ChatRoomChatMessage from the room
 * details and the user cache. The plain send methods stamp the current seat on that shared object
 * and ship it under "chat_room_info" next to a content entry. The ...From variants instead build a
 * fresh message from a FrontInfoResponse through buildMessage. Each send passes a numeric kind and
 * a RemoteCallbackHandler that turns a string reply into onError(-1, text) and a bundle reply into
 * onSuccess; initMessage must run before any send that uses the shared message.
 */
package app.chatroom3;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.callback.RequestCallback;
import app.remote.RemoteCallbackHandler;

import com.eltalin.base.IService.message.data.ComboGiftMessageData;
import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomEmoijData;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.rxbus.chatroom.EnterChatRoomEvent;

public class ChatMessageSender {
    /**
     * The sender's own message profile, null until initMessage runs; plain sends mutate and reuse
     * this one object, so a seat, back wear or colourful font set by one send stays on it for
     * later sends.
     */
    public ChatRoomChatMessage message;
    /**
     * Copied onto the shared message before each plain send and by initMessage; it stays -1 until
     * setSeatId is called.
     */
    public int seatId = -1;
    public static ChatMessageSender instance;

    /**
     * Lazily creates the single shared sender, re-checking under the class lock so two threads
     * racing on the first call still end up with one instance.
     */
    public static ChatMessageSender getInstance(){
        if (instance == null) {
            synchronized (ChatMessageSender.class) {
                if (instance == null) {
                    instance = new ChatMessageSender();
                }
            }
        }
        return instance;
    }

    public ChatRoomChatMessage getMessage() {
        return message;
    }

    /**
     * Builds a standalone message from a FrontInfoResponse: the uid comes from targetUid, the seat
     * from seatNo, and the back wear from the chat-air URL. The only thing it borrows from the
     * shared message is the message type, and only once initMessage has run; the shared message
     * itself is never changed.
     */
    @NonNull
    public final ChatRoomChatMessage buildMessage(FrontInfoResponse frontInfoResponse) {
        ChatRoomChatMessage message = new ChatRoomChatMessage();
        message.setAvatar(frontInfoResponse.getAvatar());
        message.setChatAirUrl(frontInfoResponse.getChatAirUrl());
        message.setLevel(frontInfoResponse.getLevel());
        message.setRole(frontInfoResponse.getRole());
        if (this.message != null) {
            message.setMessageType(this.message.getMessageType());
        }
        // String concatenation turns targetUid into text whatever its type, so a value of 1234
        // becomes "1234".
        message.setUid(frontInfoResponse.getTargetUid()+"");
        message.setName(frontInfoResponse.getNickName());
        message.setTextColor(frontInfoResponse.getColor());
        message.setBackWear(frontInfoResponse.getChatAirUrl());
        message.setRoomIcon(frontInfoResponse.getRoomIcon());
        message.setSeatId(frontInfoResponse.getSeatNo());
        return message;
    }

    /**
     * Announces a gift sent by the signed-in user. It packs a ComboGiftMessageData under
     * "gift_data", a one-line summary under "text" and the shared message, then sends them. The
     * login info in the user cache must be present, because its user name and avatar are read
     * several times. A RemoteException is reported to the callback as onError(-1, message).
     */
    public void sendGiftMessage(SelfSendGiftInfo giftInfo, String sessionId, final RequestCallback callback) {
        ComboGiftMessageData data = new ComboGiftMessageData();
        data.setGiftId(giftInfo.getGiftId());
        data.setFromNick(UserCache.getLoginInfo().getUserInfo().getUserName());
        // Thank-you line built from the sender's name and the gift name; for example, user Ann and
        // gift Rose give "感谢Ann老板送出的Rose".
        data.setSpeContent("感谢"+UserCache.getLoginInfo().getUserInfo().getUserName()+"老板送出的"+giftInfo.getGiftName());
        data.setNum(giftInfo.getGiftNum());
        data.setAvatar(UserCache.getLoginInfo().getUserInfo().getAvatar());
        data.setType(giftInfo.getType());
        String toNick;
        // With more than one recipient, the first list entry is shown with the count; for example,
        // entries [Bob, Cy, Di] give "Bob等3个人". With zero or one entry, or no list at all, the
        // single user name from giftInfo is used.
        if (giftInfo.getList() != null && giftInfo.getList().size() > 1) {
            toNick = giftInfo.getList().get(0)+"等" + giftInfo.getList().size() + "个人";
        } else {
            toNick = giftInfo.getUserName();
        }
        data.setToNick(toNick);
        data.setIsShowEffect(1);
        data.setUnit(giftInfo.getUnit());
        data.setGiftIcon(giftInfo.getGiftIcon());
        data.setGift(giftInfo.getGiftName());
        // Refreshes the seat and replaces the back wear that initMessage took from chatBg with the
        // chat-air URL; both values stay on the shared message after this call.
        message.setSeatId(seatId);
        message.setBackWear(message.getChatAirUrl());
        // Plain summary line; for example, Ann sending 3 of unit 个 of gift Rose to Bob gives "Ann
        // 送 3个Rose 给 Bob". It always names giftInfo's single user name, even when toNick lists
        // several recipients.
        String text = UserCache.getLoginInfo().getUserInfo().getUserName() + " 送 " + giftInfo.getGiftNum() + giftInfo.getUnit()+giftInfo.getGiftName()+" 给 "+giftInfo.getUserName();
        // Without a bound chat service nothing is sent and the callback is never invoked; the same
        // holds for every send method below.
        if (RemoteServiceManager.getInstance().getChatService() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("text", text);
            bundle.putSerializable("gift_data",data);
            bundle.putParcelable("chat_room_info",message);

            try {
                // Kind 2 is passed only by this method in this class.
                RemoteServiceManager.getInstance().getChatService().sendMessage(sessionId, 2, bundle,new RemoteCallbackHandler() {
                    @Override
                    public void onStringReceived(String errorMsg) {
                        if (callback != null) {
                            callback.onError(-1, errorMsg);
                        }
                    }

                    @Override
                    public void onBundleReceived(Bundle bundle) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            } catch (RemoteException ex) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(-1, ex.getMessage());
                }
            }
        }
    }

    /**
     * Sends the content id as emoji data under "emoji_info" with kind 5, using the shared message
     * with the current seat and with back wear reset to the chat-air URL. A RemoteException is
     * only printed here, and the callback hears nothing.
     */
    public void sendEmojiMessage(String contentId, String sessionId, final RequestCallback callback) {
        ChatRoomEmoijData data = new ChatRoomEmoijData();
        data.setText(contentId);
        message.setSeatId(seatId);
        message.setBackWear(message.getChatAirUrl());
        if (RemoteServiceManager.getInstance().getChatService()!=null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("emoji_info",data);
            bundle.putParcelable("chat_room_info",message);

            try {
                RemoteServiceManager.getInstance().getChatService().sendMessage(sessionId, 5, bundle,new RemoteCallbackHandler() {
                    @Override
                    public void onStringReceived(String errorMsg) {
                        if (callback != null) {
                            callback.onError(-1, errorMsg);
                        }
                    }

                    @Override
                    public void onBundleReceived(Bundle bundle) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same emoji send as sendEmojiMessage, but the profile comes from buildMessage, so the shared
     * message and its seat are left untouched.
     */
    public void sendEmojiMessageFrom(String contentId, String sessionId, FrontInfoResponse frontInfoResponse, final RequestCallback callback) {
        ChatRoomEmoijData data = new ChatRoomEmoijData();
        data.setText(contentId);
        ChatRoomChatMessage message = buildMessage(frontInfoResponse);
        if (RemoteServiceManager.getInstance().getChatService()!=null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("emoji_info",data);
            bundle.putParcelable("chat_room_info",message);

            try {
                RemoteServiceManager.getInstance().getChatService().sendMessage(sessionId, 5, bundle,new RemoteCallbackHandler() {
                    @Override
                    public void onStringReceived(String errorMsg) {
                        if (callback != null) {
                            callback.onError(-1, errorMsg);
                        }
                    }

                    @Override
                    public void onBundleReceived(Bundle bundle) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reuses the emoji payload and kind 5, adding the game result to it. The shared message gets
     * the current seat, but unlike sendEmojiMessage its back wear is left as it is.
     */
    public void sendGameResultMessage(String contentId, int gameResult,String sessionId, final RequestCallback callback){
        ChatRoomEmoijData data = new ChatRoomEmoijData();
        data.setText(contentId);
        data.setGameResult(gameResult);
        message.setSeatId(seatId);
        if (RemoteServiceManager.getInstance().getChatService()!=null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("emoji_info",data);
            bundle.putParcelable("chat_room_info",message);

            try {
                RemoteServiceManager.getInstance().getChatService().sendMessage(sessionId, 5, bundle,new RemoteCallbackHandler() {
                    @Override
                    public void onStringReceived(String errorMsg) {
                        if (callback != null) {
                            callback.onError(-1, errorMsg);
                        }
                    }

                    @Override
                    public void onBundleReceived(Bundle bundle) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends the EmojiResponse under "gif_info" as kind 4 with the shared message. The caller's
     * response object is modified in place: its isServer value is set to "2" before sending.
     */
    public void sendGifMessage(EmojiResponse response, String sessionId, final RequestCallback callback){
        response.setIsServer("2");
        message.setSeatId(seatId);
        if (RemoteServiceManager.getInstance().getChatService()!=null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("gif_info",response);
            bundle.putParcelable("chat_room_info",message);

            try {
                RemoteServiceManager.getInstance().getChatService().sendMessage(sessionId, 4, bundle,new RemoteCallbackHandler() {
                    @Override
                    public void onStringReceived(String errorMsg) {
                        if (callback != null) {
                            callback.onError(-1, errorMsg);
                        }
                    }

                    @Override
                    public void onBundleReceived(Bundle bundle) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Gif send whose profile comes from buildMessage instead of the shared message; the response
     * is still marked with isServer "2" in place.
     */
    public void sendGifMessageFrom(EmojiResponse response, String sessionId, FrontInfoResponse frontInfoResponse, final RequestCallback callback){
        response.setIsServer("2");
        ChatRoomChatMessage message = buildMessage(frontInfoResponse);
        if (RemoteServiceManager.getInstance().getChatService()!=null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("gif_info",response);
            bundle.putParcelable("chat_room_info",message);

            try {
                RemoteServiceManager.getInstance().getChatService().sendMessage(sessionId, 4, bundle,new RemoteCallbackHandler() {
                    @Override
                    public void onStringReceived(String errorMsg) {
                        if (callback != null) {
                            callback.onError(-1, errorMsg);
                        }
                    }

                    @Override
                    public void onBundleReceived(Bundle bundle) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Passes only the local image path under "image_path" as kind 1, with the shared message at
     * the current seat. As in sendGiftMessage, a RemoteException is reported to the callback as
     * onError(-1, message).
     */
    public void sendImageMessage(String imagePath, String sessionId, final RequestCallback callback) {
        message.setSeatId(seatId);
        if (RemoteServiceManager.getInstance().getChatService()!=null){
            Bundle bundle = new Bundle();
            bundle.putString("image_path",imagePath);
            bundle.putParcelable("chat_room_info",message);

            try {
                RemoteServiceManager.getInstance().getChatService().sendMessage(sessionId, 1, bundle,new RemoteCallbackHandler() {
                    @Override
                    public void onStringReceived(String errorMsg) {
                        if (callback != null) {
                            callback.onError(-1, errorMsg);
                        }
                    }

                    @Override
                    public void onBundleReceived(Bundle bundle) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            } catch (RemoteException ex) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(-1, ex.getMessage());
                }
            }
        }
    }

    /**
     * Announces the user's mount only when mountsInfo is non-null and has a non-empty type;
     * otherwise nothing is sent. There is no caller callback: a string reply is ignored, and a
     * bundle reply posts on RxBus an EnterChatRoomEvent built from the same mountsInfo, which the
     * anonymous handler reads and so needs as final.
     */
    public void sendMountsMessage(final MountsInfo mountsInfo, String sessionId) {
        if (mountsInfo != null&& !TextUtils.isEmpty(mountsInfo.getType())) {
            message.setSeatId(seatId);
            if (RemoteServiceManager.getInstance().getChatService()!=null){
                Bundle bundle = new Bundle();
                bundle.putParcelable("chat_room_info",message);
                bundle.putSerializable("mounts_info",mountsInfo);

                try {
                    RemoteServiceManager.getInstance().getChatService().sendMessage(sessionId, 3, bundle,new RemoteCallbackHandler() {
                        @Override
                        public void onStringReceived(String s) {

                        }

                        @Override
                        public void onBundleReceived(Bundle bundle) {
                            RxBus.getDefault().post(new EnterChatRoomEvent(mountsInfo.getType(), mountsInfo.getUrl(), mountsInfo.getMessage(), mountsInfo.getSvgaConfig()));
                        }
                    });
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends text as kind 0. The colourful font is written onto the shared message, so it stays
     * there and goes out with later image, gif, emoji or gift sends until another colourful text
     * send replaces it. Back wear is reset to the chat-air URL, as in the gift send.
     */
    public void sendColorfulTextMessage(String text, String sessionId, ChatRoomDetailInfo.ColorfulFont colorfulFont, RequestCallback callback) {
        message.setSeatId(seatId);
        message.setColorfulFont(colorfulFont);
        message.setBackWear(message.getChatAirUrl());
        if (RemoteServiceManager.getInstance().getChatService()!=null){
            Bundle bundle = new Bundle();
            bundle.putParcelable("chat_room_info",message);
            bundle.putString("text",text);

            try {
                RemoteServiceManager.getInstance().getChatService().sendMessage(sessionId, 0,bundle,new RemoteCallbackHandler() {
                    @Override
                    public void onStringReceived(String errorMsg) {
                        if (callback != null) {
                            callback.onError(-1, errorMsg);
                        }
                    }

                    @Override
                    public void onBundleReceived(Bundle bundle) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Text send whose profile, font included, lives on a fresh message from buildMessage, so the
     * shared message keeps its own font.
     */
    public void sendColorfulTextMessageFrom(String text, String sessionId, ChatRoomDetailInfo.ColorfulFont colorfulFont, FrontInfoResponse frontInfoResponse, RequestCallback callback) {
        ChatRoomChatMessage message = buildMessage(frontInfoResponse);
        message.setColorfulFont(colorfulFont);
        if (RemoteServiceManager.getInstance().getChatService()!=null){
            Bundle bundle = new Bundle();
            bundle.putParcelable("chat_room_info",message);
            bundle.putString("text",text);

            try {
                RemoteServiceManager.getInstance().getChatService().sendMessage(sessionId, 0,bundle,new RemoteCallbackHandler() {
                    @Override
                    public void onStringReceived(String errorMsg) {
                        if (callback != null) {
                            callback.onError(-1, errorMsg);
                        }
                    }

                    @Override
                    public void onBundleReceived(Bundle bundle) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fills a new message from the room details and the user cache and only swaps it in at the
     * end, so the sends keep using the previous message until it returns. Avatar and name are set
     * only when the personal detail and its basic part exist. The login info's user info must not
     * be null, because gender is read from it.
     */
    public void initMessage(ChatRoomDetailInfo responseInfo) {
        ChatRoomChatMessage message = new ChatRoomChatMessage();
        message.setUid(UserCache.getAccid());
        if (UserCache.getPersonalDetail() != null && UserCache.getPersonalDetail().getBasic() != null) {
            message.setAvatar(UserCache.getPersonalDetail().getBasic().getCurrentAvatar());
            message.setName(UserCache.getPersonalDetail().getBasic().getCurrentNickName());
        }
        message.setTextColor(responseInfo.getColor());
        message.setRole(responseInfo.getUserType());
        message.setLevel(responseInfo.getUserLevel());
        message.setNoble(responseInfo.getNobleDynamicImage());
        message.setBackWear(responseInfo.getChatBg());
        // Uses the seat held at this moment; the plain sends set it again before each send anyway.
        message.setSeatId(seatId);
        message.setChatAirUrl(responseInfo.getChatAirUrl());
        message.setRoomIcon(responseInfo.getRoomIcon());
        message.setGender(UserCache.getLoginInfo().getUserInfo().getGender());
        // Only one level is filled: gender 1 gets the wealth level, and any other value, such as 0
        // or 2, gets the charm level.
        if (UserCache.getLoginInfo().getUserInfo().getGender() == 1) {
            message.setWealthLevel(responseInfo.getWealthLevel());
        } else {
            message.setCharmLevel(responseInfo.getCharmLevel());
        }
        message.setUpstart(responseInfo.getUpstart());
        message.setNovice(responseInfo.getNovice());
        message.setAchievementMedalUrl(responseInfo.getAchievementMedalUrl());
        this.message = message;
    }

    /**
     * Takes effect on the next plain send, which copies the seat onto the shared message.
     */
    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }
}
