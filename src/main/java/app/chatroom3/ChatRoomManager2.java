/*
 * Wraps chat-room and game-room server calls behind a lazily created shared instance. The calls
 * cover speaking status, seat changes, seat limits, the manager role, gift sending, room info
 * edits and leaving a room. Each method builds its arguments or a request object and hands them to
 * BizLayer's chat room module with an AresSubscriber that reacts to the result. Successful seat
 * changes post ChatRoomRefreshSeatInfo on RxBus so listeners reload seat data, and getting onto a
 * seat first asks for audio permissions from the top activity. A successful gift send updates
 * balances in UserCache, reloads a warehouse tab through GiftManager2 and posts
 * SendGiftSuccessEvent.
 */
package app.chatroom3;

import android.Manifest;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoRequest;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendChatRoomGiftRequest;
import com.eltalin.base.network.entity.chatroom.SendChatRoomGiftResponse;
import com.eltalin.base.network.entity.chatroom.SetSeatLimitRequest;
import com.eltalin.base.network.entity.chatroom.UserGetOnSeatRequest;
import com.eltalin.base.rxbus.chatroom.ChatRoomRefreshSeatInfo;
import com.eltalin.base.rxbus.gift.SendGiftSuccessEvent;
import com.eltalin.base.UserCache;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import gift.GiftManager2;

import app.permission.PermissionRequester;

import app.util.LogUtil;

import app.util.ActivityStack;

import app.call.CallManager;

import io.agora.rtc2.RtcEngine;

import java.util.List;

public class ChatRoomManager2 {
    /**
     * Shared instance, set on the first getInstance call; being public and non-final, other code
     * can also read or overwrite it directly.
     */
    public static ChatRoomManager2 instance;
    /**
     * Air-drop gift list kept here so other code can share it; this class only stores and returns
     * it through the accessors below.
     */
    public List<AirDropGiftBean> airDropGifts;
    /**
     * Passed as the second argument of every LogUtil.log call in this class.
     */
    public final String tag = ChatRoomManager2.class.getSimpleName();

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both saw null from each creating an instance.
     */
    public static ChatRoomManager2 getInstance() {
        if (instance == null) {
            synchronized (ChatRoomManager2.class) {
                if (instance == null) {
                    instance = new ChatRoomManager2();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so instances other than the shared one can still be created.
     */
    public ChatRoomManager2() {

    }

    //设置用户发言状态
    public void updateUserMessageStatus(boolean status, String roomId, String userId, int isOwner) {
        // Maps the flag to the server code: true sends 2 and false sends 1, while isOwner is
        // passed through unchanged. A success result is ignored, and errors get only the default
        // AresSubscriber handling.
        int result;
        if (status) {
            result = 2;
        } else {
            result = 1;
        }
        BizLayer.getInstance().getChatRoomModule().userSendMessageStatus(userId, roomId, result, isOwner, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {

            }
        });
    }

    //聊天室上下麦
    public void postChatRoomSeat(int seatNo, boolean mState, String roomId, String accid) {
        // Same as the callback version with a null callback, so the caller is never notified.
        postChatRoomSeatWithCallback(seatNo, mState, roomId, accid, null);
    }

    /**
     * A true mState means the seat is being left (type 2) and false means getting on (type 1); a
     * null accid targets the current user. The callback runs only after a successful get-on,
     * because the take-down branch never calls it.
     */
    public void postChatRoomSeatWithCallback(int seatNo, boolean mState, String roomId, String accid, SeatCallback callback) {
        UserGetOnSeatRequest request = new UserGetOnSeatRequest();
        request.setSeatNo(seatNo);
        request.setRoomId(roomId);
        if (mState) {//麦位状态为true时为下麦
            request.setType(2);
        } else {
            request.setType(1);
        }
        if (accid == null) {//为空时为自己
            request.setTargetUid(UserCache.getAccid());
        } else {
            request.setTargetUid(accid);
        }

        //上麦需要权限
        if (request.getType() == 1) {

            String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS //录音
            };
            PermissionRequester.getInstance().requestPermissionsArray(ActivityStack.getInstance().getTopActivity(), permissions, "聊天室中的语音", new PermissionRequester.PermissionCallback() {

                @Override
                public void open(List<String> permissions) {
                    // The request was fully built before the permission prompt and is captured
                    // here unchanged.
                    BizLayer.getInstance().getChatRoomModule().postUpAndDownSeat(request, new AresSubscriber<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            LogUtil.log("ChatRoom", tag, "postUpAndDownSeat --- 聊天室上麦 --- 房间ID = " + request.getRoomId() + "麦位状态 = " + request.getType() + "座位号 = " + request.getSeatNo());
                            // Listeners for this event reload seat info; it is posted before the
                            // caller's callback runs.
                            RxBus.getDefault().post(new ChatRoomRefreshSeatInfo());
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }

                @Override
                public void notOpen(List<String> permissions, String mPermissionShow) {

                }
            });
        } else {
            // Take-down path needs no permission, and on failure it logs the message before the
            // default error handling.
            BizLayer.getInstance().getChatRoomModule().postUpAndDownSeat(request, new AresSubscriber<Object>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.log("ChatRoom", tag, "postUpAndDownSeat --- 聊天室上麦下麦 --- onError = " + msg);
                    super.onError(code, msg);
                }

                @Override
                public void onSuccess(Object o) {
                    LogUtil.log("ChatRoom", tag, "postUpAndDownSeat --- 聊天室下麦 --- 房间ID = " + request.getRoomId() + "麦位状态 = " + request.getType() + "座位号 = " + request.getSeatNo());
                    // The local recording volume is set to 0 only when the target accid (the
                    // current user's when none was passed in) equals the current user's; taking
                    // another user off the seat leaves the local engine alone.
                    if (CallManager.engine != null && UserCache.getAccid().equals(request.getTargetUid())) {//下麦关闭音量
                        CallManager.engine.adjustRecordingSignalVolume(0);
                    }

                    RxBus.getDefault().post(new ChatRoomRefreshSeatInfo());
                }
            });
        }
    }

    //游戏房间上下麦
    public void postGameRoomSeat(int seatNo, boolean mState, String roomId, String accid) {
        // Game rooms use mState the same way: false gets on with code 1 after permissions, true
        // takes down with code 2. Unlike the chat-room version, accid goes to the server as given,
        // even when null.
        if (!mState) {
            String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS //录音
            };
            PermissionRequester.getInstance().requestPermissionsArray(ActivityStack.getInstance().getTopActivity(), permissions, "游戏室中的语音", new PermissionRequester.PermissionCallback() {
                @Override
                public void open(List<String> permissions) {
                    BizLayer.getInstance().getChatRoomModule().gameRoomUserGetOnSeat(roomId, seatNo, accid, 1, new AresSubscriber<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            RxBus.getDefault().post(new ChatRoomRefreshSeatInfo());
                        }
                    });
                }

                @Override
                public void notOpen(List<String> permissions, String mPermissionShow) {

                }
            });
        } else {
            // A failure here logs and falls back to the default handling, and no seat refresh is
            // posted.
            BizLayer.getInstance().getChatRoomModule().gameRoomUserGetOnSeat(roomId, seatNo, accid, 2, new AresSubscriber<Object>() {

                @Override
                public void onError(int code, String msg) {
                    LogUtil.log("ChatRoom", tag, "postUpAndDownSeat --- 游戏房上麦和下麦 --- onError = " + msg);
                    super.onError(code, msg);
                }

                @Override
                public void onSuccess(Object result) {
                    LogUtil.log("ChatRoom", tag, "postUpAndDownSeat --- 游戏房上麦和下麦 --- 房间ID = " + roomId + "麦位状态 = " + mState + "座位号 = " + seatNo);
                    RtcEngine engine = CallManager.engine;
                    // This zeroes the local recording volume on a successful take-down only when
                    // the accid is the current user's or none was given.
                    if (engine != null && mState && (accid == null || UserCache.getAccid().equals(accid))) {//下麦关闭音量
                        engine.adjustRecordingSignalVolume(0);
                    }

                    RxBus.getDefault().post(new ChatRoomRefreshSeatInfo());
                }
            });
        }
    }

    //设置麦位限制
    public void setSeatLimit(int status, int type, int seatNo, String roomId) {
        // status and type are sent exactly as passed, with no mapping, and both success and
        // failure have no effect beyond the default error handling.
        SetSeatLimitRequest request = new SetSeatLimitRequest();
        request.setStatus(status);
        request.setType(type);
        request.setRoomId(roomId);
        request.setSeatNo(seatNo);
        BizLayer.getInstance().getChatRoomModule().setSeatLimits(request, new AresSubscriber<Object>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onSuccess(Object o) {

            }
        });
    }

    //设置房管或取消房管
    public void setRoomManager(boolean mUserInfo, String roomId, String accid, int roomType) {
        // A true mUserInfo sends code 0 and toasts the cancel message; false sends code 1 and
        // toasts the set message.
        BizLayer.getInstance().getChatRoomModule().setOrCancelManager(accid, mUserInfo ? 0 : 1, roomId, roomType, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.showMessage(mUserInfo ? "取消成功" : "设置成功");
            }
        });
    }
    /**
     * Returns the stored reference itself, so callers share and may mutate the same list.
     */
    public List<AirDropGiftBean> getAirDropGifts() {
        return airDropGifts;
    }
    public void setAirDropGifts(List<AirDropGiftBean> airDropGifts) {
        this.airDropGifts = airDropGifts;
    }
    //发送礼物
    public void sendGift(SelfSendGiftInfo giftInfo, String roomId, int isWarehouseGift, final ResultCallback<SendChatRoomGiftResponse> resultCallback) {
        // Joins recipient ids with commas, with the first element replacing the builder so there
        // is no leading comma. For example, [a, b, c] becomes "a,b,c", and an empty list gives an
        // empty string.
        StringBuilder accids = new StringBuilder();
        for (int i = 0; i < giftInfo.getList().size(); i++) {
            if (i == 0) {
                accids = new StringBuilder(giftInfo.getList().get(i));
            } else {
                accids.append(",").append(giftInfo.getList().get(i));
            }
        }
        SendChatRoomGiftRequest request = new SendChatRoomGiftRequest();
        request.setGiftId(giftInfo.getGiftId());
        request.setUidList(accids.toString());
        request.setGiftNum(giftInfo.getGiftNum());
        request.setIsWareHouse(isWarehouseGift);
        request.setRoomId(roomId);
        request.setTabId(giftInfo.getTabId());
        request.setWareHouseId(giftInfo.getWareHouseId());
        BizLayer.getInstance().getChatRoomModule().postSendMyChatRoomGift(request, new AresSubscriber<SendChatRoomGiftResponse>() {
            @Override
            public void onSuccess(SendChatRoomGiftResponse sendChatRoomGiftResponse) {
                // Heart and non-withdrawable values arrive as strings and go through
                // Float.parseFloat, so a non-numeric value throws NumberFormatException and stops
                // the rest of this handler, including the callback and event.
                UserCache.saveRemainDiamond(sendChatRoomGiftResponse.getRemainDiamond());
                UserCache.saveHeartNum(Float.parseFloat(sendChatRoomGiftResponse.getHeartNum()));
                UserCache.saveNoWithdrawDiamond(Float.parseFloat(sendChatRoomGiftResponse.getNoWithdrawDiamond()));
                // Tab 3 passes the gift's expiry to the warehouse reload, while every other tab
                // passes an empty string; the first argument is always 2.
                if (giftInfo.getTabId() == 3) {
                    GiftManager2.getInstance().loadWarehouseTab(2, giftInfo.getTabId(), giftInfo.getGiftId(), giftInfo.getExpired());
                } else {
                    GiftManager2.getInstance().loadWarehouseTab(2, giftInfo.getTabId(), giftInfo.getGiftId(), "");
                }
                // The caller is told of success before SendGiftSuccessEvent is posted and the send
                // is logged.
                if (resultCallback != null) {
                    resultCallback.onSuccess(sendChatRoomGiftResponse);
                }
                RxBus.getDefault().post(new SendGiftSuccessEvent(giftInfo.getGiftId()));
                LogUtil.log("ChatRoom", tag, "postSendMyChatRoomGift --- 礼物赠送成功 --- 房间ID = " + roomId + "礼物ID = " + giftInfo.getGiftId() + "礼物名称 = " + giftInfo.getGiftName());
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.log("ChatRoom", tag, "postSendMyChatRoomGift --- 礼物赠送失败 --- 房间ID = " + roomId + "礼物ID = " + giftInfo.getGiftId() + "礼物名称 = " + giftInfo.getGiftName());
                // Default error handling runs first, then the caller's onFail, which receives no
                // code or message.
                super.onError(code, msg);
                if (resultCallback != null) {
                    resultCallback.onFail();
                }
            }
        });
    }

    //修改聊天室信息
    public void updateEditInfo(ChatRoomEditInfoRequest request, ResultCallback callback) {
        // callback is a raw ResultCallback, so on success it receives the request that was sent
        // rather than any server response.
        BizLayer.getInstance().getChatRoomModule().updateChatRoomEditInfo(request, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) {
                    callback.onSuccess(request);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Failure runs the default handling before telling the caller, mirroring sendGift.
                super.onError(code, msg);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    //离开聊天室
    public void leaveChatRoom(String roomId) {
        BizLayer.getInstance().getChatRoomModule().leaveRoom(roomId, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.log("ChatRoom", tag, "leaveChatRoom --- 离开房间 --- 房间ID = " + roomId);
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    //游戏房间离开
    public void leaveGameRoom(String roomId) {
        BizLayer.getInstance().getChatRoomModule().leaveGameRoom(roomId, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.log("ChatRoom", tag, "leaveGameRoom --- 离开游戏房间 --- 房间ID = " + roomId);
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    /**
     * onSuccess gets the server response from sendGift but the original request from
     * updateEditInfo, and onFail carries no details.
     */
    public interface ResultCallback<T> {
        void onSuccess(T response);

        void onFail();
    }

    /**
     * Called only by the chat-room seat method, and only after a successful get-on.
     */
    public interface SeatCallback {
        void onSuccess();
    }
}
