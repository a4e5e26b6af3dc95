/*
 * Drives every way of entering a chat room. The join methods funnel into leaveAndJoinRoom, which
 * leaves the cached current room if a different one is requested, then calls postEnterChatRoom.
 * That method sends the enter request and passes the returned room detail to openRoomPage.
 * openRoomPage either routes straight away through openRoomByType, or first waits for the room
 * process to report that it is prepared. Server codes 913 and 947 open the password dialog, and a
 * submitted password goes back through leaveAndJoinRoom with a passWord parameter. The static
 * listener and dialog fields carry this waiting and password state between calls.
 */
package app.chatroom3;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomJoinEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.services.ChatRoomProcessPrepareService;

import app.analytics.AnalyticsTracker;
import app.config.AppGlobals;
import app.config.MainMenuUtils;
import listener.ChatRoomListener;
import app.room.dialog.PasswordInputDialog;
import app.route.ChatRoomRouter;
import app.util.ActivityStack;
import app.util.ClickUtils;
import app.util.LogUtil;
import app.util.TaskDispatcher;
import app.util4.ChatRoomManager;
import app.util4.ProcessUtil;

import org.qiyi.video.svg.event.Event;

import svg.SvgHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 进入房间相关的工具类
 */
public class ChatRoomUtil {

    /**
     * Holds the waiting listener created in openRoomPage. The listener clears this field itself
     * once the prepared event arrives, and setListener lets other code replace or clear it.
     */
    public static ChatRoomListener listener;
    /**
     * The one password dialog owned by this class. While it is showing, repeat password errors
     * clear and reuse it instead of opening another. openRoomPage dismisses it and sets this field
     * to null once a room is about to open.
     */
    public static PasswordInputDialog dialog;

    public static void setListener(ChatRoomListener listener) {
        ChatRoomUtil.listener = listener;
    }

    /**
     * 进入房间
     */
    public static void enterRoomByInfo(ChatRoomDetailInfo chatRoomInfo) {
        // Unlike openRoomPage, this routes at once, without dismissing the password dialog or
        // checking whether the room process is running.
        openRoomByType(chatRoomInfo);
    }

    /**
     * 立即进入房间
     */
    public static void enterRoomNow(String id, Map<String, String> param, ChatRoomBasicInfo basicInfo) {
        // Does not leave the current room first. postEnterChatRoom only rejects an id equal to the
        // chat room service's current room id.
        postEnterChatRoom(id, param, basicInfo);
    }

    /**
     * 加入房间
     */
    public static void joinRoom(String id) {
        leaveAndJoinRoom(id, null, null);
    }

    /**
     * 加入房间
     */
    public static void joinRoomWithInfo(String id, ChatRoomBasicInfo basicInfo) {
        leaveAndJoinRoom(id, null, basicInfo);
    }

    /**
     * 加入房间
     */
    public static void joinRoomWithParams(String id, Map<String, String> params) {
        leaveAndJoinRoom(id, params, null);
    }

    /**
     * 离开原房间后，进入新房间。
     *
     * @param id    room id
     * @param param post enter chat room api params
     */
    public static void leaveAndJoinRoom(String id, Map<String, String> param,
                                        ChatRoomBasicInfo basicInfo) {
        // A null map becomes an empty one, so the enter request and any later password retry
        // always get a map.
        if (param == null) {
            param = new HashMap<>();
        }
        // Any call state above zero blocks joining with a toast, before any room is left.
        if (ARouter.getInstance().navigation(ICallService.class).getCurrentCallState() > 0) {
            ToastUtil.showMessage("正在通话中");
            return;
        }

        // Double clicks and empty ids are dropped silently, with no toast and no request.
        if (!ClickUtils.isDoubleClick() && !TextUtils.isEmpty(id)) {
            // The cached room id picks the path. If it is empty, the new room is entered directly.
            // If it is a different id, that room is left first. If it is the same id, the call
            // goes straight to postEnterChatRoom.
            String currentRoomId = ChatRoomInfoCache.getInstance().getRoomId();
            if (!TextUtils.isEmpty(currentRoomId)) {
                if (!id.equals(currentRoomId)) {
                    // Copied into a final local because param is reassigned above, and the
                    // anonymous subscribers below can only capture effectively final variables.
                    final Map<String, String> finalParam = param;
                    // 类型为5的房间需要调用离开游戏房间接口
                    if (ChatRoomInfoCache.getInstance().getRoomType() != 5) {
                        // Entering is chained in onFinallyEnd rather than onSuccess, so the new
                        // room is requested after the leave call ends, whatever its outcome.
                        // ChatRoomManager is released first on this path only.
                        BizLayer.getInstance().getChatRoomModule().leaveRoom(currentRoomId, new AresSubscriber<Object>() {
                            @Override
                            public void onSuccess(Object object) {
                            }

                            @Override
                            public void onFinallyEnd() {
                                super.onFinallyEnd();
                                ChatRoomManager.getInstance().release();
                                enterRoomNow(id, finalParam, basicInfo);
                            }

                            @Override
                            public boolean onErrorToast() {
                                return false;
                            }
                        });
                    } else {
                        // Game rooms are left through their own call. Unlike the branch above,
                        // this path does not release ChatRoomManager and keeps the subscriber's
                        // default error handling.
                        BizLayer.getInstance().getChatRoomModule().leaveGameRoom(currentRoomId, new AresSubscriber() {
                            @Override
                            public void onSuccess(Object object) {
                            }

                            @Override
                            public void onFinallyEnd() {
                                super.onFinallyEnd();
                                enterRoomNow(id, finalParam, basicInfo);
                            }
                        });
                    }
                } else {
                    // Same id as the current room. postEnterChatRoom checks it again against the
                    // chat room service's room id.
                    postEnterChatRoom(id, param, basicInfo);
                }
            } else {
                postEnterChatRoom(id, param, basicInfo);
            }
        }
    }

    /**
     * 进入房间
     */
    public static void joinRecommendedRoom(String id, @NonNull String recommendUid) {
        // Stays null when recommendUid is empty, and leaveAndJoinRoom then swaps it for an empty
        // map. For example, "" leads to null and then {}, while "42" gives {recommendUid=42}.
        Map<String, String> param = null;
        if (!TextUtils.isEmpty(recommendUid)) {
            param = new HashMap<>();
            param.put("recommendUid", recommendUid);
        }
        joinRoomWithParams(id, param);
    }

    public static void joinRecommendedRoomWithInfo(String id, @NonNull String recommendUid, ChatRoomBasicInfo basicInfo) {
        // Fixes the diversion type to "2" for recommended joins that also carry basic info.
        joinDiversionRoom(id, recommendUid, "2", basicInfo);
    }

    public static void joinDiversionRoom(String id, @NonNull String recommendUid,
                                         String diversionType, ChatRoomBasicInfo basicInfo) {
        // Both keys are added only when recommendUid is non-empty. With an empty recommendUid,
        // diversionType is dropped too and the join is sent without parameters.
        Map<String, String> param = null;
        if (!TextUtils.isEmpty(recommendUid)) {
            param = new HashMap<>();
            // 推荐来源用户的uid
            param.put("recommendUid", recommendUid);
            param.put("diversionType", diversionType);
        }
        leaveAndJoinRoom(id, param, basicInfo);
    }

    /**
     * Each room type sends its own pair of states in order: type 3 sends 1 then 2, type 5 sends 0
     * then 1, all others send 0 then 2. In a process that runs the room screens they are posted as
     * join events, elsewhere set through the remote service. A RemoteException is only printed, and
     * routing still happens. With no remote service there, the room opens without any state update.
     */
    public static void openRoomByType(ChatRoomDetailInfo chatRoomInfo) {
        // The room type also picks the page: 3 opens the live room, 5 the game room, and any other
        // type the ordinary chat room.
        if (chatRoomInfo.getRoomType() == 3) {
            if (ProcessUtil.isInChatroom() || ProcessUtil.isCurrentPackageProcess()) {
                RxBus.getDefault().post(new ChatRoomJoinEvent(1));
                RxBus.getDefault().post(new ChatRoomJoinEvent(2));
            } else if (RemoteServiceHolder.getInstance().getRemoteService() != null) {
                try {
                    RemoteServiceHolder.getInstance().getRemoteService().setState(1);
                    RemoteServiceHolder.getInstance().getRemoteService().setState(2);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            ChatRoomRouter.openLiveChatRoom(chatRoomInfo);
        } else if (chatRoomInfo.getRoomType() == 5) {
            if (ProcessUtil.isInChatroom() || ProcessUtil.isCurrentPackageProcess()) {
                RxBus.getDefault().post(new ChatRoomJoinEvent(0));
                RxBus.getDefault().post(new ChatRoomJoinEvent(1));
            } else if (RemoteServiceHolder.getInstance().getRemoteService() != null) {
                try {
                    RemoteServiceHolder.getInstance().getRemoteService().setState(0);
                    RemoteServiceHolder.getInstance().getRemoteService().setState(1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            ChatRoomRouter.openGameRoom(chatRoomInfo);
        } else {
            if (ProcessUtil.isInChatroom() || ProcessUtil.isCurrentPackageProcess()) {
                RxBus.getDefault().post(new ChatRoomJoinEvent(0));
                RxBus.getDefault().post(new ChatRoomJoinEvent(2));
            } else if (RemoteServiceHolder.getInstance().getRemoteService() != null) {
                try {
                    RemoteServiceHolder.getInstance().getRemoteService().setState(0);
                    RemoteServiceHolder.getInstance().getRemoteService().setState(2);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            ChatRoomRouter.openChatRoom(chatRoomInfo);
        }
    }

    public static void openRoomPage(ChatRoomDetailInfo chatRoomInfo) {
        // Clears the password dialog so it does not stay over the room page.
        // dismissAllowingStateLoss lets the dismissal go through even after the activity has saved
        // its state.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }

        // With the room process already up, routing happens at once. Otherwise a progress
        // indicator is shown and routing waits for the process-prepared event.
        if (ProcessUtil.isChatroomRunning()) {
            LogUtil.log("Chatroom", "ChatRoomUtil", "directly to chat room page");
            openRoomByType(chatRoomInfo);
        } else {//打开等待页面
            // This activity is captured now, and it is the one whose progress is closed later,
            // even if another activity is on top by then.
            FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showMProgress();
            }

            // Kept in the static field so the subscription stays reachable until the prepared
            // event arrives.
            listener = new ChatRoomListener() {

                // Any delivered event closes the progress indicator. Only an event named
                // chat_room_process_prepared_event unsubscribes and opens the room, so other
                // events leave the listener subscribed.
                private void handleProcessReady(FragmentActivity activity, Event event, ChatRoomDetailInfo chatRoomInfo) {
                    //关闭进度条
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).closeProgress();
                    }

                    //去到聊天室
                    if ("chat_room_process_prepared_event".equals(event.getName())) {
                        // Unsubscribing and clearing the field before entering keeps a second
                        // prepared event from opening the room again.
                        SvgHelper.unsubscribe(this);
                        ChatRoomUtil.setListener(null);
                        enterRoomByInfo(chatRoomInfo);
                    }
                }

                @Override
                public void onEvent(Event event) {
                    LogUtil.log("Chatroom", "ChatRoomUtil", "chat room process ready, to chat room page");
                    // Hands the work to the main thread, where the progress indicator is closed
                    // and the room page is opened.
                    TaskDispatcher.postMain(() -> handleProcessReady(activity, event, chatRoomInfo));
                }
            };
            // The subscription is made before the prepare service starts, so a quick prepared
            // event cannot be missed.
            SvgHelper.subscribe("chat_room_process_prepared_event", listener);
            ChatRoomProcessPrepareService.startPrepareService();
        }
    }

    /**
     * 进入房间
     *
     * @param param post enter chat room api params
     */
    public static void postEnterChatRoom(final String roomId, final Map<String, String> param, final ChatRoomBasicInfo basicInfo) {
        //根据开关跳转房间
        if (!MainMenuUtils.hasChatRoomMenu() && !MainMenuUtils.hasChatRoomShieldMenu()) return;

        // While this flag is false, no state is changed and no enter request is sent.
        if (!AppGlobals.enabled) {
            ToastUtil.showMessage("当前在直播间内，请先退出房间");
            return;
        }

        //进入相同房间警告
        if (roomId.equals(ARouter.getInstance().navigation(IChatRoomService.class).getRoomId())) {
            ToastUtil.showMessage("您已经在此房间中！");
            return;
        }

        // In a process that runs the room screens (a chat room process, or the package's own one,
        // where the manifest puts them), a join event is broadcast. Elsewhere, remote state 1 is
        // set before the request.
        if (ProcessUtil.isInChatroom() || ProcessUtil.isCurrentPackageProcess()) {
            RxBus.getDefault().post(new ChatRoomJoinEvent(1));
        } else {
            if (RemoteServiceHolder.getInstance().getRemoteService() != null) {
                try {
                    RemoteServiceHolder.getInstance().getRemoteService().setState(1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        // The room id and params go to the server unchanged, including recommendUid, diversionType
        // or passWord when present.
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, param, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo chatRoomInfo) {
                //保存信息
                if (basicInfo != null) {
                    // Copies server fields onto the caller's basicInfo, which is then sent to
                    // analytics. Tracking happens only when basicInfo was passed.
                    basicInfo.setIs_room_first(chatRoomInfo.isFirstEnter());
                    basicInfo.setRoomid(chatRoomInfo.getRoomId());
                    basicInfo.setCompereInfo(chatRoomInfo.getCompereInfo());
                    basicInfo.setTitle(chatRoomInfo.getRoomName());
                    // The caller's heat value wins. For example, an empty value takes the server
                    // popularity, while "120" is kept.
                    if (TextUtils.isEmpty(basicInfo.getTheHeat())) {
                        basicInfo.setTheHeat(chatRoomInfo.getPopularity());
                    }
                    basicInfo.setRoomtype(chatRoomInfo.getRoomType());
                    AnalyticsTracker.getInstance().track(basicInfo);
                }
                // Opening always goes through openRoomPage, which also dismisses any password
                // dialog still on screen.
                openRoomPage(chatRoomInfo);
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Code 913 adds a wrong-password toast. Code 947 opens the password prompt without
                // one. Both pass true, so an already open dialog clears its input and shows its
                // error text.
                if (code == 913) {
                    ToastUtil.showMessage("密码错误");
                    enterRoomWithPasswordCheck(roomId, param, basicInfo, true);
                } else if (code == 947) {
                    enterRoomWithPasswordCheck(roomId, param, basicInfo, true);
                } else {
                    // Any other code just shows the server's message. No dialog opens and nothing
                    // is retried.
                    ToastUtil.showMessage(errorMsg);
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    /**
     * 根据id进入房间
     */
    public static void enterRoomById(String id) {
        // Goes through the password check with no error flag. For users who are not super admins,
        // this means the password dialog is shown before any join.
        enterRoomWithParams(id, null, null);
    }

    public static void enterRoomWithInfo(String roomId, ChatRoomBasicInfo basicInfo) {
        enterRoomWithParams(roomId, null, basicInfo);
    }

    /**
     * 输入密码后进入房间，不提示密码错误
     */
    public static void enterRoomWithParams(String roomId, Map<String, String> params, ChatRoomBasicInfo basicInfo) {
        // hasError is false here, so a dialog that is already open only clears its input and shows
        // no error text.
        enterRoomWithPasswordCheck(roomId, params, basicInfo, false);
    }

    /**
     * 弹出密码输入框，输入后进入房间；超级管理员直接进入
     */
    public static void enterRoomWithPasswordCheck(String roomId, Map<String, String> params, ChatRoomBasicInfo basicInfo, boolean hasError) {
        // Super admins skip the dialog and join with the given params. A null map is handled by
        // leaveAndJoinRoom.
        if (UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            joinRoomWithParams(roomId, params);
            return;
        }
        // A null map is replaced so the password callback always has a map to write passWord into.
        final Map<String, String> final_params = params == null ? new HashMap<>() : params;
        // With no activity on top there is nowhere to show the dialog, so the call does nothing.
        if (ActivityStack.getInstance().getTopActivity() == null) {
            return;
        }
        FragmentActivity activity = ActivityStack.getInstance().getTopActivity();

        // Reuses the open dialog instead of stacking a second one. The new params and basicInfo
        // are not applied to it, and its listener keeps the values from when it was created.
        if (dialog != null && dialog.isShowing()) {
            dialog.clearInput();
            if (hasError) {
                dialog.showErrorText();
            }
            return;
        }

        // A newly created dialog always gets showError false, so hasError only matters when a
        // dialog is already open.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showError", false);
        dialog = BaseDialogFragment.showDialog(activity, PasswordInputDialog.class, bundle);
        dialog.setInputListener(new PasswordInputDialog.InputCompleteListener() {
            @Override
            public void onComplete(String password) {
                // The same map is reused on each submit, so a later attempt overwrites the earlier
                // password. The retry also leaves the current room first when it differs.
                final_params.put("passWord", password);
                leaveAndJoinRoom(roomId, final_params, basicInfo);
            }
        });
    }
}
