package com.eltalin.room.activity;

import svga.SvgaParser;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.gift.GiftComboFinishEvent;
import com.eltalin.base.eventbus.gift.UpdateCansEvent;
import com.eltalin.base.eventbus.gift.UpdateDiamondEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketNumEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoRequest;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.chatroom.VideoChatRoomConfigResponse;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.rxbus.chatroom.AltUserEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomCollectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomJoinEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomLiveVideoSettingEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomRefreshSeatInfo;
import com.eltalin.base.rxbus.chatroom.EmoijMsgEvent;
import com.eltalin.base.rxbus.chatroom.GiftFullScreenAnimRunEvent;
import com.eltalin.base.rxbus.chatroom.UserInfoUpdateEvent;
import com.eltalin.base.rxbus.chatroom.ZhuanPanEvent;
import com.eltalin.base.rxbus.im.SelectGifEvent;
import com.eltalin.base.rxbus.main.RongYunReconnectEvent;
import com.eltalin.base.widget.adv.AdvBannerView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.widget.MyLiveSeatView;
import com.eltalin.room.widget.VideoPkSeatView;

import app.greet.EmojiAdapter;
import app.room.dialog.RedPacketDialog;

import family.FamilyMemberFragment;
import app.util.CacheStore;
import io.agora.rtc2.video.VideoEncoderConfiguration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import app.dialog5.CommonConfirmDialog;
import turntable.TurnTableDialog;
import app.call.CallManager;
import gift.GiftManager;
import room.gift.SendStrategy;
import room.gift.SendType;
import event.GiftSendEvent;
import app.chat.ChatRoomMsgBean;
import keys.CacheKeys;
import callback.ChatRoomListener;
import audio.AudioMixingManager;

/**
 * 直播聊天室
 */
@Route(path = "/room/LiveChatRoomActivity")
public class LiveChatRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener,
        AudioMixingManager.AudioMixingListener, SensorEventListener {
    public EmoticonsEditText inputEditText;
    public View contentView;
    public VideoPkSeatView bottomPkSeatView;
    public EmojiAdapter chatPresenter;
    public DanmuView danmuView;
    public VideoChatRoomConfigResponse.OsMode osMode;
    public com.app.hubert.guide.core.a guideController;
    public FrameLayout beautyFrameLayout;
    public FrameLayout heartImage;
    public FrameLayout beatContainer;
    public int activeSeatCount;
    public TextView tipsText;
    public TurnTableDialog turnTableDialog;
    public int seatIndex;
    public Bitmap coverBitmap;
    public int lastSeatIndex;
    public MyLiveSeatView liveSeatView;
    public TextView statusText;
    public AdvBannerView advBannerView;
    public RelativeLayout bottomLayout;
    public TextView countdownText;
    public ScaleAnimation giftScaleAnimation;
    public TextView seatCountText;
    public RoundImageView avatarView;
    public TextView giftNumText;
    public RelativeLayout giftLeftLayout;
    public RelativeLayout chatRoomLayout;
    public DonutProgress donutProgress;
    public TextView giftCountText;
    public TextView balanceText;
    public View giftPanelView;
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;
    public ImageView batterIconView;
    public View comboOverlay;
    public AnimatorSet animatorSet;
    public Animation giftAnimation;
    public ImageView banWheatImage;
    public SelfSendGiftInfo selfGiftInfo;
    public View maskView;
    public TextView giftNameText;
    public TextView mXButton;
    public ImageView danmuCircleImageView;
    public int randomInt;
    public SvgaParser giftAnimHelper;
    public SVGAImageView rewardSvgaView;
    public String currentMusicName;
    public RecyclerView chatRecycler;
    public RelativeLayout playingLayout;
    public Runnable followPromptTask;
    public RelativeLayout bottomBarLayout;
    public long enterRoomCountTime;
    public VideoPkSeatView leftPkSeatView;
    public RedPacketDialog enterRoomRedbagDialog;
    public VideoPkSeatView rightPkSeatView;
    public Button sendButton;
    //倒计时
    public CountDownTimer countDownTimer2;
    public TextView titleText;
    public String TAG = LiveChatRoomActivity.class.getSimpleName();
    public int maxSeatCount = 2;
    public int unreadCount = 0;
    /**
     * This starts as true and is set to true again before the join event finishes the activity.
     */
    public boolean exitRequested = true;
    /**
     * Five minutes in milliseconds: 1000 × 60 × 5 = 300000.
     */
    public long countdownDuration = 1000 * 60 * 5;
    public int captain = -1;
    public List<CommonConfirmDialog> inviteDialogs = new ArrayList<>();
    public FamilyMemberFragment giftQueueHelper = new FamilyMemberFragment();
    public int exitReason = 0;
    public List<AirDropGiftBean> airDropGifts = new ArrayList<>();
    public Queue<GiftFullScreenAnimInfo> giftAnimQueue = new LinkedList<>();
    public boolean hasShow = false;
    public int mediaState = 0;
    public int freeGearNum = 0;

    // Static accessors used by the activity's helper classes
    public static VideoPkSeatView getRightPkSeatView(LiveChatRoomActivity activity) {
        return activity.rightPkSeatView;
    }

    public static void callRefreshViews(LiveChatRoomActivity activity) {
        activity.refreshViews();
    }

    public static FragmentActivity getHostActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    private void onChatRoomCollect(ChatRoomCollectEvent o) {
        setCollectState(o.type);
    }

    public static VideoPkSeatView getBottomPkSeatView(LiveChatRoomActivity activity) {
        return activity.bottomPkSeatView;
    }

    public static void callResetViews(LiveChatRoomActivity activity) {
        activity.resetViews();
    }

    public static FragmentActivity getFragmentActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    private void onGiftFullScreenAnimRun(GiftFullScreenAnimRunEvent o) {
        playNextFullScreenAnim();
    }

    public static FamilyMemberFragment getGiftQueueHelper(LiveChatRoomActivity activity) {
        return activity.giftQueueHelper;
    }

    public static void callSetEnabledState(LiveChatRoomActivity activity, boolean enabled) {
        activity.setEnabledState(enabled);
    }

    public static FragmentActivity getAttachedActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    /**
     * 用户数据更新
     */
    private void onUserInfoUpdate(UserInfoUpdateEvent o) {
        // The user profile is fetched again, and the subscriber applies the result to this
        // activity.
        BizLayer.getInstance().getMineModule().getMineUserInfo(new UserInfoRefreshSubscriber(this));
    }

    public static AnimatorSet getAnimatorSet(LiveChatRoomActivity activity) {
        return activity.animatorSet;
    }

    public static void callReloadData(LiveChatRoomActivity activity) {
        activity.reloadData();
    }

    public static FragmentActivity getRoomActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    private void onRoomMessage(GiftSendEvent giftEvent) {
        // The gift panel opens without a preselected recipient, using the count from the event.
        showGiftPanel(null, giftEvent.getCount());
    }

    public static String getTag(LiveChatRoomActivity activity) {
        return activity.TAG;
    }

    public static RoundImageView getAvatarView(LiveChatRoomActivity activity) {
        return activity.avatarView;
    }

    public static void callRebindViews(LiveChatRoomActivity activity) {
        activity.rebindViews();
    }

    public static FragmentActivity getCurrentActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    private void onGiftComboFinish(GiftComboFinishEvent giftEvent) {
        // A combo is ignored when the room id is empty, when there is no gift info, or when the
        // gift type id is 1397.
        if (TextUtils.isEmpty(giftEvent.getRoomId()))
            return;
        if (giftEvent.getGiftInfo() == null)
            return;
        if (giftEvent.getGiftInfo().getTypeId() == 1397)
            return;

        // The send strategy is picked by gift type. A type with no handler is silently dropped.
        SendStrategy sendStrategy = SendType.getHandler(giftEvent.getGiftInfo().getType());
        if (sendStrategy != null) {
            sendStrategy.onSendToLiveRoom(this, mChatRoomDetailInfo, giftEvent.getGiftInfo(), false);
        }
    }

    public static AdvBannerView getAdvBannerView(LiveChatRoomActivity activity) {
        return activity.advBannerView;
    }

    public static RelativeLayout getBottomLayout(LiveChatRoomActivity activity) {
        return activity.bottomLayout;
    }

    public static void callSendEmojiMessage(LiveChatRoomActivity activity, EmojiResponse response) {
        activity.sendEmojiMessage(response);
    }

    private void onRongYunReconnect(RongYunReconnectEvent event) {
        // After an IM reconnect, the room is re-entered with diversionType "4". Nothing happens if
        // no room detail is bound.
        if (mChatRoomDetailInfo != null) {
            Map<String, String> values = new HashMap<>();
            values.put("diversionType", "4");
            enterChatRoom(mChatRoomDetailInfo.getRoomId(), values);
        }
    }

    public static List getAirDropGifts(LiveChatRoomActivity activity) {
        return activity.airDropGifts;
    }

    public static RelativeLayout getGiftLeftLayout(LiveChatRoomActivity activity) {
        return activity.giftLeftLayout;
    }

    public static void callSetCollectState(LiveChatRoomActivity activity, int type) {
        activity.setCollectState(type);
    }

    private void onRefreshSeatInfo(ChatRoomRefreshSeatInfo refreshSeatInfo) {

    }

    public static int getLastSeatIndex(LiveChatRoomActivity activity) {
        return activity.lastSeatIndex;
    }

    public static RecyclerView getChatRecycler(LiveChatRoomActivity activity) {
        return activity.chatRecycler;
    }

    public static void callUpdateLayout(LiveChatRoomActivity activity) {
        activity.updateLayout();
    }

    private void onUpdateDiamond(UpdateDiamondEvent event) {
        // The diamond balance is truncated to an int for display.
        balanceText.setText(String.valueOf((int) GiftManager.getInstance().getDiamond()));
    }

    public static long getEnterRoomCountTime(LiveChatRoomActivity activity) {
        return activity.enterRoomCountTime;
    }

    public static VideoChatRoomConfigResponse.OsMode getOsMode(LiveChatRoomActivity activity) {
        return activity.osMode;
    }

    public static void callApplyVideoEncoderConfig(LiveChatRoomActivity activity) {
        activity.applyVideoEncoderConfig();
    }

    private void onSelectGif(SelectGifEvent event) {
        // Type 3 loads the first page (offset 0, 10 items) of the chosen album. Type 4 sends the
        // chosen emoji right away. Other types are ignored.
        if (event.getType() == 3) {
            BizLayer.getInstance().getMessageModule().album(event.getAlbums().getAid(), 0, 10, new EmojiListSubscriber(LiveChatRoomActivity.this));
        } else if (event.getType() == 4) {
            sendEmojiMessage(event.getEmoji());
        }
    }

    public static DanmuView getDanmuView(LiveChatRoomActivity activity) {
        return activity.danmuView;
    }

    public static int getExitReason(LiveChatRoomActivity activity) {
        return activity.exitReason;
    }

    public static void callApplyEncoderResolution(LiveChatRoomActivity activity, String frame, String resolution,
                                                  int videoBitRate) {
        activity.applyEncoderResolution(frame, resolution, videoBitRate);
    }

    private void onLiveVideoSetting(ChatRoomLiveVideoSettingEvent o) {
        applyVideoEncoderConfig();
    }

    public static Bitmap getCoverBitmap(LiveChatRoomActivity activity) {
        return activity.coverBitmap;
    }

    public static int getMaxSeatCount(LiveChatRoomActivity activity) {
        return activity.maxSeatCount;
    }

    public static void callSetupRemoteVideoView(LiveChatRoomActivity activity, ViewGroup group, int uid) {
        activity.setupRemoteVideoView(group, uid);
    }

    private void onChatRoomJoin(ChatRoomJoinEvent o) {
        // Only type 0 closes the room. exitRequested is set before finish so the exit is treated
        // as requested.
        if (o.getType() == 0) {
            exitRequested = true;
            finish();
        }
    }

    public static EmoticonsEditText getInputEditText(LiveChatRoomActivity activity) {
        return activity.inputEditText;
    }

    public static ScaleAnimation getGiftScaleAnimation(LiveChatRoomActivity activity) {
        return activity.giftScaleAnimation;
    }

    public static void callRefreshLayout(LiveChatRoomActivity activity) {
        activity.refreshLayout();
    }

    private void onUpdateCans(UpdateCansEvent event) {
        // The cans balance is shown only for a non-warehouse gift (0). Warehouse gifts show their
        // packet count instead.
        if (selfGiftInfo != null && selfGiftInfo.getIsWareHouse() == 0) {
            balanceText.setText(GiftManager.getInstance().getCans());
        }
    }

    public static EmojiAdapter getChatPresenter(LiveChatRoomActivity activity) {
        return activity.chatPresenter;
    }

    public static int getActiveSeatCount(LiveChatRoomActivity activity) {
        return activity.activeSeatCount;
    }

    public static void callShowSelfSendGift(LiveChatRoomActivity activity, SelfSendGiftInfo info, List list) {
        activity.showSelfSendGift(info, list);
    }

    private void onUpdatePacketNum(UpdatePacketNumEvent event) {
        // This reads selfGiftInfo without a null check, so a gift must already be selected when
        // this event arrives. The balance changes only for a warehouse gift (1) whose id matches
        // the updated gift.
        if (selfGiftInfo.getIsWareHouse() == 1) {
            if (selfGiftInfo.getGiftId() == event.getGift().getGift()) {
                balanceText.setText(String.valueOf(event.getGift().getCounts()));
            }
        }
    }

    public static SVGAImageView getRewardSvgaView(LiveChatRoomActivity activity) {
        return activity.rewardSvgaView;
    }

    public static SelfSendGiftInfo getSelfGiftInfo(LiveChatRoomActivity activity) {
        return activity.selfGiftInfo;
    }

    public static void callOpenDialog(LiveChatRoomActivity activity, FragmentActivity fragmentActivity, String first,
                                      String second) {
        activity.openDialog(fragmentActivity, first, second);
    }

    private void onAltUser(AltUserEvent event) {
        // The mention is applied 500 ms later through the handler instead of right away.
        mHandler.postDelayed(new MentionUserRunnable(this, event), 500);
    }

    public static com.app.hubert.guide.core.a getGuideController(LiveChatRoomActivity activity) {
        return activity.guideController;
    }

    public static Button getSendButton(LiveChatRoomActivity activity) {
        return activity.sendButton;
    }

    public static void callOpenOptionDialog(LiveChatRoomActivity activity, FragmentActivity fragmentActivity,
                                            String first, String second, String third, int firstValue,
                                            int secondValue) {
        activity.openOptionDialog(fragmentActivity, first, second, third, firstValue, secondValue);
    }

    private void onEditInfo(ChatRoomEditInfoRequest request) {
        // An empty announcement leaves the current one unchanged.
        if (!TextUtils.isEmpty(request.getAnnouncement())) {
            mChatRoomDetailInfo.setAnnouncement(request.getAnnouncement());
        }
    }

    public static View getMaskView(LiveChatRoomActivity activity) {
        return activity.maskView;
    }

    public static TextView getStatusText(LiveChatRoomActivity activity) {
        return activity.statusText;
    }

    public static void callUpdateCounts(LiveChatRoomActivity activity, int first, int second) {
        activity.updateCounts(first, second);
    }

    private void onMessageEvent(ChatRoomMsgBean o) {
        appendMessage(o);
    }

    public static FrameLayout getHeartImage(LiveChatRoomActivity activity) {
        return activity.heartImage;
    }

    public static TextView getCountdownText(LiveChatRoomActivity activity) {
        return activity.countdownText;
    }

    public static void callUpdateSeat(LiveChatRoomActivity activity, ChatRoomSeatInfo info, boolean first,
                                      boolean second) {
        activity.updateSeat(info, first, second);
    }

    private void onEmojiMsg(EmoijMsgEvent event) {
        showInviteDialog();
    }

    public static FrameLayout getBeatContainer(LiveChatRoomActivity activity) {
        return activity.beatContainer;
    }

    public static TextView getSeatCountText(LiveChatRoomActivity activity) {
        return activity.seatCountText;
    }

    public static void callShowText(LiveChatRoomActivity activity, String text) {
        activity.showText(text);
    }

    private void onZhuanPan(ZhuanPanEvent event) {
        openTurnTableGame();
    }

    public static FrameLayout getBeautyFrameLayout(LiveChatRoomActivity activity) {
        return activity.beautyFrameLayout;
    }

    public static TextView getGiftNameText(LiveChatRoomActivity activity) {
        return activity.giftNameText;
    }

    public static void callUpdateState(LiveChatRoomActivity activity) {
        activity.updateState();
    }

    private void onRefreshRoom() {
        showEnterRoomRedbagDialog();
    }

    /**
     * This is a fixed limit of 8, separate from maxSeatCount, which starts at 2.
     */
    public final int getSeatLimit() {
        return 8;
    }

    public void showSeatFrame(int uid) {
        // Remote video is rendered into heartImage only once the engine exists. Otherwise the call
        // does nothing.
        if (CallManager.engine != null) {
            setupRemoteVideoView(heartImage, uid);
        }
    }

    // 工具方法： 构建一个新消息的文字
    public final String buildUnreadMessage() {
        // The count is capped for display: at 99 or more the text shows "99+", and 5 shows "5".
        if (unreadCount >= 99) {
            return String.format(getString(R.string.new_msg_coming), "99+");
        }
        return String.format(getString(R.string.new_msg_coming), "" + unreadCount);
    }

    public final void bindUnreadMsgView() {
        tipsText = (TextView) contentView.findViewById(R.id.tv_unread_msg);
    }

    // 创建一个礼物UI 状态
    public SendGiftPerson buildSendGiftPerson(String avatar, String name, int index, String uid, int isSelected,
                                              int isInSeat) {
        // isSelected and isInSeat are passed as 0 or 1 flags and stored unchanged.
        SendGiftPerson of = new SendGiftPerson();
        of.setAvatar(avatar);
        of.setUserName(name);
        of.setSeatIndex(index);
        of.setUid(uid);
        of.setIsSelected(isSelected);
        of.setIsInSeat(isInSeat);
        return of;
    }

    /**
     * Encoder settings come from the cached live mode: 1 means entertainment, anything else means
     * dance. The defaults are 15 fps, 1280 x 720 and 2260 bitrate.
     */
    public final void applyVideoEncoderConfig() {
        String frame = "15";
        String resolution = "1280 x 720";
        int videoBitRate = 2260;
        try {
            VideoChatRoomConfigResponse.Config config;
            // When no mode is cached, the default of 1 selects the entertainment config.
            if (CacheStore.getInstance().get(CacheKeys.liveModeKey(), Integer.valueOf(1)).intValue() == 1) {
                config = osMode.getEntertainmentMode();
            } else {
                config = osMode.getDanceMode();
            }

            frame = config.getFrame();
            resolution = config.getResolution();
            // Integer.valueOf throws on a non-numeric bitrate. Frame and resolution read before
            // the failure are still kept.
            videoBitRate = Integer.valueOf(config.getBitRate());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Values that could not be read fall back to the defaults
            frame = TextUtils.isEmpty(frame) ? "15" : frame;
            resolution = TextUtils.isEmpty(resolution) ? "1280 x 720" : resolution;
            videoBitRate = videoBitRate != 0 ? videoBitRate : 2260;
            applyEncoderResolution(frame, resolution, videoBitRate);
        }
    }

    // 添加
    public void addSeatPerson(List<SendGiftPerson> personList, SendGiftPerson person) {
        ChatRoomSeatInfo currentSeatInfo = liveSeatView.getChatRoomSeatInfo();
        // No gift target is added when the seat occupant is the current user, or when the seat uid
        // is null or "0", which means an empty seat.
        if (!isCurrentUser(currentSeatInfo.getUid())  && currentSeatInfo.getUid() != null&& !currentSeatInfo.getUid().equals("0")) {
            if (person != null) {
                // The seat user is preselected (isSelected 1) only when the passed person has the
                // same uid. Every entry added here uses seat index 0 and is marked as in the seat.
                if (person.getUid().equals(currentSeatInfo.getUid())) {
                    personList.add(buildSendGiftPerson(currentSeatInfo.getAvatar(), currentSeatInfo.getUsername(), 0,
                            currentSeatInfo.getUid(), 1, 1));
                } else {
                    personList.add(buildSendGiftPerson(currentSeatInfo.getAvatar(), currentSeatInfo.getUsername(),
                            0, currentSeatInfo.getUid(), 0, 1));
                }
            } else {
                personList.add(buildSendGiftPerson(currentSeatInfo.getAvatar(), currentSeatInfo.getUsername(),
                        0, currentSeatInfo.getUid(), 0, 1));
            }
        }
    }

    // resolution is "width x height"; the dimensions are passed as (height, width)
    public final void applyEncoderResolution(String frame, String resolution, int videoBitRate) {

        // The resolution string is "width x height". Spaces are removed before splitting on "x",
        // so "1280 x 720" becomes ["1280", "720"] and the encoder gets VideoDimensions(720, 1280).
        // A string without "x", or with parts that are not numbers, throws here before any encoder
        // setting is applied.
        String[] split = resolution.replace(" ", "").split("x");
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                new VideoEncoderConfiguration.VideoDimensions(Integer.parseInt(split[1]), Integer.parseInt(split[0])),
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30, videoBitRate,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        // The 30 fps enum passed to the constructor is overwritten here by the configured frame
        // rate, so "15" yields 15 fps.
        configuration.frameRate = Integer.parseInt(frame);
        // This requires CallManager.engine to be created before the call.
        CallManager.engine.setVideoEncoderConfiguration(configuration);
    }

    public void openTurnTableGame() {
        // loadDefaultPhoto runs before the request, so the cover is being loaded before the
        // response is handled.
        loadDefaultPhoto();
        BizLayer.getInstance().getChatRoomModule().requestTurnGameInfo(
                mChatRoomDetailInfo.getRoomId(),
                new AresSubscriber<TurnTableGameInfo>() {
                    @Override
                    public void onSuccess(TurnTableGameInfo o) {
                        // When the game is not created (status 0), only the room master may
                        // continue. Everyone else gets a toast.
                        if (o.getStatus() == 0 && !o.isIs_room_master()) {
                            ToastUtil.showMessage("游戏未创建");
                            return;
                        } else {
                            // A running game (status 2) is shown in the music player with the
                            // cover bitmap when that player exists. Every other case opens the
                            // turntable dialog instead.
                            if (getMusicPlayer(LiveChatRoomActivity.this) != null && o.getStatus() == 2) {
                                getMusicPlayer(LiveChatRoomActivity.this).show();
                                getMusicPlayer(LiveChatRoomActivity.this).setDefaultBitmap(coverBitmap);
                                getMusicPlayer(LiveChatRoomActivity.this).initGame(o);
                            } else {
                                LiveChatRoomActivity.showTurnTableGame(LiveChatRoomActivity.this, o);
                            }
                        }
                    }
                }
        );
    }
}
