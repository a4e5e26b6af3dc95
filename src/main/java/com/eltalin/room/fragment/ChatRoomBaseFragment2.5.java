package com.eltalin.room.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.GetChatRoomTaskListResponse;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.QuickReplyBean;
import com.eltalin.base.network.entity.chatroom.TaskCompleteMsgResponse;
import com.eltalin.base.network.entity.chatroom.game.ChatRoomChangeData;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.main.AdvBannerEntity;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.widget.adv.AdvBannerView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.network.response.EmojiHttpResponse;
import com.eltalin.room.R;
import com.eltalin.room.widget.InteractiveGiftView;
import com.eltalin.room.widget.MySeatView;
import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.chatroom.adapter.QuickReplyAdapter;
import app.chatroom.adapter.SeatAdapter2;
import app.chatroom.adapter.SimpleMemberAdapter;
import app.chatroom3.AudioMixingManager;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomInfoCache;
import app.dialog5.CommonConfirmDialog;
import emoji.EmojiPanel;
import app.geometry.Insets2;
import app.greet.EmojiAdapter;
import app.richtext.EmojiTextWatcher;
import app.room.dialog.ChatRoomMoreDialog;
import app.room.dialog.TaskCompleteDialog;
import turntable.TurnTableDialog;

import io.agora.rtc2.IRtcEngineEventHandler;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public abstract class ChatRoomBaseFragment2 extends BaseLazyFragment implements AudioMixingManager.AudioMixingListener {
    /**
     * This is static, so whether the quick reply panel is shown carries over from one fragment
     * instance to the next in the same process.
     */
    public static boolean quickReplyShown = true;
    public TextView applyMicText;
    public RoundImageView hostAvatarView;
    public EmojiAdapter bottomBarLayout;
    public ImageView giftIconView;
    public RecyclerView quickReplyList;
    public ImageView giftAnimImageView;
    public QuickReplyAdapter quickReplyAdapter;
    public View giftPanel;
    public View bottomView;
    public ChatRoomMsgAdapter chatRoomMsgAdapter;
    public SeatAdapter2 seatAdapter;
    public RoundImageView leftAvatarView;
    public AdvBannerView advBanner;
    public TextView noticeText;
    public SimpleMemberAdapter adapter2;
    public InteractiveGiftView interactiveGiftView;
    public ChatRoomDetailInfo roomInfo;
    public MySeatView firstSeatView;
    public MySeatView secondSeatView;
    public RecyclerView recyclerView;
    public LinearLayout bottomLayout;
    public TextView nameText;
    public ChatRoomMoreDialog baseDialog;
    public ImageView batterIcon1;
    public LinearLayout emojiLayout;
    public RecyclerView giftRecyclerView;
    public FrameLayout flBanner;
    public Space spaceView;
    public TurnTableDialog giftAnimQueueManager;
    public View bottomView2;
    public Button sendButton;
    public EmoticonsEditText inputEdit;
    public TextView allTab;
    public TextView giftCountText;
    public View giftCurrencyIcon;
    public TextView nameText2;
    public EmojiPanel chatRoomListener;
    public FrontInfoResponse frontInfo;
    public boolean isAnchor;
    public boolean isInSeat;
    public boolean isAdminOrAnchor;
    public boolean canShowFloat;
    public IChatRoomService.RoomEntryType roomStatus;
    public OnItemClickListener itemClickListener;
    public int comboCount;
    public int currentPage;
    public int lastGiftIndex;
    public boolean isMicOn;

    public static ImageView getBgImage(ChatRoomBaseFragment2 fragment) {
        return fragment.batterIcon1;
    }

    public static FragmentActivity getHostActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    private void loadAdvBanners() {
        // Sends the ad ids and the banner id as one comma-joined string. For example, advIds "a,b"
        // and bannerId "c" become "a,b,c".
        BizLayer.getInstance().getMainModule().getAdvList(roomInfo.getAdvIds() + "," + roomInfo.getBannerId(), new AresSubscriber<AdvBannerEntity>() {
            @Override
            public void onSuccess(AdvBannerEntity advBannerEntity) {
                advBanner.setData(advBannerEntity.getAdvLists());
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    public static ImageView getTaskIcon(ChatRoomBaseFragment2 fragment) {
        return fragment.giftIconView;
    }

    public static FragmentActivity getOwnerActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    private void initViews2() {
        advBanner=findViewById(R.ViewIds.advBannerView);
        emojiLayout = findViewById(R.ViewIds.layout_chatroom_edit);
        giftRecyclerView = findViewById(R.ViewIds.rl_emoji);
        flBanner=findViewById(R.ViewIds.fl_msg_container);
        spaceView=findViewById(R.ViewIds.key_board_height);
        bottomView2=findViewById(R.ViewIds.view_out);

        sendButton = findViewById(R.ViewIds.chatroom_msg_sendbutton);
        inputEdit = findViewById(R.ViewIds.chatroom_msg_edit);
        // Added before the TextWatcher below, so emoji handling sees each edit first.
        inputEdit.addEmojiWatcher(new EmojiTextWatcher());
        allTab = findViewById(R.ViewIds.tv_free);
        giftCountText = findViewById(R.ViewIds.tv_small_horn);
        nameText2 = findViewById(R.ViewIds.tv_big_horn);
        applyMicText=findViewById(R.ViewIds.tv_mic_list_status);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        giftRecyclerView.setLayoutManager(linearLayoutManager);
        bottomBarLayout = new EmojiAdapter(0);
        giftRecyclerView.setAdapter(bottomBarLayout);
        bottomBarLayout.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ChatRoomBaseFragment2.forwardGif(ChatRoomBaseFragment2.this,getGiftPlayer(ChatRoomBaseFragment2.this).getItem(position));
            }
        });

        allTab.setOnClickListener(this);
        giftCountText.setOnClickListener(this);
        nameText2.setOnClickListener(this);
        applyMicText.setOnClickListener(this);
        findViewById(R.ViewIds.iv_edit_del).setOnClickListener(this);
        findViewById(R.ViewIds.iv_emoij).setOnClickListener(this);
        findViewById(R.ViewIds.iv_photo).setOnClickListener(this);
        bottomView2.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEdit.setOnTouchListener((v, event) -> {
            return onEditTouch(v,event);
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button and the search both key off the trimmed text, so input of only
                // spaces disables send and hides the panel. The search itself is sent the
                // untrimmed text.
                String s = editable.toString().trim();
                if (s.length() >= 1) {
                    ChatRoomBaseFragment2.getActionButton(ChatRoomBaseFragment2.this).setEnabled(true);
                } else {
                    ChatRoomBaseFragment2.getActionButton(ChatRoomBaseFragment2.this).setEnabled(false);
                }

                if (TextUtils.isEmpty(s)) {
                    getGiftPanel(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                } else {
                    // A search request is fired on every non-empty edit. Whichever response
                    // arrives fills the list and shows the panel.
                    BizLayer.getInstance().getMessageModule().search(editable.toString(), 0, 0, 10, new AresSubscriber<EmojiHttpResponse<List<EmojiResponse>>>() {
                        @Override
                        public void onSuccess(EmojiHttpResponse<List<EmojiResponse>> listEmojiHttpResponse) {
                            List<EmojiResponse> list = listEmojiHttpResponse.data;
                            if (list == null || list.size() == 0) {
                                getGiftPanel(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                            } else {
                                getGiftPlayer(ChatRoomBaseFragment2.this).setList(list);
                                getGiftPanel(ChatRoomBaseFragment2.this).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });


        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On focus the window switches to resize mode and the emoji panel is hidden,
                    // so the keyboard and the emoji panel are not shown together.
                    getWindowActivity(ChatRoomBaseFragment2.this).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    findViewById(R.ViewIds.ll_emoji).setVisibility(View.GONE);
                }
            }
        });
        // Only managers see the queue text appended to the mic list label.
        if (isRoomManager()) {
            applyMicText.setText("申请队列"+ChatRoomInfoCache.getInstance().getQueueText());
        }

    }

    private void refreshManagerState() {
        // Counts user types 1, 2 and 3, the anchor and super admins. isRoomAdmin leaves out the
        // anchor, and isRoomManager leaves out type 3, so the three checks are not
        // interchangeable.
        isAdminOrAnchor = (roomInfo.getUserType() == 1 || roomInfo.getUserType() == 2 || roomInfo.getUserType() == 3 || isAnchor || UserCache.getLoginInfo().getUserInfo().isSuperAdmin());
    }

    public static View getBottomView(ChatRoomBaseFragment2 fragment) {
        return fragment.bottomView;
    }

    public static FragmentActivity getParentActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    private void initKingSeat() {
        bottomLayout = findViewById(R.ViewIds.ll_king_ticket);
        nameText = (TextView) findViewById(R.ViewIds.tv_king_ticket_num);
        // The king seat row starts hidden.
        bottomLayout.setVisibility(View.GONE);
        secondSeatView = findViewById(R.ViewIds.kingSeatView);
        secondSeatView.setHeaddressShow(false);
        // Gives the king seat a non-null info from the start. hasMusicPermission and
        // openRoomWithEffect read its uid without a null check.
        secondSeatView.setChatRoomSeatInfo(new ChatRoomSeatInfo(9));
        secondSeatView.setOnSeatClickListener(new MySeatView.OnSeatClickListener() {
            @Override
            public void onClick(View view) {
                triggerSeatClick(ChatRoomBaseFragment2.this);
            }
        });
    }

    public final void initQuickReply() {
        quickReplyAdapter = new QuickReplyAdapter();
        quickReplyList.setAdapter(quickReplyAdapter);
        quickReplyAdapter.setOnItemClickListener(itemClickListener);
        giftAnimImageView.setOnClickListener(view->onToggleClick(view));
        // Applies the remembered panel state before the list has loaded.
        setPanelVisible(quickReplyShown, false);
        BizLayer.getInstance().getChatRoomModule().loadQuickReplyList(new AresSubscriber<QuickReplyBean>() {
            @Override
            public void onSuccess(QuickReplyBean quickReplyBean) {
                getQuickReplyAdapter(ChatRoomBaseFragment2.this).setList(quickReplyBean.getList());
            }
        });
    }

    public final void loadTaskProgress(ChatRoomMessage msgBean) {
        //加载任务进度
        BizLayer.getInstance().getChatRoomModule().getDailyChatRoomTaskList(roomInfo.getRoomId(), new AresSubscriber<GetChatRoomTaskListResponse>() {
            @Override
            public void onSuccess(GetChatRoomTaskListResponse taskListResponse) {
                if (taskListResponse.isHaveComplete()) {
                    //有完成的
                    getTaskIcon(ChatRoomBaseFragment2.this).clearAnimation();
                    getTaskIcon(ChatRoomBaseFragment2.this).setImageResource(R.mipmap.icon_receive_chat_room_task);
                    getTaskIcon(ChatRoomBaseFragment2.this).startAnimation(forwardRewardAnim(ChatRoomBaseFragment2.this,3));
                } else {
                    getTaskIcon(ChatRoomBaseFragment2.this).clearAnimation();
                    getTaskIcon(ChatRoomBaseFragment2.this).setImageResource(R.mipmap.icon_chat_room_task_new);
                }

                // The daily timer runs only while the duration task is unfinished, and it is
                // cancelled once the server reports it done.
                if (!taskListResponse.isDurationTaskState()) {
                    ChatRoomInfoCache.getInstance().startDailyTask(roomInfo.getRoomId());
                } else {
                    ChatRoomInfoCache.getInstance().cancelDailyTask();
                }

                ProgressBar pb = findViewById(R.ViewIds.pb_task_progress);
                pb.setEnabled(false);
                // The rate is read as a fraction of 1. For example, 0.37 becomes 37, and any rate
                // of 1.0 or more hides the bar.
                float progressRate = taskListResponse.getDurationTaskRate() * 100;
                pb.setProgress((int) progressRate, true);

                if (progressRate >= 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                }


                // The completion dialog needs a triggering message and a completed task on the
                // server.
                if (msgBean != null && taskListResponse.isHaveComplete()) {
                    if (msgBean.f > 3000) {
                        return;
                    }
                    //是否有待领取奖励的消息
                    TaskCompleteMsgResponse messageResp = JSON.parseObject(msgBean.d, TaskCompleteMsgResponse.class);
                    // Only the current user's own completion opens the dialog, and only for task
                    // type 1 with a non-empty icon.
                    if (messageResp.getUid().equals(UserCache.getAccid())) {
                        if (messageResp.getTaskType() == 1 && !TextUtils.isEmpty(messageResp.getIcon())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("roomId", roomInfo.getRoomId());
                            bundle.putSerializable("content", messageResp);
                            BaseDialogFragment.showDialog(getDialogActivity(ChatRoomBaseFragment2.this), TaskCompleteDialog.class, bundle);
                        }
                    }
                }
            }
        });
    }

    public void updateMemberCount(boolean isEntry) {
        // Each entry adds one and each exit subtracts one. At 4 or fewer, every change reloads the
        // online number. Above 4, the count is shown locally and the reload runs only on every
        // fourth call: the page goes 1, 2 and 3 with no reload, then 4 reloads and resets to 0.
        comboCount = isEntry ? comboCount + 1 : comboCount - 1;
        new StringBuilder().append("membernumber ==").append(comboCount);
        if (comboCount > 4) {
            currentPage += 1;
            noticeText.setText(String.valueOf(comboCount));
        }

        if (comboCount > 4 && currentPage <= 3) {
            return;
        } else {
            currentPage = 0;
        }
        loadOnlineNumber();
    }


    public void showNobleAdv() {
        loadOnlineNumber();
        ChatRoomDialogs.getInstance().showNobelDialog(mActivity, roomInfo.getRoomId(),
                roomInfo.getIsNoble(), roomInfo.getNobleAdvUrl());
    }

    public final void showGiftAnimation(GiftFullScreenAnimInfo m) {

        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        List<ChatRoomSeatInfo> listSeat =
                seatAdapter.getData();
        // Below seat mode 2 the host sits in firstSeatView. Otherwise the host is matched by
        // roomHostUid against leftAvatarView.
        if (getSeatMode() < 2) {
            if (firstSeatView != null && firstSeatView.getChatRoomSeatInfo() != null
                    && TextUtils.equals(m.getFromUidString(), firstSeatView.getChatRoomSeatInfo().getUid())) {
                int[] location = new int[2];
                firstSeatView.getLocationInWindow(location);
                x = location[0];
                y = location[1];
                width = firstSeatView.getHeadHostWidth();
                height = firstSeatView.getHeadHostHeight();
            }
        } else {
            if (leftAvatarView != null && TextUtils.equals(m.getFromUidString(), roomInfo.getRoomHostUid())) {
                int[] location = new int[2];
                leftAvatarView.getLocationInWindow(location);
                x = location[0];
                y = location[1];
                width = leftAvatarView.getWidth();
                height = leftAvatarView.getHeight();
            }
        }

        // A location of (0, 0) means the sender has not been found yet. Each later search runs
        // only while it stays there.
        if (x == 0 && y == 0) {
            if (secondSeatView != null && secondSeatView.getChatRoomSeatInfo() != null
                    && TextUtils.equals(m.getFromUidString(), secondSeatView.getChatRoomSeatInfo().getUid())) {
                int[] location = new int[2];
                secondSeatView.getLocationInWindow(location);
                x = location[0];
                y = location[1];
                width = secondSeatView.getHeadHostWidth();
                height = secondSeatView.getHeadHostHeight();
            }
        }


        //判断发送方在哪个位置
        if (x == 0 && y == 0) {
            // The search stops at the first seat with the sender's uid. If that seat's head view
            // is not laid out, the origin stays at zero.
            for (int i = 0; i < listSeat.size(); i++) {
                ChatRoomSeatInfo chatRoomSeatInfo = listSeat.get(i);
                if (TextUtils.equals(m.getFromUidString(), chatRoomSeatInfo.getUid())) {
                    View view = seatAdapter.getViewByPosition(i, R.ViewIds.riv_headview);
                    if (view != null) {
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        x = location[0];
                        y = location[1];
                        width = view.getWidth();
                        height = view.getHeight();
                    }
                    break;
                }
            }
        }

        // Target rectangles are window coordinates, the same space as the sender's origin.
        List<Insets2> targetViewList = new ArrayList<>();

        //找到接收方的位置 头像view
        for (String uid : m.getReceiverUids()) {
            for (int i = 0; i < listSeat.size(); i++) {
                if (TextUtils.equals(uid, listSeat.get(i).getUid())) {
                    View view = getHeadViewAt(i);
                    if (view != null) {
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        targetViewList.add(new Insets2(location[0], location[1], view.getWidth(), view.getHeight()));
                    }
                }
            }

            //判断接收方
            if (getSeatMode() < 2) {
                if (firstSeatView != null && firstSeatView.getChatRoomSeatInfo() != null &&
                        TextUtils.equals(uid, firstSeatView.getChatRoomSeatInfo().getUid())) {
                    int[] location = new int[2];
                    firstSeatView.getRivHeadHost().getLocationInWindow(location);
                    targetViewList.add(new Insets2(location[0], location[1], firstSeatView.getHeadHostWidth(), firstSeatView.getHeadHostHeight()));
                }
            } else {
                if (leftAvatarView != null && TextUtils.equals(roomInfo.getRoomHostUid(), uid)) {
                    int[] location = new int[2];
                    leftAvatarView.getLocationInWindow(location);
                    targetViewList.add(new Insets2(location[0], location[1], leftAvatarView.getWidth(), leftAvatarView.getHeight()));
                }
            }

            if (secondSeatView != null && secondSeatView.getSvgHost() != null &&
                    secondSeatView.getChatRoomSeatInfo() != null &&
                    TextUtils.equals(uid, secondSeatView.getChatRoomSeatInfo().getUid())) {
                int[] location = new int[2];
                secondSeatView.getRivHeadHost().getLocationInWindow(location);
                int[] svgLocation = new int[2];
                secondSeatView.getSvgHost().getLocationInWindow(svgLocation);
                targetViewList.add(new Insets2(location[0], location[1], secondSeatView.getHeadHostWidth(), secondSeatView.getHeadHostHeight()));
            }
        }


        // With no seated receiver, the animation aims at the last member avatar. With no members,
        // it aims at noticeText.
        if (targetViewList.size() == 0) {
            //没有看台 头像view
            if (adapter2 != null && adapter2.getItemCount() > 0) {
                View view = adapter2.getViewByPosition(adapter2.getItemCount() - 1, R.ViewIds.riv_photo);
                if (view != null) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    targetViewList.add(new Insets2(location[0], location[1], view.getWidth(), view.getHeight()));
                }
            } else {
                if (noticeText != null) {
                    int[] location = new int[2];
                    noticeText.getLocationInWindow(location);
                    targetViewList.add(new Insets2(location[0], location[1], noticeText.getWidth(), noticeText.getHeight()));
                }
            }
        }
        // If no sender view was found, the animation starts from (0, 0) with zero size.
        interactiveGiftView.show(x, y, width, height, targetViewList,
                m.getGiftIcon(), m.getSvgaImage(), m.getGiftNum());
    }

    public void openRoomWithDefault(FragmentActivity activity, String roomId, String uid) {
        // An empty seat URL and sex -1 make openRoomWithEffect look up the king seat's effect URL
        // when the uid matches it.
        openRoomWithEffect(activity, roomId, uid, "", -1, false);
    }

    public boolean hasMusicPermission() {
        //房主 房管 点唱权限上麦
        if (isRoomAdmin()) {
            //房主和房管有权限
            return true;
        }
        // A seat user gets the music flag of the first list seat holding their uid. The king seat
        // is checked only when no list seat matched.
        if (isInSeat) {
            List<ChatRoomSeatInfo> list = seatAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                ChatRoomSeatInfo chatRoomSeatInfo = list.get(i);
                if (chatRoomSeatInfo.getUid().equals(UserCache.getAccid())) {
                    return chatRoomSeatInfo.isMusic();
                }
            }
            // A king seat uid of "0" counts as an empty seat.
            if (secondSeatView != null && !"0".equals(secondSeatView.getChatRoomSeatInfo().getUid())) {
                return secondSeatView.getChatRoomSeatInfo().isMusic();
            }
        }
        return false;
    }

    public void openRoomWithEffect(FragmentActivity activity, String roomId, String uid, String seatUrl, int sex, boolean hideRechargeContent) {
        // A caller-supplied seat URL always wins. The king seat's URL is used only when none was
        // given and the uid sits in the king seat.
        if (TextUtils.isEmpty(seatUrl) && uid.equals(secondSeatView.getChatRoomSeatInfo().getUid())) {
            seatUrl = secondSeatView.getChatRoomSeatInfo().getSeatEffectUrl();
        }
        ChatRoomDialogs.getInstance().showGiftDialogOther(activity, roomId, uid, seatUrl, sex, hideRechargeContent);

    }

    public boolean isMeCloseSpeak() {
        String accid = UserCache.getAccid();
        // The host seat is checked first, then every list seat. Either one being muted for the
        // current user is enough.
        if (firstSeatView.getChatRoomSeatInfo() != null && firstSeatView.getChatRoomSeatInfo().getUid().equals(accid)
                && firstSeatView.getChatRoomSeatInfo().isCloseSpeak()) {
            return true;
        }

        List<ChatRoomSeatInfo> listSeat = seatAdapter.getData();
        for (int i = 0; i < listSeat.size(); i++) {
            ChatRoomSeatInfo chatRoomSeatInfo = listSeat.get(i);
            if (chatRoomSeatInfo.isCloseSpeak() && chatRoomSeatInfo.getUid().equals(accid)) {
                return true;
            }
        }
        return false;
    }

    public void onSpeakingVolume(IRtcEngineEventHandler.AudioVolumeInfo[] infos, int index) {
        // An empty volume report changes nothing.
        if (infos.length <= 0) {
            return;
        }

        // Rooms with game type 5 or above skip speaking animations entirely.
        if (roomInfo != null && roomInfo.getGameType() >= 5) {
            //玩法房
            return;
        }
        for (IRtcEngineEventHandler.AudioVolumeInfo volumeInfo : infos) {
            // Each report entry at or above the lastGiftIndex threshold triggers stopSpeakAnim for
            // that uid.
            if (volumeInfo.volume >= lastGiftIndex) {
                // In Agora volume reports, uid 0 is the local user, so it is mapped to the current
                // account id.
                if (volumeInfo.uid == 0) {
                    stopSpeakAnim(UserCache.getAccid());
                } else {
                    stopSpeakAnim(volumeInfo.uid + "");
                }
            }
        }
    }


    public void openRoomWithFlag(FragmentActivity activity, String roomId, String uid, boolean hideRechargeContent) {
        openRoomWithEffect(activity, roomId, uid, "", -1, hideRechargeContent);
    }

    public boolean isRoomAdmin() {
        return roomInfo.getUserType() == 1 || roomInfo.getUserType() == 2
                || (roomInfo.getUserType() == 3) || UserCache.getLoginInfo().getUserInfo().isSuperAdmin();
    }

    public final void showPkExitDialog() {
        Bundle bundle = new Bundle();
        // The cancel button is the exit path and ends the PK. The submit button only closes the
        // dialog and stays in the PK.
        bundle.putString("intent_cancel", "确认退出");
        bundle.putString("intent_submit", "回到PK");
        bundle.putString("intent_content", "退出房间将会同时结束pk，是否退出房间？");

        CommonConfirmDialog dialog = (CommonConfirmDialog) BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class, bundle);

        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectCancel() {
                BizLayer.getInstance().getChatRoomModule().endChatRoomPk(roomInfo.getRoomId(), new AresSubscriber() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    // Closing and finishing happen in onFinallyEnd, so the user leaves whether
                    // ending the PK succeeds or fails.
                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();

                        dialog.dismiss();
                        // Set before finish so the floating window may be shown once the activity
                        // closes.
                        canShowFloat = true;
                        getFinishActivity(ChatRoomBaseFragment2.this).finish();
                    }
                });
            }

            @Override
            public void selectSubmit() {
                dialog.dismiss();
            }
        });


    }


    public boolean isRoomManager() {
        UserLoginInfo loginInfo = UserCache.getLoginInfo();
        // Unlike the other role checks, this one guards against a missing login info or user info
        // before reading the super admin flag.
        return roomInfo.getUserType() == 1 || roomInfo.getUserType() == 2 ||
                isAnchor || (loginInfo != null && loginInfo.getUserInfo() != null && UserCache.getLoginInfo().getUserInfo().isSuperAdmin());
    }

    public void onChatRoomChanged(ChatRoomChangeData result) {

    }
}
