/*
 * Opens the room's dialogs from one shared ChatRoomDialogs object. Each show method packs its
 * arguments into a Bundle under fixed keys and passes it, with the dialog class, to
 * BaseDialogFragment.showDialog or BaseBottomDialog.showWithBundle. Most public entry points are
 * thin wrappers that fill in defaults and delegate to one full method, so the ClickUtils
 * double-click check runs in the method that builds the Bundle. The leave flows write the room id
 * and type into ChatRoomInfoCache and then route button choices to a RoomDialogCallback; the
 * submit path of confirmLeaveRoom goes through an overlay-permission check first. The line-up flow
 * builds a LineUpOnSeatRequest and asks for audio permissions, after which
 * LineUpPermissionCallback and LineUpSubscriber post the request and open the queue list here.
 */
package app.chatroom3;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import app.config.AppGlobals;
import app.dialog.BaseBottomDialog;
import app.dialog5.CommonConfirmDialog;
import app.permission.PermissionRequester;
import app.room.dialog.AnnouncementDialog;
import app.room.dialog.AutoConnectDialog;
import app.room.dialog.BlackListDialog;
import app.room.dialog.ChatRoomMemberDialog;
import app.room.dialog.ChatRoomMoreDialog;
import app.room.dialog.ChatRoomMoreDialog2;
import app.room.dialog.CollectRoomDialog;
import app.room.dialog.FansInformDialog;
import app.room.dialog.FreeWaggleDialog;
import app.room.dialog.HostFocusDialog;
import app.room.dialog.KickUserDialog;
import app.room.dialog.LeaveDialog;
import app.room.dialog.ManagerListDialog;
import app.room.dialog.MicQueueListDialog;
import app.room.dialog.MusicListDialog;
import app.room.dialog.PinMessageDialog;
import app.room.dialog.QueueListDialog;
import app.room.dialog.RankingDialog;
import app.room.dialog.SoundConsoleDialog;
import app.room.dialog.UpMicMemberDialog;
import app.room.dialog.VoteListDialog;
import app.util.ActivityStack;
import app.util.ClickUtils;

import alert.SystemAlertDialog;

import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.GetRoomTopInfo;
import com.eltalin.base.network.entity.chatroom.LineUpOnSeatRequest;
import com.eltalin.base.network.entity.gift.SendGiftObjectUser;
import com.eltalin.room.activity.ChatRoomActivity;
import com.eltalin.room.activity.GameRoomActivity;
import com.eltalin.room.activity.LiveChatRoomActivity;
import com.eltalin.room.dialog.ChatRoomBackGroundDialog;
import com.eltalin.room.fragment.ChatRoomBaseFragment2;
import com.eltalin.room.fragment.ChatRoomPersonalDialog;
import com.eltalin.room.fragment.LineUpTypeDialog;

/**
 * 聊天室对话框管理类
 * 统一管理各种ChatRoom相关的Dialog对话框
 */
public class ChatRoomDialogs {
    
    /**
     * Single shared instance, created on the first getInstance call. The confirmDialog and
     * queueDialog guards only work when callers go through this one object.
     */
    public static ChatRoomDialogs instance;
    
    /**
     * Leave dialog currently open from showLeaveRoomDialog, or null. clearConfirmDialog resets it
     * when the dialog reports dismissal, which lets the next call show a new one.
     */
    public CommonConfirmDialog confirmDialog;
    
    /**
     * Last queue list dialog opened by showQueueDialogWithSeat. The repeat guard reads its
     * isShowing state, so a dismissed dialog no longer blocks a new one.
     */
    public BaseDialogFragment queueDialog;

    /**
     * Result hooks for the leave flows. onCancel runs when the user takes the cancel button of a
     * leave or red-packet dialog. onGranted runs only from checkOverlayPermission, and only when
     * overlay drawing is already allowed.
     */
    public interface RoomDialogCallback {
        void onCancel();
        void onGranted();
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists. The
     * inner test inside the synchronized block stops two threads that both saw null from creating
     * two instances.
     */
    public static ChatRoomDialogs getInstance() {
        if (instance == null) {
            synchronized (ChatRoomDialogs.class) {
                if (instance == null) {
                    instance = new ChatRoomDialogs();
                }
            }
        }
        return instance;
    }

    /**
     * 显示贵族弹窗（带type参数）
     */
    public void showNobelDialogWithType(@NonNull FragmentActivity activity, String mRoomId,
                                        int isNoble, int type, String nobleUrl) {
        // Each show method returns early when ClickUtils reports a double click, so a fast second
        // tap opens nothing. Wrappers that delegate rely on the check in the method they call.
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        mBundle.putInt("is_nobel", isNoble);
        mBundle.putString("nobel_adv_url", nobleUrl);
        mBundle.putInt("roomType", type);
        // Shown as a bottom sheet through BaseBottomDialog, unlike most dialogs here, which go
        // through BaseDialogFragment.showDialog.
        BaseBottomDialog.showWithBundle(activity, ChatRoomMemberDialog.class, mBundle);
    }

    /**
     * 显示贵族弹窗（默认type=2）
     */
    public void showNobelDialog(@NonNull FragmentActivity activity, String mRoomId,
                                int isNoble, String nobleUrl) {
        // Fixes the room type to 2 under the roomType key. For example, showOnlineUserDialog(a,
        // id, 1, url) ends here and opens ChatRoomMemberDialog with is_nobel 1 and roomType 2.
        showNobelDialogWithType(activity, mRoomId, isNoble, 2, nobleUrl);
    }

    /**
     * 显示自动连接麦位弹窗
     */
    public void showAutoConnectDialog(@NonNull FragmentActivity activity, String mRoomId,
                                      byte autoConnect) {
        // Passes seat number 0, so MicQueueListDialog receives room_seat_number 0 together with
        // the given autoConnectSeat byte.
        showSeatAutoConnectDialog(activity, mRoomId, 0, autoConnect);
    }

    /**
     * 显示自动连接指定座位弹窗
     */
    public void showSeatAutoConnectDialog(@NonNull FragmentActivity activity, String mRoomId,
                                          int seatNumber, byte autoConnectSeat) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        mBundle.putInt("room_seat_number", seatNumber);
        mBundle.putByte("autoConnectSeat", autoConnectSeat);
        // The byte goes in under autoConnectSeat, the same key that showAutoConnectRoomDialog uses
        // for AutoConnectDialog.
        BaseBottomDialog.showWithBundle(activity, MicQueueListDialog.class, mBundle);
    }

    /**
     * 显示排行榜对话框
     */
    public void showRoomSettingsDialog(@NonNull FragmentActivity activity, String mRoomId) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        // Opens RankingDialog with only the room id. The three rank aliases near the end of the
        // class all land here.
        BaseDialogFragment.showDialog(activity, RankingDialog.class, mBundle);
    }

    /**
     * 显示房间音乐列表对话框
     */
    public void showRoomPanelDialog(@NonNull FragmentActivity activity, String mRoomId) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        // Opens MusicListDialog with only the room id; showMusicDialog delegates here.
        BaseDialogFragment.showDialog(activity, MusicListDialog.class, mBundle);
    }

    /**
     * 显示投票列表对话框
     */
    public void showRoomOptionsDialog(@NonNull FragmentActivity activity, String mRoomId) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        // Opens VoteListDialog with only the room id.
        BaseDialogFragment.showDialog(activity, VoteListDialog.class, mBundle);
    }


    /**
     * 显示疯狂摇摆对话框
     */
    public void showFreeWaggleDialog(@NonNull FragmentActivity activity, ChatRoomDetailInfo.FreeWaggleConfigDTO mFreeWaggleConfigDTO) {
        if (ClickUtils.isDoubleClick()) return;
        // A null config shows nothing. Otherwise the whole DTO is stored as a Serializable under
        // free_waggle_config.
        if (mFreeWaggleConfigDTO == null) return;
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("free_waggle_config", mFreeWaggleConfigDTO);
        BaseDialogFragment.showDialog(activity, FreeWaggleDialog.class, mBundle);
    }
    
    /**
     * 显示房间信息对话框（粉丝团）
     */
    public void showRoomInfoDialog(@NonNull FragmentActivity activity, String mRoomId) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        // Opens FansInformDialog keyed by room id.
        BaseDialogFragment.showDialog(activity, FansInformDialog.class, mBundle);
    }

    /**
     * 显示聊天室详情对话框（带ui参数）
     */
    public ChatRoomMoreDialog showChatRoomDetail(int ui, @NonNull FragmentActivity activity, ChatRoomDetailInfo mchatRoomDetailInfo, boolean ishoster, boolean mCanPlayMusic, boolean hasMicOn, ChatRoomMoreDialog.ChatRoomMoreListener listener) {
        // Delegates with roomType 0 and isPk false. The ui value becomes the pkStatus entry and
        // hasMicOn becomes isOnSeat; for example, ui=1 with hasMicOn=true gives pkStatus 1 and
        // isOnSeat true. This method can also return null.
        return showChatRoomDetailFull(activity, mchatRoomDetailInfo, ishoster, mCanPlayMusic, 0, false, ui, hasMicOn, listener);
    }

    public ChatRoomMoreDialog showChatRoomDetailFull(@NonNull FragmentActivity activity, ChatRoomDetailInfo mchatRoomDetailInfo, boolean ishoster, boolean mCanPlayMusic, int roomType, boolean isPk, int ui, boolean hasMicOn, ChatRoomMoreDialog.ChatRoomMoreListener listener) {
        // Returns null on a double click, so callers of this method and of showChatRoomDetail must
        // handle a null dialog.
        if (ClickUtils.isDoubleClick()) return null;
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("chat_room_detail", mchatRoomDetailInfo);
        mBundle.putBoolean("is_hoster", ishoster);
        mBundle.putInt("roomType", roomType);
        mBundle.putBoolean("mCanPlayMusic", mCanPlayMusic);
        mBundle.putBoolean("isPk", isPk);
        // The ui argument is stored under the key pkStatus, not under a ui key.
        mBundle.putInt("pkStatus", ui);
        mBundle.putBoolean("isOnSeat", hasMicOn);
        ChatRoomMoreDialog mDialog = BaseDialogFragment.showDialog(activity, ChatRoomMoreDialog.class, mBundle);
        // The listener is set on the instance that showDialog returns. That same instance is
        // handed back so the caller can keep it.
        mDialog.setListener(listener);
        return mDialog;
    }

    /**
     * 显示聊天室详情对话框（带roomType参数）
     */
    public void showChatRoomDetailSimple(@NonNull FragmentActivity activity, ChatRoomDetailInfo mchatRoomDetailInfo, boolean ishoster, boolean mCanPlayMusic, int roomType, ChatRoomMoreDialog.ChatRoomMoreListener listener) {
        // Opens the same dialog with isPk false, pkStatus 0 and isOnSeat false. The dialog that
        // the full method returns is dropped.
        showChatRoomDetailFull(activity, mchatRoomDetailInfo, ishoster, mCanPlayMusic, roomType, false, 0, false, listener);
    }

    /**
     * 显示聊天室详情对话框（带isPk参数）
     */
    public void showChatRoomDetailPk(@NonNull FragmentActivity activity, ChatRoomDetailInfo mchatRoomDetailInfo, boolean ishoster, boolean mCanPlayMusic, int roomType, boolean isPk, ChatRoomMoreDialog.ChatRoomMoreListener listener) {
        // Like showChatRoomDetailSimple, but passes isPk through; pkStatus stays 0 and isOnSeat
        // stays false.
        showChatRoomDetailFull(activity, mchatRoomDetailInfo, ishoster, mCanPlayMusic, roomType, isPk, 0, false, listener);
    }

    /**
     * 显示魔法权限对话框
     */
    public void showMagicAuthorityDialog(@NonNull FragmentActivity activity, ChatRoomDetailInfo mchatRoomDetailInfo, boolean ishoster, boolean hasMagicAuthority, boolean hasHallucinationAuthority, String roomId, int roomType) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("chat_room_detail", mchatRoomDetailInfo);
        mBundle.putBoolean("is_hoster", ishoster);
        mBundle.putBoolean("hasMagicAuthority", hasMagicAuthority);
        mBundle.putBoolean("hasHallucinationAuthority", hasHallucinationAuthority);
        mBundle.putString("room_id", roomId);
        mBundle.putInt("roomType", roomType);
        // Opens ChatRoomMoreDialog2 with both authority flags. showShareDialog and
        // showSettingDialog delegate here.
        BaseDialogFragment.showDialog(activity, ChatRoomMoreDialog2.class, mBundle);
    }

    /**
     * 显示房间管理对话框
     */
    public void showRoomManageDialog(@NonNull FragmentActivity activity, String mRoomId) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        // Opens ManagerListDialog with only the room id.
        BaseDialogFragment.showDialog(activity, ManagerListDialog.class, mBundle);
    }

    /**
     * 显示默认对话框
     */
    public void showDefaultDialog(@NonNull FragmentActivity activity) {
        if (ClickUtils.isDoubleClick()) return;
        // Opens SoundConsoleDialog with no Bundle, so that dialog gets no room id.
        BaseDialogFragment.showDialog(activity, SoundConsoleDialog.class);
    }

    /**
     * 显示礼物对话框
     */
    public void showGiftDialog(@NonNull FragmentActivity activity, String mRoomId, String mAccId) {
        // Passes an empty voiceRingUrl. The chain ends in showGiftDialogFull with seat -1, room
        // type 2 and isOtherRoom false.
        showGiftDialogWithSource(activity, mRoomId, mAccId, "");
    }

    /**
     * 显示礼物对话框（带ui参数）
     */
    public void showGiftDialogWithType(@NonNull FragmentActivity activity, String mRoomId, String mAccId, int ui) {
        // Passes an empty voiceRingUrl and keeps the caller's ui as the room type.
        showGiftDialogWithTypeAndSource(activity, mRoomId, mAccId, "", ui);
    }

    /**
     * 显示礼物对话框（带voiceRingUrl参数）
     */
    public void showGiftDialogWithSource(@NonNull FragmentActivity activity, String mRoomId, String mAccId, String voiceRingUrl) {
        // Fills in fixed values: seat -1, room type 2 and isOtherRoom false.
        showGiftDialogFull(activity, mRoomId, mAccId, voiceRingUrl, -1, 2, false);
    }

    /**
     * 显示礼物对话框（带ui和voiceRingUrl参数）
     */
    public void showGiftDialogWithTypeAndSource(@NonNull FragmentActivity activity, String mRoomId, String mAccId, String voiceRingUrl, int ui) {
        showGiftDialogFull(activity, mRoomId, mAccId, voiceRingUrl, -1, ui, false);
    }

    public void showGiftDialogFull(@NonNull FragmentActivity activity, String mRoomId, String mAccId, String voiceRingUrl, int seatNumber, int ui, boolean isOtherRoom) {
        if (ClickUtils.isDoubleClick()) return;
        // Nothing opens for an empty or null account id, or for the value "-100".
        // TextUtils.isEmpty runs first, so the equals call never sees null.
        if (TextUtils.isEmpty(mAccId) || mAccId.equals("-100")) return;
        Bundle mBundle = new Bundle();
        // The keys here are targetUid and roomId in camel case, unlike the room_id key that the
        // other dialogs receive.
        mBundle.putString("targetUid", mAccId);
        mBundle.putString("roomId", mRoomId);
        mBundle.putBoolean("isOtherRoom", isOtherRoom);
        mBundle.putInt("roomType", ui);
        // The dialog shown is ChatRoomPersonalDialog. When it reports a gift target,
        // sendSeatEffectToRoom opens the hosting room's gift panel for that user, using the seat
        // number and ring URL captured here. Every wrapper in this class passes seat -1.
        BaseDialogFragment.showDialog(activity, ChatRoomPersonalDialog.class, mBundle)
                .setGiftListener(user -> sendSeatEffectToRoom(activity, seatNumber, voiceRingUrl, user));
    }

    /**
     * 显示礼物面板（带isOtherRoom参数）
     */
    public void showGiftDialogOther(@NonNull FragmentActivity activity, String mRoomId, String mAccId, String voiceRingUrl, int ui, boolean isOtherRoom) {
        // The only wrapper here that takes isOtherRoom from the caller.
        showGiftDialogFull(activity, mRoomId, mAccId, voiceRingUrl, -1, ui, isOtherRoom);
    }

    /**
     * Routes a gift target to the gift panel of whichever room activity is hosting.
     * ChatRoomActivity goes through its fragment's showSendGift; LiveChatRoomActivity and
     * GameRoomActivity go through showGiftPanel. Any other activity type makes this a no-op. The
     * sender entry carries the user's avatar, name and uid, the seat number, and voiceRingUrl as
     * the seat effect URL.
     */
    public static void sendSeatEffectToRoom(@NonNull FragmentActivity activity, int seatNumber, String voiceRingUrl, SendGiftObjectUser user) {
        if (activity instanceof ChatRoomActivity) {
            // Reads the public fragment field directly, so it must be set by the time a gift
            // target is picked.
            ChatRoomBaseFragment2 fragment = ((ChatRoomActivity) activity).fragment;
            fragment.showSendGift(fragment.createSendGiftPerson(user.getAvatar(), user.getUserName(), seatNumber, user.getUid(), 1,0).setSeatEffectUrl(voiceRingUrl), 0);
        }else if (activity instanceof LiveChatRoomActivity){
            ((LiveChatRoomActivity) activity).showGiftPanel(((LiveChatRoomActivity) activity).buildSendGiftPerson(user.getAvatar(), user.getUserName(), seatNumber, user.getUid(), 1,0).setSeatEffectUrl(voiceRingUrl),0);
        }else if (activity instanceof GameRoomActivity){
            ((GameRoomActivity) activity).showGiftPanel(((GameRoomActivity) activity).buildSendGiftPerson(user.getAvatar(), user.getUserName(), seatNumber, user.getUid(), 1,0).setSeatEffectUrl(voiceRingUrl),0);
        }
    }

    /**
     * 显示自动连麦对话框
     */
    public void showAutoConnectRoomDialog(@NonNull FragmentActivity activity, String mRoomId, byte connectmai) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        mBundle.putByte("autoConnectSeat", connectmai);
        // AutoConnectDialog gets the same autoConnectSeat key as MicQueueListDialog, but no seat
        // number.
        BaseDialogFragment.showDialog(activity, AutoConnectDialog.class, mBundle);
    }

    /**
     * 显示房间背景对话框
     */
    public void showRoomBackgroundDialog(@NonNull FragmentActivity activity, String mRoomId) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        // Opens ChatRoomBackGroundDialog with only the room id.
        BaseDialogFragment.showDialog(activity, ChatRoomBackGroundDialog.class, mBundle);
    }

    /**
     * 显示指定号码麦位对话框
     */
    public void showSeatPositionDialog(@NonNull FragmentActivity activity, String mRoomId, int seatPosition) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        // The key is spelled seat_postion; UpMicMemberDialog receives the value only under that
        // exact spelling.
        mBundle.putInt("seat_postion", seatPosition);
        BaseDialogFragment.showDialog(activity, UpMicMemberDialog.class, mBundle);
    }

    /**
     * 显示房间置顶对话框
     */
    public void showRoomTopDialog(@NonNull FragmentActivity activity, String mRoomId, GetRoomTopInfo mGetRoomTopInfo) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        mBundle.putSerializable("GetRoomTopInfo", mGetRoomTopInfo);
        // The room top data goes to PinMessageDialog under the key GetRoomTopInfo, next to the
        // room id.
        BaseDialogFragment.showDialog(activity, PinMessageDialog.class, mBundle);
    }

    /**
     * 显示公告对话框
     */
    public void showOwnerContentDialog(@NonNull FragmentActivity activity, String mRoomId, boolean ishoster, String mOwnerContent) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        // The ishoster flag is stored under the key is_owner.
        mBundle.putBoolean("is_owner", ishoster);
        mBundle.putString("content", mOwnerContent);
        BaseDialogFragment.showDialog(activity, AnnouncementDialog.class, mBundle);
    }

    /**
     * 对用户进行踢出房间和黑名单操作
     * @param mTarget_uid       用户uid
     */
    public void showTargetUserDialog(@NonNull FragmentActivity activity, String mRoomId, String mTarget_uid) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        // The key is spelled traget_uid; KickUserDialog receives the uid only under that exact
        // spelling.
        mBundle.putString("traget_uid", mTarget_uid);
        BaseDialogFragment.showDialog(activity, KickUserDialog.class, mBundle);
    }

    /**
     * 确认离开房间对话框
     */
    public void confirmLeaveRoom(@NonNull FragmentActivity activity, @NonNull ChatRoomDetailInfo mChatRoomDetailInfo, boolean isHoster,
                                 RoomDialogCallback roomDialogCallback) {
        if (ClickUtils.isDoubleClick()) return;
        // Writes the room id and type to ChatRoomInfoCache before the dialog opens, so the cache
        // holds this room for the rest of the leave flow, including the callback.
        ChatRoomInfoCache.getInstance().setRoomId(mChatRoomDetailInfo.getRoomId());
        ChatRoomInfoCache.getInstance().setRoomType(mChatRoomDetailInfo.getRoomType());
        Bundle mBundle = new Bundle();
        // The cancel slot carries the leave label and the submit slot carries the label for
        // shrinking the room. So selectCancel is the leave path and selectSubmit is the shrink
        // path.
        mBundle.putString("intent_cancel", "狠心离开");
        mBundle.putString("intent_submit", "缩小房间");
        // Hosts see a different warning text from ordinary members.
        mBundle.putString("intent_content", isHoster ? "你正在主持房间，确定离开？" : "你确定要离开房间？");
        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(activity, CommonConfirmDialog.class, mBundle);
        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {

            @Override
            public void selectSubmit() {
                // Shrinking goes through the overlay-permission check, which calls onGranted right
                // away only if the permission is already held.
                checkOverlayThen(ChatRoomDialogs.this, activity, roomDialogCallback);
            }

            @Override
            public void selectCancel() {
                // Dismisses the dialog before onCancel runs; a null callback just closes the
                // dialog.
                dialog.dismiss();
                if (roomDialogCallback != null) {
                    roomDialogCallback.onCancel();
                }
            }
        });
    }

    /**
     * Static bridge from the anonymous listener to checkOverlayPermission on the given instance;
     * it adds no logic of its own.
     */
    public static void checkOverlayThen(ChatRoomDialogs chatRoomDialogs,@NonNull FragmentActivity activity, RoomDialogCallback roomDialogCallback) {
        chatRoomDialogs.checkOverlayPermission(activity, roomDialogCallback);
    }

    /**
     * 安全显示退出房间对话框
     */
    synchronized public void showLeaveRoomDialog(@NonNull FragmentActivity activity, @NonNull ChatRoomDetailInfo mChatRoomDetailInfo, RoomDialogCallback roomDialogCallback) {
        if (ClickUtils.isDoubleClick()) return;
        // A call made while the previous leave dialog is still showing does nothing. Together with
        // synchronized, this keeps repeated calls from stacking leave dialogs.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        ChatRoomInfoCache.getInstance().setRoomId(mChatRoomDetailInfo.getRoomId());
        ChatRoomInfoCache.getInstance().setRoomType(mChatRoomDetailInfo.getRoomType());
        Bundle mBundle = new Bundle();
        mBundle.putString("intent_cancel", "狠心离开");
        // Here the cancel slot is the leave action, and the submit slot keeps the user in the
        // room.
        mBundle.putString("intent_submit", "取消");
        mBundle.putString("intent_content", "你正在房间内，确定离开？");
        this.confirmDialog = BaseDialogFragment.showDialog(activity, CommonConfirmDialog.class, mBundle);
        confirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {

            @Override
            public void selectSubmit() {

            }

            @Override
            public void selectCancel() {
                // Leaving is reported through onCancel.
                if (roomDialogCallback != null) {
                    roomDialogCallback.onCancel();
                }
            }
        });

        // On dismissal the field is reset to null, which reopens the guard above for the next
        // call.
        this.confirmDialog.setOnBaseDialogDismiss(this::clearConfirmDialog);
    }

    /**
     * 显示退出红包房对话框
     */
    public void showRedPacketExitDialog(@NonNull FragmentActivity activity, @NonNull ChatRoomDetailInfo mChatRoomDetailInfo, RoomDialogCallback roomDialogCallback) {
        if (ClickUtils.isDoubleClick()) return;
        ChatRoomInfoCache.getInstance().setRoomId(mChatRoomDetailInfo.getRoomId());
        ChatRoomInfoCache.getInstance().setRoomType(mChatRoomDetailInfo.getRoomType());
        Bundle mBundle = new Bundle();
        // Unlike the other leave dialogs, this one also sets a title. Submit keeps the user in the
        // room and cancel leaves.
        mBundle.putString("intent_title", "退出将失去红包");
        mBundle.putString("intent_cancel", "不要红包");
        mBundle.putString("intent_submit", "留下看看");
        mBundle.putString("intent_content", "红包马上可以领取了，确定退出当前房间吗");
        LeaveDialog dialog = BaseDialogFragment.showDialog(activity, LeaveDialog.class, mBundle);
        dialog.setListener(new LeaveDialog.LeaveListener() {

            @Override
            public void onSubmit() {
                // Staying only closes the dialog; the callback is not told.
                dialog.dismiss();
            }

            @Override
            public void selectCancel() {
                dialog.dismiss();
                if (roomDialogCallback != null) {
                    roomDialogCallback.onCancel();
                }
            }
        });
    }

    /**
     * Private, so within this class only the dismiss hook registered in showLeaveRoomDialog clears
     * the field.
     */
    private void clearConfirmDialog() {
        confirmDialog = null;
    }
    
    /**
     * 检查悬浮权限
     */
    public final void checkOverlayPermission(@NonNull FragmentActivity activity, RoomDialogCallback roomDialogCallback) {
        // When overlays are not allowed, an explanation alert opens instead of the callback.
        // Neither of its buttons calls onGranted or onCancel, so the callback is reached only when
        // the permission was already held.
        if (!Settings.canDrawOverlays(activity)) {
            new SystemAlertDialog(activity).withTitle("悬浮窗权限")
                    .withMessage("允许悬浮窗权限后，您可以将聊天室、音视频通话窗口化。")
                    .withConfirmText("去开启")
                    .withCancelText("不开启")
                    .withConfirmListener(alertDialog -> onOverlayDialogConfirm(activity, alertDialog))
                    .withCancelListener(ChatRoomDialogs::dismissOverlayDialog)
                    .show();
        } else {
            if (roomDialogCallback != null) {
                roomDialogCallback.onGranted();
            }
        }
    }
    
    private void onOverlayDialogConfirm(@NonNull FragmentActivity activity, SystemAlertDialog alertDialog) {
        // Closes the alert before the settings screen is launched.
        alertDialog.close();
        requestOverlayPermission(activity);
    }

    /**
     * Static so it can be passed as a method reference to withCancelListener; it only closes the
     * alert.
     */
    public static void dismissOverlayDialog(SystemAlertDialog alertDialog) {
        alertDialog.close();
    }
    
    /**
     * 请求悬浮窗权限
     */
    private static final int REQUEST_OVERLAY_CODE = 273;
    
    /**
     * Opens the system settings screen for this app's overlay permission. The outcome returns to
     * the activity's onActivityResult with REQUEST_OVERLAY_CODE; nothing in this class calls the
     * callback again afterwards.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void requestOverlayPermission(@NonNull FragmentActivity activity) {
        // Builds the package URI from AppGlobals.context, so it points at this app's own package
        // entry.
        Uri mUri = Uri.parse("package:" + AppGlobals.context.getPackageName());
        // This literal is the platform's overlay-permission settings action.
        String mAction = "android.settings.action.MANAGE_OVERLAY_PERMISSION";
        activity.startActivityForResult(new Intent(mAction, mUri), REQUEST_OVERLAY_CODE);
    }
    
    // ================================= 排队相关弹窗 =================================
    
    /**
     * 显示排队列表对话框
     */
    public void showQueueDialog(@NonNull FragmentActivity activity, String roomId, int queueListType) {
        // Uses seat number 0 as the default.
        showQueueDialogWithSeat(activity, roomId, queueListType, 0);
    }
    
    /**
     * 显示排队列表对话框（带座位号）
     */
    synchronized public void showQueueDialogWithSeat(@NonNull FragmentActivity activity, String roomId, int queueListType, int roomSeatNumber) {
        // 防止重复打开排队弹窗
        if (queueDialog != null && queueDialog.isShowing()) {
            // This method has no ClickUtils check; the guard above is its only protection against
            // repeats. So LineUpSubscriber can call it after each request without stacking queue
            // lists.
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", roomId);
        // The queueListType value goes under QUEUE_LIST_TYPE. LineUpSubscriber passes the seat
        // type in this slot.
        mBundle.putInt("QUEUE_LIST_TYPE", queueListType);
        mBundle.putInt("room_seat_number", roomSeatNumber);
        // Stored so the guard above can see this dialog on the next call.
        this.queueDialog = BaseDialogFragment.showDialog(activity, QueueListDialog.class, mBundle);
    }
    
    /**
     * 上麦排队（普通上麦）
     */
    public void lineUpOnSeat(@NonNull FragmentActivity activity, String roomId, int seatType) {
        // Passes seatNumber 0 and queueType 0. Since queueType is not 3, LineUpSubscriber opens
        // the queue list after the request whenever the mic is off.
        lineUpOnSeatRequest(activity, roomId, seatType, 0, 0);
    }
    
    /**
     * 排队上麦（带线类型）
     */
    public void lineUpOnSeatWithType(@NonNull FragmentActivity activity, String roomId, int seatType, int queueType) {
        // A queueType of 3 stops LineUpSubscriber from opening the queue list; any other value
        // keeps that step.
        lineUpOnSeatRequest(activity, roomId, seatType, 0, queueType);
    }
    
    /**
     * 统一的排队上麦请求
     */
    public void lineUpOnSeatRequest(@NonNull FragmentActivity activity, String roomId, int seatType, int seatNumber, int queueType) {
        // The request carries the room id, the seat type, the current user's account id from
        // UserCache and type 1. seatNumber and queueType stay out of it and travel only in the
        // callback.
        LineUpOnSeatRequest request = new LineUpOnSeatRequest();
        request.setRoomId(roomId);
        request.setSeatType(seatType);
        request.setTargetUid(UserCache.getAccid());
        request.setType(1);

        String[] permission = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
        // Permissions are requested against the top activity from ActivityStack, not the activity
        // argument, which is kept only for opening the queue dialog. The request is posted only
        // when the permissions are opened.
        PermissionRequester.getInstance().requestPermissionsArray(ActivityStack.getInstance().getTopActivity(), permission, "聊天室中的语音", new LineUpPermissionCallback(this, request, seatType, queueType, activity, roomId, seatNumber));
    }


    /**
     * 默认排队上麦
     */
    public void lineUpOnSeatDefault(@NonNull FragmentActivity activity, String roomId) {
        // Seat 0 means the user picks the seat type.
        lineUpOnSeatConfirm(activity, roomId, 0);
    }
    
    /**
     * 排队上麦（带确认对话框）
     */
    public void lineUpOnSeatConfirm(@NonNull FragmentActivity activity, String roomId, int roomSeatNumber) {
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        // Seat 1 skips the choice and lines up with seat type 2 at seat 1. Any other seat number
        // asks through LineUpTypeDialog; for example, roomSeatNumber 0 opens the picker.
        if (roomSeatNumber == 1) {
            lineUpOnSeatRequest(activity, roomId, 2, roomSeatNumber, 0);
        } else {
            // 由用户选择上麦类型
            LineUpTypeDialog lineUpTypeDialog = BaseDialogFragment.showDialog(activity, LineUpTypeDialog.class);
            lineUpTypeDialog.setListener(new LineUpTypeDialog.Listener() {

                @Override
                public void onSubmit() {
                    // Submit lines up with seat type 2 and cancel with seat type 1, both at seat 0
                    // with queueType 0.
                    lineUpOnSeat(activity, roomId, 2);
                }

                @Override
                public void selectCancel() {
                    lineUpOnSeat(activity, roomId, 1);
                }
            });
        }
    }


    // ================================= 其他弹窗 =================================
    
    /**
     * 显示房间游戏弹窗
     */
    public void showRoomGameDialog(@NonNull FragmentActivity activity, String mRoomId) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        // Opens BlackListDialog with only the room id.
        BaseDialogFragment.showDialog(activity, BlackListDialog.class, mBundle);
    }
    
    /**
     * 显示房间照片对话框
     */
    public void showRoomPhotoDialog(@NonNull FragmentActivity activity, String mRoomId, String mPhoto) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("room_id", mRoomId);
        // CollectRoomDialog gets the picture under chat_room_photo; showRoomFloatWindow delegates
        // here.
        mBundle.putString("chat_room_photo", mPhoto);
        BaseDialogFragment.showDialog(activity, CollectRoomDialog.class, mBundle);
    }
    
    /**
     * 显示主播关注对话框
     */
    public void showHosterDialog(@NonNull FragmentActivity activity, String hosterId) {
        if (ClickUtils.isDoubleClick()) return;
        Bundle mBundle = new Bundle();
        // The id is stored with putSerializable under hoster_id.
        mBundle.putSerializable("hoster_id", hosterId);
        BaseDialogFragment.showDialog(activity, HostFocusDialog.class, mBundle);
    }

    // ---- Names the room screens call for the dialogs above ----

    /** The room's rank list (ranking dialog). */
    public void showHotRankDialog(@NonNull FragmentActivity activity, String roomId) {
        // Alias that opens RankingDialog through showRoomSettingsDialog, double-click check
        // included.
        showRoomSettingsDialog(activity, roomId);
    }

    /**
     * The second and third aliases open the same ranking dialog.
     */
    public void showHotHumanDialog(@NonNull FragmentActivity activity, String roomId) {
        showRoomSettingsDialog(activity, roomId);
    }

    public void showPopularityRank(@NonNull FragmentActivity activity, String roomId) {
        showRoomSettingsDialog(activity, roomId);
    }

    /** The room's music list. */
    public void showMusicDialog(@NonNull FragmentActivity activity, String roomId) {
        showRoomPanelDialog(activity, roomId);
    }

    /** The online member list (with the noble tab). */
    public void showOnlineUserDialog(@NonNull FragmentActivity activity, String roomId, int isNoble, String nobleUrl) {
        // Goes through showNobelDialog, so the member dialog always opens with roomType 2.
        showNobelDialog(activity, roomId, isNoble, nobleUrl);
    }

    /**
     * Same path as showOnlineUserDialog.
     */
    public void showNobleDialog(@NonNull FragmentActivity activity, String roomId, int isNoble, String nobleUrl) {
        showNobelDialog(activity, roomId, isNoble, nobleUrl);
    }

    /** The room's settings/share sheet with the magic and hallucination entries. */
    public void showShareDialog(@NonNull FragmentActivity activity, ChatRoomDetailInfo info, boolean isHoster, boolean hasMagicAuthority,
                                boolean hasHallucinationAuthority, String roomId, int roomType) {
        // Opens ChatRoomMoreDialog2; showSettingDialog below takes the same path.
        showMagicAuthorityDialog(activity, info, isHoster, hasMagicAuthority, hasHallucinationAuthority, roomId, roomType);
    }

    public void showSettingDialog(@NonNull FragmentActivity activity, ChatRoomDetailInfo info, boolean isHoster, boolean hasMagicAuthority,
                                  boolean hasHallucinationAuthority, String roomId, int roomType) {
        showMagicAuthorityDialog(activity, info, isHoster, hasMagicAuthority, hasHallucinationAuthority, roomId, roomType);
    }

    /** A user's card in the room (ui is the room type the card is opened from). */
    public void showUserCard(@NonNull FragmentActivity activity, String roomId, String uid, int ui) {
        // Opens ChatRoomPersonalDialog through the gift chain with an empty ring URL and seat -1.
        // An empty uid, or the value "-100", opens nothing.
        showGiftDialogWithType(activity, roomId, uid, ui);
    }

    public void showUserInfoDialog(@NonNull FragmentActivity activity, String roomId, String uid, int ui) {
        showGiftDialogWithType(activity, roomId, uid, ui);
    }

    public void showUserInfoDialog(@NonNull FragmentActivity activity, String roomId, String uid, String voiceRingUrl, int ui) {
        // Overload that keeps a voice ring URL, so a gift sent from the card carries it as the
        // seat effect.
        showGiftDialogWithTypeAndSource(activity, roomId, uid, voiceRingUrl, ui);
    }

    /** Kick-out and black-list actions on a user. */
    public void showKickOutDialog(@NonNull FragmentActivity activity, String roomId, String uid) {
        showTargetUserDialog(activity, roomId, uid);
    }

    /** Pick a member to invite onto this seat. */
    public void showInviteToSeatDialog(@NonNull FragmentActivity activity, String roomId, int seatPosition) {
        showSeatPositionDialog(activity, roomId, seatPosition);
    }

    /** The collect-room prompt with the room's picture. */
    public void showRoomFloatWindow(@NonNull FragmentActivity activity, String roomId, String photo) {
        showRoomPhotoDialog(activity, roomId, photo);
    }

    /**
     * Alias for showOwnerContentDialog; the isHoster flag ends up under is_owner.
     */
    public void showAnnouncementDialog(@NonNull FragmentActivity activity, String roomId, boolean isHoster, String content) {
        showOwnerContentDialog(activity, roomId, isHoster, content);
    }
}
