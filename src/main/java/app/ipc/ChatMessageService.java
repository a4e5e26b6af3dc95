/*
 * Binder-side implementation of the MainMessageService stub that turns each remote call into a
 * call on a chat-room or message service looked up through ARouter. Each outcome goes back to the
 * caller through IPCCallback: success as onBundle, with null or a Bundle holding one int, and
 * failure as onMessage with the error text. sendMessage picks the message kind by an integer msgId
 * and reads its fields from the Bundle under fixed keys. ServiceHolder is touched on two success
 * paths: sendSystemMessage releases its service and sendTypedMessage initializes it.
 * RemoteExceptions raised by the callback are caught and printed here.
 */
package app.ipc;

import android.os.Bundle;
import android.os.RemoteException;

import app.callback.ProgressCallback;
import app.callback.RequestCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IChatRoomMessageService;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.IService.message.data.ComboGiftMessageData;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomEmoijData;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.message.RongYunManager;

import svg.IPCCallback;

import app.config.MainMessageService;

import app.chat2.ServiceHolder;

public class ChatMessageService extends MainMessageService.Stub {

    public static volatile ChatMessageService instance;

    /**
     * Lazily creates the singleton; the volatile field plus the re-check inside the class lock
     * gives all threads one published instance.
     */
    public static ChatMessageService getInstance() {
        if (instance == null) {
            synchronized (ChatMessageService.class) {
                if (instance == null) {
                    instance = new ChatMessageService();
                }
            }
        }

        return instance;
    }

    /**
     * Sends a system message for topicName; an error returns msg through onMessage, and success
     * sends a null bundle, then releases the ServiceHolder service.
     */
    @Override
    public void addTopicListener(String topicName, final IPCCallback callback) throws RemoteException {
        ARouter.getInstance().navigation(IChatRoomMessageService.class).sendSystemMessage(topicName, new RequestCallback() {
            @Override
            public void onError(int code, String msg) {
                try {
                    if (callback != null) {
                        callback.onMessage(msg);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess() {
                try {
                    // The inner try lets releaseService run even when callback is null and
                    // onBundle is skipped.
                    try {
                        if (callback != null) {
                            callback.onBundle(null);
                        }
                    } finally {
                        // releaseService runs after onBundle, even if onBundle throws RemoteException.
                        ServiceHolder.getInstance().releaseService();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends a count message for memberCode and conversationType; with a null callback both
     * outcomes are silently dropped.
     */
    @Override
    public void addSessionListener(String memberCode, int conversationType, final IPCCallback callback) throws RemoteException {
        ARouter.getInstance().navigation(IChatRoomMessageService.class).sendCountMessage(memberCode, conversationType, new RequestCallback() {
            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    try {
                        callback.onMessage(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    try {
                        callback.onBundle(null);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Registers a fresh ProgressCallback on IMessageService on each call; each progress value is
     * forwarded as an int under get_total_private_unread_count.
     */
    @Override
    public void removeListener(final IPCCallback callback) throws RemoteException {
        ARouter.getInstance().navigation(IMessageService.class).addConnectionListener(new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                try {
                    if (callback != null) {
                        // A new Bundle per report, so earlier reports already sent are not
                        // changed.
                        Bundle bundle = new Bundle();
                        bundle.putInt("get_total_private_unread_count", progress);
                        callback.onBundle(bundle);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (callback != null) {
                    try {
                        callback.onMessage(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A null bundle returns at once without calling callback, so the caller gets no reply at all.
     */
    @Override
    public void sendMessage(String memberCode, final int msgId, final Bundle bundle, final IPCCallback callback) throws RemoteException {
        if (bundle == null) {
            return;
        }
        // A Bundle unmarshalled from Binder needs the app class loader before getParcelable or
        // getSerializable can build the app's own types.
        bundle.setClassLoader(getClass().getClassLoader());
        // One callback shared by all msgId branches, so every message kind replies the same way.
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    try {
                        callback.onMessage(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onSuccess() {
                if (callback != null) {
                    try {
                        callback.onBundle(null);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // msgId 0 reads text and chat_room_info and calls sendRoomMessage; values outside 0 to 5
        // match no branch, so nothing is sent and callback never fires.
        if (msgId == 0) {
            String text = bundle.getString("text");
            ChatRoomChatMessage chatRoomChatMessage = bundle.getParcelable("chat_room_info");
            ARouter.getInstance().navigation(IChatRoomMessageService.class).sendRoomMessage(memberCode, text, chatRoomChatMessage, requestCallback);

        }else if(msgId == 3) {
            // msgId 3 sends mounts_info; a missing key yields null, while a value of another type
            // makes the cast throw ClassCastException.
            ChatRoomChatMessage chatRoomChatMessage = bundle.getParcelable("chat_room_info");
            MountsInfo mountsInfo=(MountsInfo) bundle.getSerializable("mounts_info");
            ARouter.getInstance().navigation(IChatRoomMessageService.class).sendMountsMessage(memberCode, mountsInfo,chatRoomChatMessage, requestCallback);
        } else if (msgId == 2) {
            // msgId 2 sends text plus the combo gift data under gift_data.
            String giftMsg = bundle.getString("text");
            ComboGiftMessageData comboGiftMsg = (ComboGiftMessageData) bundle.getSerializable("gift_data");
            ChatRoomChatMessage chatRoomInfo = bundle.getParcelable("chat_room_info");
            ARouter.getInstance().navigation(IChatRoomMessageService.class)
                    .sendComboGiftMessage(memberCode, giftMsg, comboGiftMsg, chatRoomInfo, requestCallback);

        } else if (msgId == 1) {
            // msgId 1 passes the image_path string to sendTextMessage.
            String imagePath = bundle.getString("image_path");
            ChatRoomChatMessage roomInfo = bundle.getParcelable("chat_room_info");
            ARouter.getInstance().navigation(IChatRoomMessageService.class).sendTextMessage(memberCode, imagePath, roomInfo, requestCallback);

        } else if (msgId == 5) {
            // msgId 5 sends emoji_info through sendEmojiMessage, and msgId 4 sends gif_info
            // through sendEmojiResult.
            ChatRoomEmoijData emojiInfo = (ChatRoomEmoijData) bundle.getSerializable("emoji_info");
            ChatRoomChatMessage roomInfo = bundle.getParcelable("chat_room_info");
            ARouter.getInstance().navigation(IChatRoomMessageService.class)
                    .sendEmojiMessage(memberCode, emojiInfo, roomInfo, requestCallback);
        } else if (msgId == 4) {
            EmojiResponse emoji = (EmojiResponse) bundle.getSerializable("gif_info");
            ChatRoomChatMessage roomBean = bundle.getParcelable("chat_room_info");
            ARouter.getInstance().navigation(IChatRoomMessageService.class).sendEmojiResult(memberCode,emoji,roomBean,requestCallback);
        }
    }

    /**
     * Only asks RongYunManager to connect if needed; this method touches no stored messages.
     */
    @Override
    public void clearMessages() throws RemoteException {
        RongYunManager.getInstance().connectIfNeeded();
    }

    /**
     * Sends a typed message; success replies join_chat_room_result 0 and a kick replies 1. Those
     * two paths call callback without a null check, so a non-null callback is required.
     */
    @Override
    public void addUserListener(String memberCode, int conversationType, final IPCCallback callback) throws RemoteException {
        ARouter.getInstance().navigation(IChatRoomMessageService.class).sendTypedMessage(memberCode, conversationType, new IChatRoomMessageService.MessageCallback() {
            @Override
            public void onSuccess() {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("join_chat_room_result", 0);
                    callback.onBundle(bundle);

                    // Runs only after onBundle returns normally; a RemoteException from onBundle
                    // skips initService.
                    ServiceHolder.getInstance().initService();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
                try {
                    if (callback != null) {
                        callback.onMessage(msg);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBeKicked() {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("join_chat_room_result", 1);
                    callback.onBundle(bundle);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
