/*
 * Joins and leaves chat rooms through the remote chat service held by RemoteServiceManager and
 * keeps ChatRoomInfoCache in step. joinChatRoom first leaves a different previous room and resets
 * the cache. It then registers a callback in which a string message means failure and a bundle
 * carries the join result. Failures leave the voice channel and retry the whole join after 200 ms,
 * counted in the shared joinRetryCount, and finish the activity once retries run out. A successful
 * join stores the room id and type, sends the mounts message and posts ChatRoomJoinedEvent.
 */
package app.chatroom3;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.call.CallManager;
import app.remote.RemoteCallbackHandler;
import app.util.LogUtil;
import app.util.LogUtils;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.services.ChatRoomService;

import event.ChatRoomJoinedEvent;

public class ChatRoomManager {

    public static String TAG = "RongYunMsgManager";

    public static String getTag() {
        return TAG;
    }

    public static ChatRoomManager instance;

    public static ChatRoomManager getInstance() {
        if (instance == null) {
            synchronized (ChatRoomManager.class) {
                if (instance == null) {
                    instance = new ChatRoomManager();
                }
            }
        }
        return instance;
    }

    public int joinRetryCount = 0;
    /**
     * Created without a Looper argument, so retries are posted to the looper of the thread that
     * first calls getInstance.
     */
    public Handler handler = new Handler();

    public void joinChatRoom(FragmentActivity activity, ChatRoomDetailInfo info) {
        ChatRoomService.stopService();
        String oldRoomId = ChatRoomInfoCache.getInstance().getRoomId();
        // A room id still in the cache means a previous room; it is left and the cache cleared
        // only when it differs from the room being joined, so rejoining the same room keeps the
        // cached state.
        if (!TextUtils.isEmpty(oldRoomId)) {
            if (!oldRoomId.equals(info.getRoomId())) {
                leaveChatRoom(oldRoomId);
                ChatRoomInfoCache.getInstance().reset();
            }
        }
        // When no chat service is bound, the method does nothing: no retry and no finish.
        if (RemoteServiceManager.getInstance().getChatService() != null) {
            try {
                RemoteServiceManager.getInstance().getChatService().addUserListener(info.getRoomId(),
                        20, new RemoteCallbackHandler() {
                    @Override
                    public void onStringReceived(String str) {
                        CallManager.engine.leaveChannel();
                        LogUtil.log("rongyun-msg-manager", getTag(), "joinChatRoom - onError - leaveChannel");
                        try {
                            if (RemoteServiceManager.getInstance().getChatService() != null) {
                                RemoteServiceManager.getInstance().getChatService().clearMessages();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The pre-increment allows three retries: failures one to three give
                        // counts 1 to 3 and schedule another join, while the fourth gives 4 and
                        // finishes the activity.
                        if (++ChatRoomManager.this.joinRetryCount < 4) {
                            handler.postDelayed(() -> retryJoin(activity, info), 200L);
                        } else {
                            activity.finish();
                        }
                    }

                    private void retryJoin(FragmentActivity activity, ChatRoomDetailInfo info) {
                        ChatRoomManager.this.joinChatRoom(activity, info);
                    }

                    @Override
                    public void onBundleReceived(Bundle data) {
                        // A result of 1 means the user was removed from the room: the toast says
                        // so, the counter resets and the screen closes. Any other value, including
                        // 0 when the key is absent, is treated as success.
                        if (data.getInt("join_chat_room_result") == 1) {
                            CallManager.engine.leaveChannel();
                            LogUtil.log("rongyun-msg-manager", getTag(), "joinChatRoom - onError - leaveChannel");
                            ToastUtil.showMessage("您已经被踢出房间");
                            joinRetryCount = 0;
                            activity.finish();
                        } else {
                            ChatRoomManager.this.joinRetryCount = 0;
                            ChatRoomInfoCache.getInstance().setRoomId(info.getRoomId());
                            ChatRoomInfoCache.getInstance().setRoomType(info.getRoomType());
                            ChatMessageSender.getInstance().sendMountsMessage(info.getMounts(), info.getRoomId());
                            RxBus.getDefault().post(new ChatRoomJoinedEvent());
                            LogUtils.logWithObject(getTag(), "加入聊天室成功：" + info.getRoomId());
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
                // A RemoteException from registering uses the same counter and limit as failures
                // reported through the callback.
                if (++joinRetryCount < 4) {
                    handler.postDelayed(() -> joinChatRoom(activity, info), 200L);
                } else {
                    activity.finish();
                }
            }
        }
    }

    public void leaveChatRoom(String roomId) {
        if (RemoteServiceManager.getInstance().getChatService() != null) {
            // Leaving resets the retry counter, which also happens when joinChatRoom leaves a
            // previous room before joining.
            joinRetryCount = 0;
            try {
                // The leave request goes out through addTopicListener; its callback only logs, and
                // a RemoteException is printed and otherwise ignored.
                RemoteServiceManager.getInstance().getChatService().addTopicListener(roomId, new RemoteCallbackHandler() {
                    @Override
                    public void onStringReceived(String str) {

                    }

                    @Override
                    public void onBundleReceived(Bundle data) {
                        LogUtils.logWithObject(getTag(), "离开聊天室成功：" + roomId);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
