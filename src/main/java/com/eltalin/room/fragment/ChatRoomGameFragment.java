/*
 * Runs an HTML5 game inside a chat room screen and keeps the game page in step with the room's
 * seats, roles and audio state. initAdapter builds the WebView inside flSide and sets up the seat
 * and message lists, then changeGameType triggers loadGame. That method finds or downloads the
 * game package, waits for layout, and opens its index.html with top and bottom margins measured
 * from the seat list and message panel. Room events arrive through RxBus subscriptions registered
 * in onCreate. They are turned into JSON and pushed to the page through executeJs as
 * gameActionUpdate and walletUpdate calls. Seat requests from the game pass a one-time real-name
 * check before a free seat is claimed.
 */
package com.eltalin.room.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.call.CallManager;
import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.dialog5.MinorProtectionDialog;
import app.download.DownloadManager2;
import app.util4.ChatRoomSession;
import app.util4.FiveChessManager;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomManager2;
import app.util.CacheStore;
import app.util.DisplayUtils;
import app.util.GameFileUtil;
import app.util.KeyboardUtils;
import app.util.LogUtil;
import app.util.StatusBarHelper;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.chatroom.CallJsEvent;
import com.eltalin.base.eventbus.chatroom.GameOnMicEvent;
import com.eltalin.base.eventbus.chatroom.MirSpeakerOpenEvent;
import com.eltalin.base.eventbus.chatroom.kickSomeoneOutEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomGameKickBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.game.ChatRoomChangeData;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.GameLoadCompleteEvent;
import com.eltalin.base.rxbus.chatroom.GameLoadedEvent;
import com.eltalin.base.widget.recycler.SmoothScrollLayoutManager;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.util.NativeBridge;

import download.FileCacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceType")
public class ChatRoomGameFragment extends ChatRoomBaseFragment {
    private final String logTag2 = ChatRoomGameFragment.class.getSimpleName();
    private int gameType;//游戏类型
    protected WebView gameWebView;//游戏显示容器
    private View gameMessageView;
    private boolean hasPendingGameLoad=false;
    private ImageView messageUpArrow;
    private ImageView messageDownArrow;
    private boolean hasGameStarted =false;
    /**
     * Once one real-name check succeeds, this flag lets later seat requests skip the network check
     * for the rest of this fragment's life.
     */
    private boolean realNameChecked=false;// 实名认证
    private View gamePlaceholderView;//占位view
    private View messageListEmptyView;//消息列表空闲view
    private ImageView messageListBg;//消息列表背景

    /**
     * 加载当前游戏
     */
    private void loadGameFromPath(String extractedPath,String gameUrl) {
        // If index.html is missing from the package directory, the directory is prepared again and
        // the package is downloaded once more. The GameLoadCompleteEvent carries the path and URL,
        // and onGameLoadComplete passes them back into this method.
        String indexPath = GameFileUtil.findFile(extractedPath, "index.html");
        gameWebView.setVisibility(View.VISIBLE);
        if (indexPath == null || "".equals(indexPath)) {
            GameFileUtil.prepareDir(extractedPath, true);
            DownloadManager2.getInstance().downloadWithProgress(gameUrl,extractedPath,new GameLoadCompleteEvent(extractedPath,gameUrl));
        } else {
            // The 500 ms delay, followed by two post() hops, defers measuring until the seat list,
            // WebView and message body have been laid out. A view that has not been laid out
            // reports a height and screen position of 0.
            View view = findViewById(R.id.fl_msg_body);
            chatRecyclerView.postDelayed(() -> loadGameWhenReady(view,indexPath), 500);
        }
    }

    /**
     * Queues the margin calculation on the WebView's message queue, so it runs after any layout
     * pass that is already pending for the WebView.
     */
    private void loadGameWhenReady(View view,String indexPath) {
        gameWebView.post(() -> computeGameMargins(view,indexPath));
    }
    /**
     * 计算当前游戏外边距
     */
    private void computeGameMargins(View view, String indexPath) {
        StatusBarHelper.setTranslucent(requireActivity());
        // The WebView height is the denominator for both margin fractions. Each margin is
        // therefore a share of the game area, not pixels.
        int windowHeight = gameWebView.getHeight();//webView 高度
        int[] location = new int[2];
        chatRecyclerView.getLocationOnScreen(location);
        // The top margin is the seat list's screen y plus 50dp, divided by the WebView height. For
        // example, y=250px and 50dp=150px on a 3x screen, with height 2000, gives 400/2000 = 0.20.
        float top   = (float) (location[1]+ DisplayUtils.dipToPx(50)) / windowHeight;
        view.post(() -> loadGameUrlWithMargins(view,windowHeight,indexPath,top));
    }

    /**
     *  根据外边距加载游戏地址
     */
    private void loadGameUrlWithMargins(View view,int windowHeight,String indexPath,float top) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The bottom margin is the part of the WebView height below the message body's top edge.
        // For example, a body at y=1500 in a 2000px WebView gives 500/2000 = 0.25.
        float bottom = (float) (windowHeight - location[1]) / windowHeight;
        String gameUrl = "file://"+indexPath+"?game_margin_top=" + String.format(Locale.US, "%.2f", top) +
                "&game_margin_bottom=" + String.format(Locale.US, "%.2f", bottom)+"&game_margin_standard=0";
        gameWebView.loadUrl(gameUrl);
    }


    /**
     * Runs a script by loading a javascript: URL into the current page. This must happen on the
     * WebView's thread, so callers go through executeJs.
     */
    private void evaluateJs(String js) {
        gameWebView.loadUrl("javascript:" + js);
    }

    /**
     * Queues the script on the WebView, so it can be called from any thread. Scripts run in the
     * order they were posted.
     */
    public void executeJs(String js) {
        gameWebView.post(() -> evaluateJs(js));
    }


    /**
     * 拉取当前房间人员信息
     */
    private void fetchSeatInfo() {
        // With no room loaded there is no room id to ask for, so nothing is fetched.
        if (this.roomInfo == null) {
            return;
        }
        LogUtil.i("ChatRoom", logTag2, "initMic --- 获取座位信息 ");
        // On success the new seat list is stored on roomInfo first, and then the seat, list, audio
        // and mic refreshes run. Errors fall through to AresSubscriber's default handling.
        BizLayer.getInstance().getChatRoomModule().getChatRoomSeatInfoList(this.roomInfo.getRoomId(), new AresSubscriber<ArrayList<ChatRoomSeatInfo>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomSeatInfo> chatRoomSeatInfos) {
                roomInfo.setSeatInfos(chatRoomSeatInfos);
                refreshSeats();
                refreshSeatListView();
                refreshAll();
                refreshAudioState();
                refreshMicState();

            }
        });
    }

    /**
     * Returns the game room layout resource id to the base class.
     */
    @Override
    public int getMaxSeats() {
        return R.layout.fragment_werewolf_chat_room_game;
    }

    /**
     * Left empty on purpose, so this screen does nothing when the member count is updated.
     */
    @Override
    public void updateMemberCount(boolean isShow) {
    }

    @Override
    public LinearLayout findNewMsgLayout() {
        return findViewById(R.id.ll_new_msg);
    }

    @Override
    public RecyclerView findMsgList() {//找到消息列表
        return findViewById(R.id.rv_chat_room_msg);
    }

    @Override
    public RecyclerView findSeatList() {//找到座位列表
        return findViewById(R.id.rv_seat);
    }

    @Override
    public TextView findNewMsgText() {//找到新消息文本
        return findViewById(R.id.tv_new_msg);
    }


    /**
     * 房间信息变化回调，非该游戏房时释放游戏管理
     */
    @Override
    public void onChatRoomChanged(ChatRoomChangeData chatRoomInfo) {
        // super runs before the null check, so the base class also sees a null change. Only room
        // type 7 with game type 1 keeps the five-chess manager. For example, type 7 with game type
        // 2 calls exitGame.
        super.onChatRoomChanged(chatRoomInfo);
        if (chatRoomInfo==null)return;
        if (chatRoomInfo.getRoomType() != 7 || chatRoomInfo.getGameType() != 1) {
            FiveChessManager.getInstance().exitGame();
        }

    }

    /**
     * 初始化游戏适配器
     */
    @Override
    public void initAdapter() {
        // The order matters. The session gets room, user and seats first. The WebView is created
        // and configured, with its bridge, before changeGameType at the end loads a URL. The seat
        // list is set up before the game load, which later measures it.
        setupGameSession();
        // Clears flSide so a second initialisation replaces the game WebView instead of stacking
        // another one.
        flSide.removeAllViews() ;
        gameWebView= new WebView(getContext());
        gamePlaceholderView= this.findViewById(R.id.v_p);
        gamePlaceholderView.setVisibility(View.VISIBLE);
        gameWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)) ;
        flSide.addView(gameWebView) ;
        gameWebView.setVisibility(View.VISIBLE);
        setupWebView();
        updateBottomTabs();
        setupSeatList();
        refreshSeats();
        contentContainer = this.findViewById(R.id.fl_chat_room_msg_container);
        emojiContainer = this.findViewById(R.id.layout_chat_room_msg);
        gameMessageView = this.findViewById(R.id.view_game_message);
        messageUpArrow = this.findViewById(R.id.iv_game_room_message_up);
        messageDownArrow = this.findViewById(R.id.iv_game_room_message_down);
        secondaryMsgList = this.findViewById(R.id.rv_game_room_msg);
        messageListEmptyView= this.findViewById(R.id.view_message_list_empty);
        messageListBg= this.findViewById(R.id.message_list_bg);

        // These five views all go to onClick, which maps them to expanding or collapsing the
        // message panel.
        messageListEmptyView.setOnClickListener(this);
        messageDownArrow.setOnClickListener(this);
        messageUpArrow.setOnClickListener(this);
        gameMessageView.setOnClickListener(this);
        messageListBg.setOnClickListener(this);

        secondaryLayoutManager = new SmoothScrollLayoutManager(mActivity)  ;
        secondaryMsgList.setLayoutManager(secondaryLayoutManager);
        // Stacking from the end keeps the newest messages at the bottom of the compact list.
        secondaryLayoutManager.setStackFromEnd(true);
        secondaryMsgAdapter = new ChatRoomMsgAdapter(mActivity,1) ;
        secondaryMsgList.setAdapter(secondaryMsgAdapter);
        noticeText = this.findViewById(R.id.tv_people_number_game);
        noticeText.setOnClickListener(this);

        loadOnlineNumber();
        applyMicText.setVisibility(View.GONE);

        // Uses the room's own game type. changeGameType also re-reads it from roomInfo.
        changeGameType(this.roomInfo.getGameType());
    }

    /**
     * 向游戏会话同步房间、当前用户与座位数据
     */
    private void setupGameSession() {
        // Pushes the room id, the current user's id and the seatList field into the shared game
        // session used by other game code.
        ChatRoomSession.getInstance().setRoomId(roomInfo.getRoomId());
        ChatRoomSession.getInstance().setUserId(UserCache.getAccid());
        ChatRoomSession.getInstance().setSeatInfos(seatList);
    }

    /**
     * 重新加载游戏
     */
    private void reloadGame() {
        loadGame();
    }

    /**
     * 初始化游戏
     */
    public void loadGame() {
        // An empty source URL means there is no game, and nothing is loaded. Packages are cached
        // per type and version, for example gameDir/game_1_v3. A new version gets a new directory,
        // and a null version yields "vnull".
        String sourceUrl = roomInfo.getSourceUrl();
        if (TextUtils.isEmpty(sourceUrl)) {
            return;
        }
        String gameVersion=roomInfo.getGameVersion();
        String extractedPath = FileCacheManager.gameDir + File.separator + "game_" + roomInfo.getGameType() + "_v" + gameVersion;
        // An existing directory is still checked for index.html inside loadGameFromPath. A missing
        // directory goes straight to download.
        if (new File(extractedPath).exists()) {
            loadGameFromPath(extractedPath,sourceUrl);
        } else {
            GameFileUtil.prepareDir(extractedPath, true);
            DownloadManager2.getInstance().downloadWithProgress(sourceUrl,extractedPath,new GameLoadCompleteEvent(extractedPath,sourceUrl));
        }
    }


    /**
     * Resumes loading once a package download reports completion, using the path and URL stored in
     * the event.
     */
    private void onGameLoadComplete(GameLoadCompleteEvent event) {
        loadGameFromPath(event.getPath(),event.getUrl());
    }

    /**
     * Any seat-state change reloads the game page.
     */
    @Override
    public void setSeatState(int micOn) {
        this.changeGameType(micOn);
    }

    /**
     * 底部tab
     */
    private void updateBottomTabs() {
        // In game rooms the quick-reply bar and the dim overlay stay hidden and only the gift
        // panel is shown.
        quickReplyBar.setVisibility(View.GONE);
        giftPanel.setVisibility(View.VISIBLE);
        dimView.setVisibility(View.GONE);
    }

    /**
     * 设置webview相关属性和bridge
     */
    private void setupWebView() {
        // Colour 0 is fully transparent, so the layout behind the WebView shows through until the
        // game draws.
        gameWebView.setBackgroundColor(0);
        WebView.setWebContentsDebuggingEnabled(false);
        WebSettings settings = gameWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // File access and file-URL access let the local index.html load its scripts and assets by
        // relative path. Universal access from file URLs stays off.
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);//这个属性是用来设置是否支持viewport属性，默认值为false
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // The bridge is registered before any loadUrl. Android exposes injected objects to pages
        // loaded after the call, so the first game page can reach window.NativeBridge, built from
        // this room's id and game config.
        gameWebView.addJavascriptInterface(new NativeBridge(getActivity(),roomInfo.getRoomId(),roomInfo.getGameConfig()), "NativeBridge");
    }

    @Override
    public void showRongMessage(ChatRoomMessage message) {
        super.showRongMessage(message);
        if (message.type == 40) {//用户被踢消息
            final ChatRoomGameKickBean userBanBean = parseObject(message.content, ChatRoomGameKickBean.class);
            if (TextUtils.equals(userBanBean.getRoomId(), roomInfo.getRoomId()) && userBanBean.getGameType() == 1) {
                if (TextUtils.equals(UserCache.getAccid(), userBanBean.getBanUid())) {
                }
            }
        }
    }


    /**
     * 切换游戏类型
     *
     * @param gameType 游戏类型
     */
    private void changeGameType(int gameType) {
        // The argument appears only in this log line. The stored game type comes from roomInfo
        // after the reload has been started.
        LogUtil.i("ChatRoom", logTag2, "changeGameType --- 修改游戏类型 --- = " + gameType);

        reloadGame();
        gameWebView.setVisibility(View.VISIBLE);

        this.gameType = roomInfo.getGameType();
    }

    @Override
    public void applyAudioRole(boolean auth) {
        // In game type 1, autoInGame is cleared after the base class applies the audio role.
        super.applyAudioRole(auth);
        if (roomInfo.getGameType() == 1 && this.autoInGame) {
            this.autoInGame = false;
        }
    }

    @Override
    public void exitRoom() {
        super.exitRoom();
    }


    @Override
    public int getSeatMode() {
        return 0;
    }

    @Override
    public void onRoomPause() {
        // One view serves as both firstSeatView and hostSeatView. It starts with a placeholder
        // ChatRoomSeatInfo(8); seatUserOnMic uses the same 8 when it falls back to the host seat.
        this.firstSeatView = this.hostSeatView = this.findViewById(R.id.hostSeatView);
        this.voteLayout = this.findViewById(R.id.ll_ticket);
        this.voteNumText = this.findViewById(R.id.tv_ticket_num);
        this.firstSeatView.setSvgHost(this.findViewById(R.id.svg_host));
        this.firstSeatView.setVisibility(View.VISIBLE);
        this.firstSeatView.setChatRoomSeatInfo(new ChatRoomSeatInfo(8));
        //  座位房间 主持位置监听
        this.firstSeatView.setOnSeatClickListener(view -> onHostSeatClick(view));
        if (firstSeatView.getChatRoomSeatInfo() != null) {
            // The vote badge is shown only while the host seat's vote flag is set, and its count
            // is refreshed at the same time.
            voteLayout.setVisibility(firstSeatView.getChatRoomSeatInfo().isStartVoteFlag() ? View.VISIBLE : View.GONE);
            voteNumText.setText(String.valueOf(firstSeatView.getChatRoomSeatInfo().getVoteNum()));
        } else {
            voteLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestRoomData() {
        // Room data for this screen means the seat list only.
        fetchSeatInfo();
    }

    /**
     * Expands the full message panel (true) or collapses it back to the compact in-game list
     * (false). Both directions animate translationY for 500 ms. The offset is the container height
     * plus the dp_64 dimension; for example, 600px + 192px slides between 792 and 0.
     */
    public void toggleMessageList(boolean showFull) {
        if (showFull) {
            messageUpArrow.setVisibility(View.GONE);
            messageDownArrow.setVisibility(View.VISIBLE);
            secondaryMsgList.setVisibility(View.INVISIBLE);
            gameMessageView.setVisibility(View.GONE);
            float channelViewHeight = (float) contentContainer.getHeight() + getResources().getDimension(R.dimen.dp_64);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.contentContainer, "translationY", channelViewHeight, 0);
            objectAnimator.setDuration(500);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this.messageListBg, "translationY", this.messageListBg.getHeight(), 0);
            objectAnimator2.setDuration(500);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The container becomes visible when the animation starts, so it can be seen
                    // sliding in from below.
                    contentContainer.setVisibility(View.VISIBLE);
                }
            });
            objectAnimator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    messageListBg.setVisibility(View.VISIBLE);
                    messageListEmptyView.setVisibility(View.VISIBLE);
                }
            });
            objectAnimator.start();
            objectAnimator2.start();
            // Jumps the full list to its newest end on opening.
            msgList.smoothScrollToPosition(this.msgListAdapter.getItemCount());
            applyMicText.setVisibility(View.GONE);
            // The banner is hidden while the panel is open. Collapsing restores it only if it has
            // data.
            advBanner.setVisibility(View.GONE);
        } else {
            messageDownArrow.setVisibility(View.GONE);
            gameMessageView.setVisibility(View.VISIBLE);
            float channelViewHeight = (float) contentContainer.getHeight() + getResources().getDimension(R.dimen.dp_64);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.contentContainer, "translationY", 0, channelViewHeight);
            objectAnimator.setDuration(500);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this.messageListBg, "translationY", 0, this.messageListBg.getHeight());
            objectAnimator2.setDuration(500);

            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Visibility is switched off only when the animation ends, so the panel stays
                    // visible while sliding out. Only then does the compact list take its place.
                    contentContainer.setVisibility(View.INVISIBLE);
                    secondaryMsgList.setVisibility(View.VISIBLE);
                }
            });
            objectAnimator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    messageListBg.setVisibility(View.INVISIBLE);
                    messageListEmptyView.setVisibility(View.INVISIBLE);
                    if(advBanner.getDataSize()>0){
                        advBanner.setVisibility(View.VISIBLE);
                    }
                }
            });
            objectAnimator.start();
            objectAnimator2.start();
            // Closes the keyboard left open by the full panel's input box.
            KeyboardUtils.hideKeyboardForView(this.inputEdit);
        }
    }


    /**
     * 监听游戏上下麦操作
     */
    private void onGameOnMicEvent(GameOnMicEvent event) {
        // Only games with id 5 or more are handled, and an empty user id is ignored. Status 1
        // requests a seat and status 0 leaves one. Any other status with seat 2 requests a seat
        // only if the user is not seated yet. For example, status 3 with seat 2 while unseated
        // goes to the real-name check.
        if (event.getGameId() >= 5) {
            final String userId = event.userId;
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            if (event.getStatus() == 1) {
                this.checkRealNameThenSeat(event, userId);
            } else if (event.getStatus() == 0) {
                notifyUserLeftMic(event, userId);
            } else if (event.getSeat() == 2) {
                if (isInSeat) return;
                this.checkRealNameThenSeat(event, userId);
            }
        }
    }
    /**
     * Reports a completed kick to the game as type 6. It carries optResult 0, the current user as
     * operator, the kicked user's id and reason "success". The JSON text is a valid JavaScript
     * object literal, so it can be passed as the argument directly.
     */
    private void onKickSomeoneOut(kickSomeoneOutEvent event) {
        try {
            JSONObject user = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("optResult", 0);
            params.put("optUserId", UserCache.getAccid());
            params.put("userId", event.getUserId());
            params.put("reason", "success");
            user.put("type", 6);
            user.put("params", params);
            this.executeJs("gameActionUpdate(" + user + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知游戏下麦
     */
    private void notifyUserLeftMic(GameOnMicEvent event, String userId) {
        // Tells the game the user left, with optType 1 and the seat from the event.
        sendSeatActionUpdate(false, event.getSeat(), userId);
    }

    /**
     * 麦克风开关事件
     */
    private void onMirSpeakerOpen(MirSpeakerOpenEvent event) {
        // Events for other rooms, or with no room id, are ignored.
        if (TextUtils.isEmpty(event.getRoomId()) || !event.getRoomId().equals(this.roomInfo.getRoomId())) {
            return;
        }

        // Opening the mic resets CallManager.initialized, and audioReady is the inverse of the mic
        // flag. Opening the speaker marks the cache offline, and locked is the inverse of the
        // speaker flag. Both mic states are refreshed after the flags change.
        if (event.isOpenMir()) {
            CallManager.initialized = false;
        }
        CallManager.audioReady = !event.isOpenMir();
        if (event.isOpenSpeaker()) {
            ChatRoomInfoCache.getInstance().setOnline(false);
        }
        ChatRoomInfoCache.getInstance().setLocked(!event.isOpenSpeaker());

        refreshMicState(false);
        refreshRemoteMicState();

    }

    /**
     * js回调 游戏主动调用
     */

    private void onCallJsEvent(CallJsEvent event) {
        // The page's script text is run unchanged through the queued executeJs path.
        this.executeJs(event.getJs());
    }

    /**
     * 游戏第一次加载完成
     */
    private void onGameLoaded(GameLoadedEvent event) {
        // After the game's first load, posts a MirSpeakerOpenEvent for this room. This fragment
        // subscribes to that class, so the event also reaches onMirSpeakerOpen, and its room check
        // passes.
        RxBus.getDefault().post(new MirSpeakerOpenEvent(2, true, true, roomInfo.getRoomId()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscriptions are registered in onCreate, before initAdapter builds the WebView. Each
        // one forwards to a private handler.
        observerRxBus(GameLoadCompleteEvent.class, event -> onGameLoadComplete(event));
        observerRxBus(GameOnMicEvent.class, event -> onGameOnMicEvent(event));
        observerRxBus(kickSomeoneOutEvent.class, event -> onKickSomeoneOut(event));
        observerRxBus(MirSpeakerOpenEvent.class, event -> onMirSpeakerOpen(event));
        observerRxBus(CallJsEvent.class, event -> onCallJsEvent(event));
        observerRxBus(GameLoadedEvent.class, event -> onGameLoaded(event));
    }


    @Override
    public void onRoomReset() {
        // After the base reset, the game is asked to refresh the wallet of the current user.
        super.onRoomReset();
        try {
            JSONObject response = new JSONObject();
            response.put("userId", UserCache.getAccid());
            executeJs("walletUpdate(" + response + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSeatLeft() {
        // Leaving a seat is reported with seat -1, because this callback has no seat number.
        super.onSeatLeft();
        sendSeatActionUpdate(false, -1, UserCache.getAccid());

    }

    /**
     * 缓存主持类型并通知游戏当前用户角色
     */
    @Override
    public void updateUserRole(boolean isHost) {
        // The hosterType cache key is account id + room id + "hosterType". The owner (userType 1)
        // stores 1 and is treated as host. Anyone else stores 1 or 0 from isHost, overwriting the
        // -1 written just before. The game receives role 2 for a host and 0 otherwise.
        super.updateUserRole(isHost);
        try {
            boolean isOwner = roomInfo.getUserType() == 1;
            CacheStore.getInstance().putInt(UserCache.getAccid() + roomInfo.getRoomId() + "hosterType", isOwner ? 1 : -1);
            if (!isOwner) {
                CacheStore.getInstance().putInt(UserCache.getAccid() + roomInfo.getRoomId() + "hosterType", isHost ? 1 : 0);
            } else {
                isHost = true;
            }
            JSONObject user = new JSONObject();
            JSONObject params = new JSONObject();
            if (isHost) {
                params.put("role", 2);
            } else {
                params.put("role", 0);
            }
            params.put("userId", UserCache.getAccid());
            user.put("type", 5);
            user.put("params", params);
            this.executeJs("gameActionUpdate(" + user.toString() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a type 4 seat action with optType 0 for taking a seat and 1 for leaving, plus the user
     * id and seat number.
     */
    private void sendSeatActionUpdate(boolean isOnSeat, int seatNum, String userId) {
        try {
            JSONObject user = new JSONObject();
            JSONObject params = new JSONObject();
            if (isOnSeat) {
                params.put("optType", 0);
            } else {
                params.put("optType", 1);
            }
            params.put("userId", userId);
            params.put("seat", seatNum);
            user.put("type", 4);
            user.put("params", params);
            this.executeJs("gameActionUpdate(" + user.toString() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The check is sent with the current time in milliseconds. On success the flag is cached and
     * seating continues. On error MinorProtectionDialog is shown, and the user is not seated.
     */
    private void checkRealNameThenSeat(GameOnMicEvent gameOnMicEvent, String userId) {
        if (realNameChecked) {
            seatUserOnMic(gameOnMicEvent, userId);
            return;
        }
        BizLayer.getInstance().getChatRoomModule().checkUserRealName(UserCache.getAccid(), String.valueOf(System.currentTimeMillis()), roomInfo.getRoomId(), new AresSubscriber() {
            @Override
            public void onSuccess(Object o) {
                realNameChecked = true;
                seatUserOnMic(gameOnMicEvent, userId);
            }

            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                BaseDialogFragment.showDialog(mActivity, MinorProtectionDialog.class);
            }
        });
    }


    /**
     * 获取空座位上麦
     */
    private void seatUserOnMic(GameOnMicEvent gameOnMicEvent, String userId) {
        // An unseated user gets the first seat in adapter order that is not blocked and has an
        // empty uid or "0". For example, with [1 blocked, 2 uid "0", 3 uid "55"], seat 2 is
        // chosen.
        int seatId =-1;
        if (!isInSeat) {
            // 麦下请求上麦
            for (ChatRoomSeatInfo item : seatAdapter.getData()) {
                if (!item.isSeatBlocked() && (TextUtils.isEmpty(item.getUid()) || TextUtils.equals(item.getUid(), "0"))) {
                    seatId = item.getSeatId();
                    break;
                }
            }
            // When every listed seat is taken, an admin may fall back to the host seat (8), but
            // only if that seat is empty.
            if(seatId == -1&&isRoomAdmin()&&(TextUtils.isEmpty(firstSeatView.getChatRoomSeatInfo().getUid()) || TextUtils.equals(firstSeatView.getChatRoomSeatInfo().getUid(), "0"))){
                seatId = 8;
            }
            if (seatId == -1) {
                ToastUtil.showMessage("麦上暂无空位无法加入游戏");
                return;
            }
            // The game is notified only after the seat request's callback runs. It is given the
            // event's seat number, not seatId.
            ChatRoomManager2.getInstance().postChatRoomSeatWithCallback(seatId, false, roomInfo.getRoomId(), null, () -> onSeatAllocated(gameOnMicEvent, userId));
        } else {
            sendSeatActionUpdate(true, gameOnMicEvent.getSeat(), userId);
        }
    }

    private void onSeatAllocated(GameOnMicEvent gameOnMicEvent, String id) {
        sendSeatActionUpdate(true, gameOnMicEvent.getSeat(), id);
    }

    /**
     * 设置座位列表
     */
    private void setupSeatList() {
        // A horizontal seat list with stable ids, showing seat names without seat numbers.
        chatRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chatRecyclerView.setLayoutManager(layoutManager);
        seatAdapter.setHasStableIds(true);
        seatAdapter.setShowSeatName(true);
        seatAdapter.setShowSeatNumber(false);
        chatRecyclerView.setAdapter(seatAdapter);
        seatAdapter.setOnItemClickListener((adapter, view, position) -> onSeatClicked(position));
    }

    /**
     * 点击座位
     */
    private void onSeatClicked(int position) {
        // A blocked seat opens the actions menu for admins and shows a toast for everyone else.
        final ChatRoomSeatInfo chatRoomSeatInfo = seatAdapter.getData().get(position);
        if (chatRoomSeatInfo.isSeatBlocked()) {
            // 座位已被封
            if (isRoomAdmin()) {
                //房间管理员 弹出 座位操作列表
                showSeatActions(chatRoomSeatInfo, false);
                return;
            }
            ToastUtil.showMessage("该座位已被封");
            return;
        }
        // An empty seat opens actions for admins. A seated user is told they are already seated. A
        // boss seat sends anyone who is neither owner nor super admin to the queue dialog with
        // type 2.
        if (chatRoomSeatInfo.uidNumber() == 0) {
            //座位上没有人
            if (isRoomAdmin()) {
                //房间管理员 弹出 座位操作列表
                showSeatActions(chatRoomSeatInfo, false);
            } else {
                if (this.isInSeat) {
                    ToastUtil.showMessage("您已在座位上了");
                } else {
                    if (chatRoomSeatInfo.isBoosSeat()) {
                        if (roomInfo.getUserType() != 1 && !UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                            AnalyticsTracker.getInstance().track(roomInfo, "申请上麦", 2);
                            ChatRoomDialogs.getInstance().lineUpOnSeatWithType(mActivity, roomInfo.getRoomId(), 2, roomInfo.getSeatNum());
                        } else {
                            showSeatActions(chatRoomSeatInfo, false);
                        }
                    } else {
                        showSeatActions(chatRoomSeatInfo, false);
                    }
                }
            }
        } else if (Integer.parseInt(chatRoomSeatInfo.getUid()) > 0) {
            //座位上有人
            if (isRoomAdmin()) {
                //房间管理员
                showSeatActions(chatRoomSeatInfo, true);
            } else {
                // On an occupied seat, admins and the seat's own user get the occupied-seat
                // actions. Others get openRoomWithDefault with that seat's uid.
                if (chatRoomSeatInfo.getUid().equals(UserCache.getAccid())) {
                    showSeatActions(chatRoomSeatInfo, true);
                } else {
                    openRoomWithDefault(mActivity, this.roomInfo.getRoomId(), chatRoomSeatInfo.getUid());
                }
            }
        }
    }

    /**
     * 点击主持麦位
     */
    private void onHostSeatClick(View view) {
        // Admins and the anchor go straight to the base no-argument handler. Others act only if
        // the host seat is occupied, with a 500 ms delay before requestHostSeat.
        if (this.isRoomAdmin() || this.isAnchor) {
            this.onHostSeatClick();
            return;
        }
        if (this.firstSeatView.getChatRoomSeatInfo().uidNumber() > 0) {
            handler.postDelayed(this::requestHostSeat, 500);
        } else {
            ToastUtil.showMessage("你当前没有权限上主持麦位");
        }
    }


    /**
     * 上麦主持
     */
    private void requestHostSeat() {
        // canTakeSeat has to approve the host seat before openRoomWithDefault is called with the
        // host's uid.
        if (canTakeSeat(this.firstSeatView.getChatRoomSeatInfo().getSeatId(), this.firstSeatView.getChatRoomSeatInfo())) {
            openRoomWithDefault(mActivity, this.roomInfo.getRoomId(), this.firstSeatView.getChatRoomSeatInfo().getUid());
        }
    }

    /**
     * 刷新麦上用户
     */
    private void refreshSeatListView() {
        // Fixes each seat cell at 50dp by 50dp with no spacing, then redraws and shows the list.
        // The relation line layer is shown only if it exists.
        seatAdapter.setItemWidth(DisplayUtils.dipToPx(50));
        seatAdapter.setItemHeight(DisplayUtils.dipToPx(50));
        seatAdapter.setItemSpacing(0);
        seatAdapter.notifyDataSetChanged();
        this.chatRecyclerView.setVisibility(View.VISIBLE);
        if (relationLineLayer != null) {
            relationLineLayer.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // super handles shared controls first. Down arrow and empty area collapse the panel; up
        // arrow and compact message view expand it.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_game_room_message_down||id==R.id.view_message_list_empty) {
            toggleMessageList(false);
        }else if (id == R.id.iv_game_room_message_up||id==R.id.view_game_message) {
            toggleMessageList(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("ChatRoom", logTag2, "onDestroy --- 游戏房关闭 ---- 释放webView");
        // The null check covers a fragment that never ran initAdapter. The WebView is removed from
        // its parent before destroy(), since a WebView should not be destroyed while still
        // attached.
        if (this.gameWebView != null) {
            this.gameWebView.removeAllViews();
            ((ViewGroup) this.gameWebView.getParent()).removeView(this.gameWebView);
            this.gameWebView.clearHistory();
            this.gameWebView.destroy();
        }

        // CookieManager is shared by every WebView in the app, so this clears cookies for all of
        // them, not only the game.
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    public void onStart() {
        // Seats are fetched again on every start, so returning to the screen refreshes them.
        super.onStart();
        // 先获取座位信息
        this.fetchSeatInfo();
    }

}
