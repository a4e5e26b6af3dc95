package com.eltalin.room.activity;

import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.chatroom.ChatRoomBackgroundEvent;
import com.eltalin.base.eventbus.gift.GiftComboFinishEvent;
import com.eltalin.base.eventbus.gift.UpdateCansEvent;
import com.eltalin.base.eventbus.gift.UpdateDiamondEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketInfoEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketNumEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoRequest;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.rxbus.call.StartCallingEvent;
import com.eltalin.base.rxbus.chatroom.AltUserEvent;
import com.eltalin.base.rxbus.chatroom.AutoConnectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomCollectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomJoinEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;
import com.eltalin.base.rxbus.chatroom.ChatRoomRefreshSeatInfo;
import com.eltalin.base.rxbus.chatroom.CollectChatRoomStatusEvent;
import com.eltalin.base.rxbus.chatroom.EmoijMsgEvent;
import com.eltalin.base.rxbus.chatroom.EnterChatRoomEvent;
import com.eltalin.base.rxbus.chatroom.GameLoadCompleteEvent;
import com.eltalin.base.rxbus.chatroom.GiftFullScreenAnimRunEvent;
import com.eltalin.base.rxbus.chatroom.ShowShareDialogEvent;
import com.eltalin.base.rxbus.chatroom.SmallWindowClose;
import com.eltalin.base.rxbus.chatroom.UpdateMicEvent;
import com.eltalin.base.rxbus.chatroom.UserInfoUpdateEvent;
import com.eltalin.base.rxbus.chatroom.ZhuanPanEvent;
import com.eltalin.base.rxbus.im.SelectGifEvent;
import com.eltalin.base.rxbus.main.RongYunReconnectEvent;
import com.eltalin.base.widget.adv.AdvBannerView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.data.music.db.ChatRoomDBHelper;
import com.eltalin.room.widget.MySeatView;
import com.xiaweizi.marquee.MarqueeTextView;

import app.call.CallManager;
import app.chat.ChatRoomMsgBean;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.MusicPlaylist;
import app.chatroom3.RemoteServiceManager;
import app.greet.EmojiAdapter;
import event.GiftSendEvent;
import listener.ChatRoomListener;
import app.chatroom.adapter.SimpleMemberAdapter;
import app.richtext.EmojiTextWatcher;
import app.util.CacheStore;
import app.util.LogUtil;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@Route(path = "/room/GameRoomActivity")
public class GameRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, MusicPlaylist.PlaylistListener {

    public EmojiAdapter emojiAdapter;

    public TextView freeTab;

    public TextView smallHornTab;

    public TextView bigHornTab;

    public View rootView;
    public RecyclerView emojiList;
    public EmoticonsEditText inputEdit;
    public Space keyboardHeightSpace;
    public FrameLayout bottomContainer;
    public FrameLayout chatRoomMsgLayout;
    public TextView hintText;
    public LinearLayout headerLayout;
    public LinearLayout bottomLayout2;
    public LinearLayout bottomLayout3;
    public LinearLayout bottomBar;
    public ImageView micIcon;
    public String tag = GameRoomActivity.class.getSimpleName();
    /**
     * Selects the message tab: 0 free, 1 small horn, 2 big horn.
     */
    public int roomType = 0;

    public MySeatView hostSeatView;
    
    public TextView inviteHint;
    public View dividerView;
    public RoundImageView avatarImage;
    public MarqueeTextView musicNameView;
    public DonutProgress progressView;
    public RecyclerView chatMsgList;
    public Button sendButton;
    public FrameLayout rootFrame;
    public TextView countText;
    public TextView comboText;
    public ImageView giftIcon2;
    public RecyclerView memberList;
    public SimpleMemberAdapter memberAdapter;
    public TextView comboView;
    public AdvBannerView bannerView;
    public MySeatView guestSeatView;
    public WebView webView;

    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;

    public RtcEventHandler rtcEventHandler;

    public boolean isHost = false;

    public boolean isOnSeat = false;

    /**
     * Set to true again before finishing on a failed join.
     */
    public boolean exitOnFinish = true;

    /**
     * Only 1 counts as favorited; any other value clears it and shows the collect button again.
     */
    public final void updateFavoriteState(int favoriteState) {
        if (favoriteState == 1) {
            mChatRoomDetailInfo.setFavorited(true);
            rootView.findViewById(R.id.iv_collect_room).setVisibility(View.GONE);
        } else {
            mChatRoomDetailInfo.setFavorited(false);
            rootView.findViewById(R.id.iv_collect_room).setVisibility(View.VISIBLE);
        }
    }

    public final void initChatRoomMsgViews() {
        bannerView = rootView.findViewById(R.id.advBannerView);
        bottomContainer = rootView.findViewById(R.id.fl_chat_room_msg_container);
        chatRoomMsgLayout = rootView.findViewById(R.id.layout_chat_room_msg);
        bottomBar = rootView.findViewById(R.id.layout_chatroom_edit);
        emojiList = rootView.findViewById(R.id.rl_emoji);
        rootFrame = rootView.findViewById(R.id.fl_msg_container);
        rootFrame.setBackgroundResource(R.drawable.top_round_black_10);
        keyboardHeightSpace = rootView.findViewById(R.id.key_board_height);
        dividerView = rootView.findViewById(R.id.view_out);
        sendButton = rootView.findViewById(R.id.chatroom_msg_sendbutton);
        inputEdit = rootView.findViewById(R.id.chatroom_msg_edit);
        inputEdit.addEmoticonFilter(new EmojiTextWatcher());
        freeTab = rootView.findViewById(R.id.tv_free);
        smallHornTab = rootView.findViewById(R.id.tv_small_horn);
        bigHornTab = rootView.findViewById(R.id.tv_big_horn);
        hintText = rootView.findViewById(R.id.tv_mic_list_status);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        emojiList.setLayoutManager(layoutManager);

        emojiAdapter = new EmojiAdapter(0);
        emojiList.setAdapter(emojiAdapter);
        emojiAdapter.setOnItemClickListener((adapter, view1, position) ->
                sendEmoji(GameRoomActivity.this, getTurnTableDialog(GameRoomActivity.this).getItem(position)));

        freeTab.setOnClickListener(this);
        smallHornTab.setOnClickListener(this);
        bigHornTab.setOnClickListener(this);
        hintText.setOnClickListener(this);
        rootView.findViewById(R.id.iv_edit_del).setOnClickListener(this);
        rootView.findViewById(R.id.iv_emoij).setOnClickListener(this);
        rootView.findViewById(R.id.iv_photo).setOnClickListener(this);
        dividerView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEdit.setOnTouchListener((view1, motionEvent) -> onInputTouch(view1, motionEvent));
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Trimmed first, so whitespace-only input such as "   " has length 0 and keeps
                // send disabled.
                String content = editable.toString().trim();
                if (content.length() >= 1) {
                    getSendButton(GameRoomActivity.this).setEnabled(true);
                } else {
                    getSendButton(GameRoomActivity.this).setEnabled(false);
                }
            }
        });

        // On focus the window resizes for the soft keyboard and the emoji panel is hidden, so
        // keyboard and panel never show together.
        inputEdit.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                getRootView(GameRoomActivity.this).findViewById(R.id.ll_emoji).setVisibility(View.GONE);
            }
        });

        // Admins see the queue text in place of the mic button label from the start.
        if (isAdminUser()) {
            hintText.setText("申请队列" + ChatRoomInfoCache.getInstance().getQueueText());
        }
    }


    /**
     * All three tabs are reset before one is selected; a room type other than 0, 1 or 2 leaves
     * none selected.
     */
    public final void updateMsgTabs() {
        freeTab.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        smallHornTab.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        bigHornTab.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        if (roomType == 0) {

            freeTab.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        } else if (roomType == 1) {
            smallHornTab.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        } else if (roomType == 2) {

            bigHornTab.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        }
    }


    public final void joinRoomChannel() {
        // Same room id as the cached one means this channel is already joined; only a fresh
        // handler is attached, with no leave, rejoin or welcome messages.
        if ((mChatRoomDetailInfo.getRoomId()).equals(ChatRoomInfoCache.getInstance().getRoomId())) {
            // Already in this room's channel: only attach a new RTC event handler.
            rtcEventHandler = new RtcEventHandler();
            CallManager.eventHandler.addHandler(rtcEventHandler);
        } else {
            if (RemoteServiceManager.getInstance().getLiveService() != null) {
                // A RemoteException from the live service is only printed; the join continues
                // regardless.
                try {
                    RemoteServiceManager.getInstance().getLiveService().changeRoom(mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getRoomType(), true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            MusicPlaylist.getInstance().stopMusic();
            CallManager.initEngine(mActivity.getApplicationContext(), false);
            // Any previous channel is left before joining, so switching rooms never keeps two
            // channels open.
            CallManager.engine.leaveChannel();
            LogUtil.log("game-room", tag, "initJoin - leaveChannel");

            // The handler is registered before joinChannel so callbacks raised by the join are
            // delivered to it.
            rtcEventHandler = new RtcEventHandler();
            CallManager.eventHandler.addHandler(rtcEventHandler);

            CallManager.engine.enableAudio();
            CallManager.engine.enableAudioVolumeIndication(500, 3, false);
            CallManager.engine.setAudioProfile(4, 3);
            CallManager.engine.setDefaultAudioRoutetoSpeakerphone(true);
            CallManager.engine.adjustRecordingSignalVolume(100);
            // Sound card mode: turn off echo cancellation, noise suppression and gain control.
            if (CacheStore.getInstance().getBoolean("shengka_module", false)) {
                CallManager.engine.setParameters("{\"che.audio.enable.aec\":false}");
                CallManager.engine.setParameters("{\"che.audio.enable.ns\":false}");
                CallManager.engine.setParameters("{\"che.audio.enable.agc\":false}");
            }

            // The account id must parse as an int; a non-numeric id throws NumberFormatException
            // here.
            int code = CallManager.engine.joinChannel((mChatRoomDetailInfo.getAgoraToken()), (mChatRoomDetailInfo.getRoomId()), "", Integer.parseInt(UserCache.getLoginInfo().getUserInfo().getAccid()));
            // A return of 0 only means the join request was accepted; the flags start false and
            // the join completes later.
            if (code == 0) {
                CallManager.channelJoined = false;
                CallManager.audioReady = false;
                CallManager.engine.enableInEarMonitoring(false);
                // Playback volume 200 is twice the default of 100.
                CallManager.engine.adjustPlaybackSignalVolume(200);
                LogUtils.logWithObject(tag, "加入频道" + mChatRoomDetailInfo.getRoomId() + "成功");

                openRoomDialog();

                // The welcome system message and the announcement are added only after a fresh
                // join, so re-entering the same room does not repeat them.
                ChatRoomMsgBean msg = new ChatRoomMsgBean();
                msg.setContent(mChatRoomDetailInfo.getSystempMsg());
                ChatRoomChatMessage defaultMsg = new ChatRoomChatMessage();
                defaultMsg.setChatTagType(2);
                msg.setChatRoomChatMessage(defaultMsg);
                msg.setType(101);
                addChatMessage(msg);

                ChatRoomMsgBean announcementMsg = new ChatRoomMsgBean();
                announcementMsg.setContent("房间公告：" + mChatRoomDetailInfo.getAnnouncement());
                announcementMsg.setType(-100);
                addChatMessage(announcementMsg);
            } else {
                ToastUtil.showMessage("加入频道失败");
                // The screen closes when the join fails.
                exitOnFinish = true;
                finish();
            }
        }
    }


    public final void updateMicButtonText() {
        if (this.isOnSeat) {
            // Room admins (user type 1), the host and super admins always see the queue text,
            // whether seated or not; only other seated users get "下麦".
            if (mChatRoomDetailInfo.getUserType() == 1 || isHost || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                hintText.setText("申请队列" + ChatRoomInfoCache.getInstance().getQueueText());
                return;
            }
            hintText.setText("下麦");
        } else if (mChatRoomDetailInfo.getUserType() == 1 || isHost || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            hintText.setText("申请队列" + ChatRoomInfoCache.getInstance().getQueueText());
        } else if (mChatRoomDetailInfo.getOnSeatQueue() == 1 || mChatRoomDetailInfo.getOnSeatQueue() == 2) {
            // The queue state is shown once and then reset to 0 on the model, so the next call
            // shows "申请上麦" unless the state is set again; the original value 1 or 2 is kept in the
            // view tag.
            hintText.setTag(mChatRoomDetailInfo.getOnSeatQueue());
            hintText.setText("排队中");
            mChatRoomDetailInfo.setOnSeatQueue(0);
        } else {
            hintText.setText("申请上麦");
        }
    }

    public final void initKingSeatView() {
        bottomLayout2 = rootView.findViewById(R.id.ll_king_ticket);
        countText = rootView.findViewById(R.id.tv_king_ticket_num);
        bottomLayout2.setVisibility(View.GONE);

        guestSeatView = rootView.findViewById(R.id.kingSeatView);
        guestSeatView.setHeaddressShow(false);
        // The guest seat gets an info object for seat 9 up front, because updateMicMuteState reads
        // its uid before server seat data arrives.
        ChatRoomSeatInfo seat = new ChatRoomSeatInfo(9);
        guestSeatView.setChatRoomSeatInfo(seat);
        guestSeatView.setOnSeatClickListener(new MySeatView.OnSeatClickListener() {
            @Override
            public void onClick(View v) {
                triggerSeatSync(GameRoomActivity.this);
            }
        });
    }
    
    public final void updateMusicPanel() {
        // Can run before initMusicViews has bound the panel, so a missing panel is skipped.
        if (bottomLayout3 == null) {
            return;
        }
        
        // A playing id of 0 means nothing is playing: the panel is hidden and the cover stops
        // rotating.
        if (MusicPlaylist.playingMusicId == 0) {
            bottomLayout3.setVisibility(View.GONE);
            if (avatarImage != null) {
                avatarImage.clearAnimation();
            }
        } else {
            bottomLayout3.setVisibility(View.VISIBLE);
            String songPath = UserCache.getSongPath();
            List<Music> musicList = ChatRoomDBHelper.getInstance().queryChatRoomMusicList(songPath);
            // With no stored track for the song path the panel stays hidden even though an id is
            // playing.
            if (musicList == null || musicList.size() == 0) {
                bottomLayout3.setVisibility(View.GONE);
                return;
            }
            Music music = musicList.get(0);
            ImageLoadUtil.loadImageQuiet(mActivity, music.getAlbum(), avatarImage, R.mipmap.icon_song_default);
            musicNameView.setText(music.getMusicName());

            // Names of 7 or more characters start scrolling after 2 s, e.g. a 9-character name
            // scrolls while a 6-character one stays still.
            if (music.getMusicName().length() >= 7) {
                musicNameView.postDelayed(() -> startMusicNameScroll(), 2000);
            }

            // The cover animation is restarted on every call while music plays.
            Animation avatarAnim = AnimationUtils.loadAnimation(this, R.anim.float_widow_anim);
            avatarAnim.setInterpolator(new LinearInterpolator());
            avatarImage.startAnimation(avatarAnim);
        }
    }

    public final void initMemberList() {
        comboText = rootView.findViewById(R.id.tv_people_number);
        rootView.findViewById(R.id.layout_people_number).setOnClickListener(this);
        comboText.setOnClickListener(this);

        memberList = rootView.findViewById(R.id.rl_member_list);
        memberList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        memberList.setLayoutManager(layoutManager);
        memberAdapter = new SimpleMemberAdapter(mActivity);
        // Stable ids keep rows from being rebound when the member list refreshes, provided the
        // adapter supplies ids.
        memberAdapter.setHasStableIds(true);
        memberList.setAdapter(memberAdapter);
        // The position indexes the adapter's current data, so the tapped row maps to that user's
        // uid.
        memberAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            List<ChatRoomMemberOnlineNumber.UserListDTO> list = (List<ChatRoomMemberOnlineNumber.UserListDTO>) baseQuickAdapter.getData();
            ChatRoomMemberOnlineNumber.UserListDTO item = list.get(i);
            showUserInfoDialog(GameRoomActivity.this, getFragmentActivity(GameRoomActivity.this), mChatRoomDetailInfo.getRoomId(), item.getUid());
        });

        fetchOnlineNumber();
    }


    /**
     * The sender is given this user's seat index so outgoing messages carry it.
     */
    public final void syncMicSeat() {
        int seatId = findMySeatIndex();
        ChatMessageSender.getInstance().setSeatId(seatId);
    }


    /**
     * Seats are stored first, then seats, seat list, guest seat and mic status are refreshed in
     * that order; only success is handled, so a failed request leaves the old seats in place.
     */
    public final void loadSeatInfos() {
        BizLayer.getInstance().getChatRoomModule().getChatRoomSeatInfoList(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<ArrayList<ChatRoomSeatInfo>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomSeatInfo> chatRoomSeatInfos) {
                mChatRoomDetailInfo.setSeatInfos(chatRoomSeatInfos);
                reloadSeats(GameRoomActivity.this);
                refreshSeatList(GameRoomActivity.this);
                refreshKingSeat(GameRoomActivity.this);
                refreshMicStatus(GameRoomActivity.this);
            }
        });
    }


    public final void updateMicMuteState() {
        // Muted when any one of the three engine flags is set; muting sets the recording volume to
        // 0 instead of stopping the stream.
        boolean mute = CallManager.channelJoined || CallManager.initialized || CallManager.audioReady;

        micIcon.setImageResource(mute ? R.mipmap.icon_home_microphone_cannot : R.mipmap.icon_home_microphone);
        CallManager.engine.adjustRecordingSignalVolume(mute ? 0 : 100);

        if (isHost) {
            hostSeatView.setIvChatroomSeatMuteState(mute);
            if (mute) {
                hostSeatView.stopSpeakAnim();
            }
        }

        // The guest seat is updated only when the current user occupies it; the host seat only
        // when this user is host.
        if ((UserCache.getAccid()).equals(guestSeatView.getChatRoomSeatInfo().getUid())) {
            guestSeatView.setIvChatroomSeatMuteState(mute);
            if (mute) {
                guestSeatView.stopSpeakAnim();
            }
        }
    }

    public final void initMusicViews() {
        // Views are bound before updateMusicPanel, which returns early while the panel is unset.
        bottomLayout3 = rootView.findViewById(R.id.ll_music);
        avatarImage = rootView.findViewById(R.id.riv_music);
        musicNameView = rootView.findViewById(R.id.tv_music_name);
        
        bottomLayout3.setOnClickListener(this);
        
        updateMusicPanel();
    }


    public final void updateRemoteAudioState() {
        // When online is true all remote audio is muted and local voice is closed as well.
        boolean online = ChatRoomInfoCache.getInstance().isOnline();
        giftIcon2.setImageResource(online ? R.mipmap.icon_remote_mic_close : R.mipmap.icon_remote_mic_open);
        CallManager.engine.muteAllRemoteAudioStreams(online);
        if (online) {
            closeVoice();
        }
    }

    public final void registerRxBusEvents() {
        observerRxBus(EnterChatRoomEvent.class, event -> onEnterChatRoom(event));
        observerRxBus(UpdatePacketInfoEvent.class, event -> onUpdatePacketInfo(event));
        observerRxBus(StartCallingEvent.class, event -> onStartCalling(event));
        observerRxBus(SmallWindowClose.class, close -> onSmallWindowClose(close));
        observerRxBus(UpdateDiamondEvent.class, event -> onUpdateDiamond(event));
        observerRxBus(UpdateCansEvent.class, event -> onUpdateCans(event));
        observerRxBus(UpdatePacketNumEvent.class, event -> onUpdatePacketNum(event));
        observerRxBus(AltUserEvent.class, event -> onAltUser(event));
        observerRxBus(ChatRoomEditInfoRequest.class, request -> onEditInfoRequest(request));
        observerRxBus(ChatRoomBackgroundEvent.class, event -> onChatRoomBackground(event));
        observerRxBus(ChatRoomMsgBean.class, a -> onChatRoomMsg(a));
        observerRxBus(EmoijMsgEvent.class, event -> onEmojiMsg(event));
        observerRxBus(ZhuanPanEvent.class, event -> onZhuanPan(event));
        observerRxBus(UpdateMicEvent.class, event -> updateMicText(event));
        observerRxBus(AutoConnectEvent.class, event -> onAutoConnect(event));
        observeButtonClicks();
        observerRxBus(CollectChatRoomStatusEvent.class, event -> onCollectStatus(event));
        observerRxBus(ChatRoomMemberOnlineInfo.class, info -> onMemberOnline(info));
        observerRxBus(ChatRoomCollectEvent.class, event -> onCollectEvent(event));
        observerRxBus(GiftFullScreenAnimRunEvent.class, event -> onGiftFullScreenAnim(event));
        observerRxBus(UserInfoUpdateEvent.class, event -> onUserInfoUpdate(event));
        // Posted right after its observer is registered, so this screen handles the update at
        // startup; moving it above the registration would send it before anything here listens.
        RxBus.getDefault().post(new UserInfoUpdateEvent());
        observerRxBus(GiftSendEvent.class, f_ -> onSeatEvent(f_));
        observerRxBus(GiftComboFinishEvent.class, event -> onGiftComboFinish(event));
        observerRxBus(RongYunReconnectEvent.class, event -> onRongYunReconnect(event));
        observerRxBus(ChatRoomRefreshSeatInfo.class, info -> onRefreshSeatInfo(info));
        observerRxBus(SelectGifEvent.class, event -> onSelectGif(event));
        observerRxBus(ChatRoomJoinEvent.class, event -> onChatRoomJoin(event));
        observerRxBus(GameLoadCompleteEvent.class, event -> onGameLoadComplete(event));
        observerRxBus(ShowShareDialogEvent.class, event -> onShowShareDialog(event));
    }

}
