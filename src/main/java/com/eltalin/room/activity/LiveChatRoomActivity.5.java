package com.eltalin.room.activity;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.chatroom.adapter.RankMemberAdapter;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.faceunity.core.enumeration.FUAIProcessorEnum;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomCannotSpeakBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.GetFirstEnterRoomReward;
import com.eltalin.base.network.entity.chatroom.PkBossSeatResponse;
import com.eltalin.base.network.entity.chatroom.PkInfoResponse;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.gift.SendGiftResult;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.beauty.faceunity.ui.control.FaceBeautyControlView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.widget.MyLiveSeatView;
import com.eltalin.room.widget.VideoPkResultView;
import com.xiaweizi.marquee.MarqueeTextView;

import beauty.BeautyManager;
import app.call.CallManager;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.MusicPlaylist;
import app.facetrack.FaceTrackListener;
import app.beauty.BeautyRenderer;
import room.ChatRoomListener;
import rtc.RtcManager;
import track.AnalyticsTracker;
import video.FamilyMemberFragment;

import io.agora.rtc2.video.VideoCanvas;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/room/LiveChatRoomActivity")
public class LiveChatRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, MusicPlaylist.PlaylistListener, SensorEventListener {

    public ViewPager viewPager;
    public View overlayView;
    public RelativeLayout rootLayout;
    public CallManager callManager;
    public SensorManager sensorManager;
    public FrameLayout firstContainer;
    public ViewStub beautyStub;
    public FrameLayout secondContainer;
    public FaceBeautyControlView faceBeautyControlView;
    public View countdownView;
    public CountDownTimer countDownTimer;
    public int mediaState;
    public LinearLayout bottomLayout;
    public RtcEventHandler rtcEventHandler;
    public int seatIndex;
    public MyLiveSeatView liveSeatView;
    public ImageView giftIconView;
    public ImageView muteIcon;
    public FrameLayout videoLayout;
    public MarqueeTextView marqueeTextView;
    public ScaleAnimation scaleAnimation;
    public SendGiftAnimView giftAnimView;
    public RoundImageView avatarView;
    public TextView memberCountView;
    public RankMemberAdapter rankMemberAdapter;
    public TextView statusText;

    /**
     * Filled by ARouter injection. Every method here dereferences it without a null check.
     */
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;

    public ChatRoomMsgAdapter chatAdapter;
    public int scrollPosition;
    public TextView giftNameText;
    public int activeSeatCount;
    public String currentMusicName;
    public RecyclerView recyclerView;
    public Space spacer;
    public TextView countdownText;
    public String tag = LiveChatRoomActivity.class.getSimpleName();
    public boolean countdownSuppressed = false;
    public int currentMode = 0;

    public FamilyMemberFragment giftQueueHelper = new FamilyMemberFragment();
    public BeautyRenderer orientationHelper = BeautyRenderer.getInstance();

    /**
     * Both callbacks do nothing. The listener is attached only in setupLocalPreview.
     */
    public FaceTrackListener faceTrackListener = new FaceTrackListener() {
        @Override
        public void onFpsChanged(double v, double v1) {

        }

        @Override
        public void onTrackStatusChanged(FUAIProcessorEnum fuaiProcessorEnum, int status) {

        }
    };

    public int exitReason = 0;

    public Map<String, ViewGroup> remoteViewGroups = new HashMap<>();

    public int batterCount = 0;
    public int enterCount = 0;


    /**
     * Adjusts the local member count. Above 4 members the local count is shown directly and
     * enterCount tracks how many such local updates have happened in a row. At 4 or fewer, every
     * change refetches from the server. Example: counts 5, 6, 7, 8 give enterCount 1 to 4, and the
     * fourth one (enterCount 4 > 3) resets it and refetches.
     */
    public final void changeMemberCount(boolean add) {
        if (add) {
            batterCount++;
        } else {
            batterCount--;
        }
        new StringBuilder().append("membernumber ==").append(batterCount);
        if (batterCount > 4) {
            enterCount++;
            memberCountView.setText(String.valueOf(batterCount));
        }
        final int mic = 4;
        // Skipping the refetch is allowed only while above the 4-seat threshold and for at most 3
        // consecutive local updates.
        if (batterCount > mic && enterCount <= 3) {

        } else {
            enterCount = 0;
            fetchRoomPeopleNum();
        }

    }


    public final void setupGiftAnimView() {
        giftAnimView.setRoomId(mChatRoomDetailInfo.getRoomId());
        giftAnimView.setSendGiftListener(new SendGiftAnimView.SendGiftListener() {
            @Override
            public void sendGift(SelfSendGiftInfo selfSendGiftInfo, boolean z) {

            }

            // Fires on combo sends. The displayed total is gift count times selected recipients,
            // and a null or empty recipient list counts as 1. Example: 10 gifts to 3 recipients
            // shows "x 30".
            @Override
            public void sendComboGift(SelfSendGiftInfo selfSendGiftInfo) {
                //礼物连送 会 触发；
                int num = 1;
                if (LiveChatRoomActivity.getSelfGiftInfo(LiveChatRoomActivity.this).getList() != null
                        && LiveChatRoomActivity.getSelfGiftInfo(LiveChatRoomActivity.this).getList().size() > 0) {
                    //所选人数
                    num = LiveChatRoomActivity.getSelfGiftInfo(LiveChatRoomActivity.this).getList().size();
                }
                LiveChatRoomActivity.getTipText(LiveChatRoomActivity.this)
                        .setText("x " + LiveChatRoomActivity.getSelfGiftInfo(LiveChatRoomActivity.this).getGiftNum() * num);

                // The message is sent with this room's id on every combo tick, independent of the
                // recipient count above.
                ChatMessageSender.getInstance().sendGiftMessage(selfSendGiftInfo, mChatRoomDetailInfo.getRoomId(), null);
            }

            @Override
            public void sendUbiGift(SendGiftResult sendGiftResult, SelfSendGiftInfo selfSendGiftInfo) {

            }
        });
    }

    /**
     * 房间人数
     */
    public final void fetchRoomPeopleNum() {
        // The server total replaces whatever changeMemberCount accumulated. Resetting enterCount
        // restarts the run of local-only updates.
        BizLayer.getInstance().getChatRoomModule().getChatRoomPeopleNum(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<ChatRoomMemberOnlineNumber>() {

            @Override
            public void onSuccess(ChatRoomMemberOnlineNumber chatRoomMemberOnlineNumber) {

                LiveChatRoomActivity.getBottomInputHelper(LiveChatRoomActivity.this).setNewInstance(chatRoomMemberOnlineNumber.getUserList());

                enterCount = 0;
                batterCount = chatRoomMemberOnlineNumber.getTotalNum();
                LiveChatRoomActivity.getLiveTimeText(LiveChatRoomActivity.this).setText(String.valueOf(batterCount));
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }


    /**
     * Hiding always applies, but showing is blocked while countdownSuppressed is set.
     */
    public final void setPkPanelVisible(boolean visible) {
        if (visible) {
            if (!countdownSuppressed) {
                countdownView.setVisibility(View.VISIBLE);
            }
        } else {
            countdownView.setVisibility(View.GONE);
        }
    }


    /**
     * Must run once per layout. ViewStub.inflate() removes the stub, and the same id is then
     * reused for the inflated panel, so a second call cannot find a stub to inflate.
     */
    public final void setupLocalPreview() {
        // The helper is initialised before being registered as the engine's frame observer, so
        // frames never reach an uninitialised instance.
        giftQueueHelper.init();
        RtcManager.rtcEngine.registerVideoFrameObserver(giftQueueHelper);
        TextureView textureView = (TextureView) videoLayout.findViewById(R.id.local_video_view);
        // Agora canvases take an int uid, so the cached uid is narrowed with intValue(). Render
        // mode 1 is Agora's hidden (crop-to-fill) mode.
        VideoCanvas canvas = new VideoCanvas(textureView, 1, UserCache.getLoginInfo().getUserInfo().getUid().intValue());
        // Agora mirror mode 2 disables mirroring of the local preview.
        canvas.mirrorMode = 2;
        RtcManager.rtcEngine.setupLocalVideo(canvas);
        orientationHelper.setFaceTrackListener(faceTrackListener);
        giftQueueHelper.setEnabled(true);
        RtcManager.rtcEngine.startPreview();
        BeautyManager.Companion beautyCompanion = BeautyManager.Companion;
        // The same helper instance is the frame observer and the beauty video processor, and it is
        // enabled before the preview starts.
        beautyCompanion.getInstance().setVideoProcessor(giftQueueHelper);
        beautyCompanion.getInstance().setBeautyEnabled(true);

        //美颜面板在首次使用时才从 ViewStub 加载
        beautyStub = (ViewStub) videoLayout.findViewById(R.id.stub_bottom);
        beautyStub.setInflatedId(R.id.stub_bottom);
        beautyStub.setLayoutResource(R.layout.layout_control_face_beauty);
        // The panel is created hidden and bound to the beauty data factory before it is ever
        // shown.
        faceBeautyControlView = (FaceBeautyControlView) beautyStub.inflate();
        faceBeautyControlView.bindDataFactory(beautyCompanion.getInstance().getDataFactory());
        faceBeautyControlView.setVisibility(View.GONE);
        // "sensor" is the value of Context.SENSOR_SERVICE.
        sensorManager = (SensorManager) mActivity.getSystemService("sensor");
    }


    public final void fetchPkInfo() {
        BizLayer.getInstance().getChatRoomModule().getPkInfo(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<PkInfoResponse>() {
            @Override
            public void onSuccess(PkInfoResponse pkInfoResponse) {
                try {
                    // Nothing is applied unless both PK users are present.
                    if (pkInfoResponse != null && pkInfoResponse.getUserOne() != null && pkInfoResponse.getUserTwo() != null) {
                        // Status values handled below: -1 removes the PK views, 0 means in
                        // progress, 1 means finished.
                        LiveChatRoomActivity.setPrevSeatIndex(LiveChatRoomActivity.this, pkInfoResponse.getStatus());
                        if (pkInfoResponse.getStatus() == -1) {
                            LiveChatRoomActivity.removePkViews(LiveChatRoomActivity.this);
                        } else if (pkInfoResponse.getStatus() == 0) {
                            // Remaining time arrives in seconds and the countdown takes
                            // milliseconds, so 90 becomes 90000.
                            LiveChatRoomActivity.setCountdownMillis(LiveChatRoomActivity.this, pkInfoResponse.getRemainSeconds() * 1000);
                            LiveChatRoomActivity.getPkProgressView(LiveChatRoomActivity.this).reset();
                            LiveChatRoomActivity.getPkProgressView(LiveChatRoomActivity.this)
                                    .setVoteNum(pkInfoResponse.getUserOne().getVoteNum(), pkInfoResponse.getUserTwo().getVoteNum());
                            LiveChatRoomActivity.this.startCountdown();
                        } else if (pkInfoResponse.getStatus() == 1) {
                            // A winner uid of 0 means a draw, and both sides get the draw image.
                            if (pkInfoResponse.getWinnerUid() == 0) {
                                //平局
                                LiveChatRoomActivity.getLoveImage(LiveChatRoomActivity.this).setImageResource(R.mipmap.pk_result_draw);
                                LiveChatRoomActivity.getSongImage(LiveChatRoomActivity.this).setImageResource(R.mipmap.pk_result_draw);
                            } else if (TextUtils.equals(String.valueOf(pkInfoResponse.getWinnerUid()), UserCache.getAccid())) {
                                //自己是赢家

                                LiveChatRoomActivity.getLoveImage(LiveChatRoomActivity.this).setImageResource(R.mipmap.pk_result_victory);
                                LiveChatRoomActivity.getSongImage(LiveChatRoomActivity.this).setImageResource(R.mipmap.pk_result_fail);
                            } else {
                                LiveChatRoomActivity.getLoveImage(LiveChatRoomActivity.this).setImageResource(R.mipmap.pk_result_fail);
                                LiveChatRoomActivity.getSongImage(LiveChatRoomActivity.this).setImageResource(R.mipmap.pk_result_victory);
                            }
                            LiveChatRoomActivity.getLoveImage(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                            LiveChatRoomActivity.getSongImage(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                            // For a finished PK the remaining seconds drive the result display
                            // time, again converted to milliseconds.
                            LiveChatRoomActivity.setPkResultMillis(LiveChatRoomActivity.this, pkInfoResponse.getRemainSeconds() * 1000);

                        }
                        if (pkInfoResponse.getUserTwo() != null) {
                            LiveChatRoomActivity.setCurrentMusicName(LiveChatRoomActivity.this, pkInfoResponse.getUserTwo().getUid());
                            ImageLoadUtil.loadImageWithCrossFade(LiveChatRoomActivity.getHostActivity(LiveChatRoomActivity.this),
                                    pkInfoResponse.getUserTwo().getAvatar(), LiveChatRoomActivity.getGiftAvatar(LiveChatRoomActivity.this));
                            LiveChatRoomActivity.getOnlineCountText(LiveChatRoomActivity.this).setText(pkInfoResponse.getUserTwo().getNickName());
                        }

                        // Seat rankings are fetched only while a PK is running or showing its
                        // result.
                        if (pkInfoResponse.getStatus() == 0 || pkInfoResponse.getStatus() == 1) {
                            //显示pk和boss 麦位
                            BizLayer.getInstance().getChatRoomModule().getRankList(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<List<PkBossSeatResponse>>() {
                                @Override
                                public void onSuccess(List<PkBossSeatResponse> pkBossSeatResponses) {

                                    if (pkBossSeatResponses == null) {
                                        return;
                                    }
                                    for (PkBossSeatResponse obj : pkBossSeatResponses) {
                                        if (obj == null) continue;
                                        // The entry for this room fills the top and left PK seat
                                        // views, and every other room's entry fills the bottom and
                                        // left views. A null list or null entries are skipped.
                                        if (TextUtils.equals(mChatRoomDetailInfo.getRoomId(), obj.getRoomId())) {
                                            LiveChatRoomActivity.getPkSeatViewTop(LiveChatRoomActivity.this).setPkSeatInfoList(obj.getSeatList());
                                            LiveChatRoomActivity.getPkSeatViewLeft(LiveChatRoomActivity.this).setPkSeatInfoList(obj.getSeatList());
                                        } else {
                                            LiveChatRoomActivity.getBottomPkSeatView(LiveChatRoomActivity.this).setPkSeatInfoList(obj.getSeatList());
                                            LiveChatRoomActivity.getLeftPkSeatView(LiveChatRoomActivity.this).setPkSeatInfoList(obj.getSeatList());
                                        }

                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

    }


    /**
     * Defaults are an empty third message, receiver -1 and flag 3.
     */
    public final void showDefaultDialog(FragmentActivity top, String msg1, String msg2) {
        showDialog(top, msg1, msg2, "", -1, 3);
    }

    public final boolean isPrivilegedUser() {
        if (hasManageRight()) {
            return true;
        }
        return false;
    }

    /**
     * The delay is configured in seconds. Example: 5 gives a 5000 ms post. new Handler() binds to
     * the calling thread's looper, so this must be called from a looper thread.
     */
    public final void showDelayedFreeWaggle() {
        if (mChatRoomDetailInfo.getFreeWaggleConfig() != null) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatRoomDialogs.getInstance().showFreeWaggleDialog(LiveChatRoomActivity.getFragmentActivity(LiveChatRoomActivity.this),
                            mChatRoomDetailInfo.getFreeWaggleConfig());
                }
            }, mChatRoomDetailInfo.getFreeWaggleConfig().getSpringWasher() * 1000);
        }
    }

    /**
     * The final false is always passed, whatever msg3 holds.
     */
    public final void showDialog(FragmentActivity activity, String msg1, String msg2, String msg3, int receiverId, int flag) {
        boolean sendto = TextUtils.isEmpty(msg3);
        ChatRoomDialogs.getInstance().showGiftDialogFull(activity, msg1, msg2, msg3, receiverId, flag, false);
    }

    /**
     * True only when the seat view holds the current user and that seat's speech is closed. It
     * expects the seat info and its uid to be non-null.
     */
    public final boolean isSelfSpeakClosed() {
        String id = UserCache.getAccid();
        return liveSeatView.getChatRoomSeatInfo().getUid().equals(id) && liveSeatView.getChatRoomSeatInfo().isCloseSpeak();
    }

    /**
     * Both callbacks finish the activity. Cancel marks it as finishable, while the granted path
     * marks it not finishable, logs the minimise event and then requests the entry reward.
     */
    public final void exitRoomWithDialog() {
        ChatRoomDialogs.getInstance().showRedPacketExitDialog(mActivity, mChatRoomDetailInfo, new ChatRoomDialogs.RoomDialogCallback() {
            @Override
            public void onCancel() {
                LiveChatRoomActivity.setCanFinish(LiveChatRoomActivity.this, true);
                LiveChatRoomActivity.this.finish();

            }

            @Override
            public void onGranted() {
                LiveChatRoomActivity.setCanFinish(LiveChatRoomActivity.this, false);
                AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "最小化房间", 3);
                // Needs the red-bag config to be present. The reward request is not awaited before
                // finish().
                BizLayer.getInstance().getChatRoomModule().getFirstenterroomreward(mChatRoomDetailInfo.getEnterRoomRedbagConfig().getToken(),
                        LiveChatRoomActivity.getMaxSeatCount(LiveChatRoomActivity.this), new AresSubscriber<GetFirstEnterRoomReward>() {
                    @Override
                    public void onSuccess(GetFirstEnterRoomReward getFirstEnterRoomReward) {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
                LiveChatRoomActivity.this.finish();
            }
        });
    }

    /**
     * uid 0 is a draw (type 3) with no punish countdown. uid matching the seat view's uid is type
     * 1, and anything else is type 2. Both non-draw cases start a punish countdown of result
     * seconds.
     */
    public final void showPkResult(int uid, int result) {
        final VideoPkResultView resultView = new VideoPkResultView(mActivity);
        // -1 is MATCH_PARENT, so the result overlay covers the whole video layout.
        resultView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        videoLayout.addView(resultView);
        resultView.setOnAnimationFinishListener(new VideoPkResultView.OnAnimationFinishListener() {
            @Override
            public void onAnimationFinish() {
                LiveChatRoomActivity.getLoveImage(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                LiveChatRoomActivity.getSongImage(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                LiveChatRoomActivity.getSongImage(LiveChatRoomActivity.this)
                        .startAnimation(LiveChatRoomActivity.getGiftScaleAnimation(LiveChatRoomActivity.this));
                // The overlay is removed 300 ms after its animation ends, once the result icons
                // are visible.
                LiveChatRoomActivity.getAnimFrameLayout(LiveChatRoomActivity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveChatRoomActivity.getAnimFrameLayout(LiveChatRoomActivity.this).removeView(resultView);
                    }
                }, 300);
            }
        });

        int type = 1;
        if (uid == 0) {
            type = 3;
            giftIconView.setImageResource(R.mipmap.pk_result_draw);
            muteIcon.setImageResource(R.mipmap.pk_result_draw);
            resetPkState();
        } else if (TextUtils.equals(String.valueOf(uid), liveSeatView.getChatRoomSeatInfo().getUid())) {
            type = 1;
            giftIconView.setImageResource(R.mipmap.pk_result_victory);
            muteIcon.setImageResource(R.mipmap.pk_result_fail);
            startPunishCountdown(result * 1000);

        } else {
            type = 2;
            giftIconView.setImageResource(R.mipmap.pk_result_fail);
            muteIcon.setImageResource(R.mipmap.pk_result_victory);
            startPunishCountdown(result * 1000);

        }
        // Offsets are in pixels. The horizontal position is seatIndex shifted left by 5 dp.
        resultView.showResult(type, (int) getResources().getDimension(R.dimen.dp_10), seatIndex - (int) getResources().getDimension(R.dimen.dp_5));
    }

    public final boolean isAtLastItem() {
        // With 3 or fewer messages the list always counts as at the bottom. Otherwise only a
        // scroll position on the last index counts, e.g. 9 for 10 items.
        if (chatAdapter.getItemCount() <= 3) {
            return true;
        }
        return chatAdapter.getItemCount() == 0 || this.scrollPosition == chatAdapter.getItemCount() - 1;
    }


    public final void closeVoice() {
        liveSeatView.closeSound();
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "关闭声音", 3);
    }

    public final void setSeatCloseSpeak(ChatRoomSeatInfo info, boolean newState) {
        updateSeatCloseSpeak(info, newState, false);
    }

    /**
     * 身份类是否有设置房间权限
     */
    public final boolean hasManageRight() {
        // User types 1 and 2, or a super admin, have room management rights.
        if (mChatRoomDetailInfo.getUserType() == 1 || mChatRoomDetailInfo.getUserType() == 2 || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            return true;
        } else {
            return false;
        }
    }

    public final void handleGagMessage(ChatRoomMessage params) {
        // Messages older than 3500 are ignored, so stale gag notices do not change the current
        // state.
        if (params.messageAge > 3500L) {
            return;
        }
        ChatRoomCannotSpeakBean bean = parseJson(params.content, ChatRoomCannotSpeakBean.class);

        if (bean.getTargetUserId().equals(UserCache.getAccid())) {
            // Status 1 means muted, and any other status clears the mute.
            mChatRoomDetailInfo.setGagFlag(bean.getStatus() == 1);
            ToastUtil.showMessage(bean.getStatus() == 1 ? "您已被禁言" : "禁言状态已被解除");
        }

        // The seat flag is updated independently of the self check, so a gag on whoever holds the
        // shown seat is reflected there too.
        if (liveSeatView.getChatRoomSeatInfo().getUid().equals(bean.getTargetUserId())) {
            liveSeatView.getChatRoomSeatInfo().setCloseSendMessage(bean.getStatus() == 1);
        }
    }

}
