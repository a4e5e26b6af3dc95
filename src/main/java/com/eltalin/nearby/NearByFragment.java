/*
 * Builds the nearby screen: a two-page tab pager of list fragments, a top menu of three
 * server-configured entry icons, a confession-wall banner, a floating push widget and a bar for
 * resuming a minimized match. installViews wires every view and then starts the async loads; each
 * callback fills in its own part of the screen when it returns. The current tab index is kept in
 * sync across the pager, the tab strip, NearByEvent bus messages and slot 0 of the shared
 * ArrayCache. List scroll callbacks drive the push widget's expand and shrink timing through the
 * handler. The registration with ScrollListenerManager is undone in onDestroy.
 */
package com.eltalin.nearby;

import android.os.Bundle;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.core.Controller;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.chatroom.GetChatRoomListRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.mine.MultiPersonVoiceItemEntity;
import com.eltalin.base.network.entity.sayu.ConfessionInfo;
import com.eltalin.base.network.entity.sayu.ConfessionListInfo;
import com.eltalin.base.network.entity.sayu.sayhi.SayHiAndThunderInFirst;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.base.rxbus.main.MatchCallMinimizeEvent;
import com.eltalin.base.rxbus.main.MatchVideoMinimizeEvent;
import com.eltalin.base.rxbus.main.NearByEvent;
import com.eltalin.base.rxbus.sayu.MakeFriendScreenEvent;
import com.eltalin.base.rxbus.sayu.SayuNearScreenEvent;
import com.eltalin.base.widget.ScrollThunderView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;

import app.route.CallRouter;
import app.route.MainRouter;
import app.route.SayuNavigator;

import app.util.ClickUtils;
import app.util.DisplayUtils;

import app.util4.ArrayCache;
import app.util4.TaskManager;
import app.util4.UrlRouter;

import app.audio2.VoicePlayerManager;
import app.chatroom2.ScrollListenerManager;
import app.config.ConfigManager;
import app.config.MainMenuUtils;
import app.nearby2.NearbyRoomAdapter;
import app.pager2.TitledFragmentAdapter;
import app.screen.ScreenFilterDialog;


import com.eltalin.commonwidget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * desc:附近fragment
 */
@Keep
@Route(path = "/near/NearByFragment")
public class NearByFragment extends BaseLazyFragment implements ScrollListenerManager.OnScrollListener {

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView iv_task;
    private LinearLayout mContainView;
    private List<String> titleList;
    /**
     * Last selected tab position; NearByEvent reuses it when its own index is -1.
     */
    private int index;
    private ImageView mIvJiangbei;
    private ImageView mShaixunIv;
    private FrameLayout mLookVisibleView;
    private ScrollThunderView mThunderView;
    private ImageView mIvScopeTime;
    private ImageView clQuickView;
    /**
     * Label id and screen id handed to both child list fragments when they are created.
     */
    private final int DEFAULT_LABEL_ID = -5;
    private final int DEFAULT_SCREENID = 1;
    /**
     * Set to 0 and not read elsewhere in this class.
     */
    private int currentMessage = 0;
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private View llMatching;
    private ImageView ivCall;
    /**
     * Chooses which screen the llMatching bar reopens: each minimize event overwrites it, so the
     * most recent event wins.
     */
    private int matchType = 1;//1:音频唤醒，2：视频接待

    private ImageView iv_video;
    private ImageView iv_voice;
    private ImageView ivSameCity;
    private LinearLayout linearTopMenu;
    private boolean jiaoYouShaixuan = true;
    /**
     * Tab position last passed to showView; -1 until the first call.
     */
    private int currentIndex = -1;

    /**
     * Linear search for the first exact title match; returns 0 when nothing matches, so an unknown
     * title is treated as the first tab.
     */
    public int getIndex(String title) {
        int index = 0;
        for (int i = 0; i < titleList.size(); i++) {
            if (titleList.get(i).equals(title)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near_nearby;
    }

    @Override
    public void installViews() {
        // Top padding equal to the status bar height keeps the layout from drawing under the
        // status bar.
        View rlLayout = findViewById(R.id.rl_layout);
        rlLayout.setPadding(0, DisplayUtils.getStatusBarHeight(getContext()), 0, 0);
        clQuickView = findViewById(R.id.cl_quick_view);
        llMatching = findViewById(R.id.llMatching);
        ivCall = findViewById(R.id.ivCall);
        // The call gif is preloaded here; MatchVideoMinimizeEvent swaps it for the video icon and
        // MatchCallMinimizeEvent swaps it back.
        ImageLoadUtil.loadResourceGifLoop(getContext(), R.mipmap.gif_call, ivCall);
        llMatching.setOnClickListener(this);
        mIvJiangbei = findViewById(R.id.iv_jiang_bei);
        mIvJiangbei.setOnClickListener(this);
        // The trophy icon, the confession strip, the top menu and the search icon are all hidden
        // when MainMenuUtils reports no chat room menu.
        if (MainMenuUtils.hasChatRoomMenu()) {
            mIvJiangbei.setVisibility(View.VISIBLE);
        } else {
            mIvJiangbei.setVisibility(View.GONE);
        }
        View llBiaoBai = findViewById(R.id.ll_biao_bai_qiang);
        if (MainMenuUtils.hasChatRoomMenu()) {
            llBiaoBai.setVisibility(View.VISIBLE);
        } else {
            llBiaoBai.setVisibility(View.GONE);
        }
        mTabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        mContainView = findViewById(R.id.ll_container);
        linearTopMenu = findViewById(R.id.linearTopMenu);
        if (!MainMenuUtils.hasChatRoomMenu()) {
            linearTopMenu.setVisibility(View.GONE);
        }
        iv_video = findViewById(R.id.iv_video);
        iv_video.setOnClickListener(this);
        iv_voice = findViewById(R.id.iv_voice);
        iv_voice.setOnClickListener(this);
        ivSameCity = findViewById(R.id.iv_same_city);
        ivSameCity.setOnClickListener(this);
        iv_task = findViewById(R.id.iv_task);
        mIvScopeTime = findViewById(R.id.iv_scope_time);
        List<Fragment> mFragments = new ArrayList<>();
        // Fragment order must match titleList order, because TitledFragmentAdapter pairs them by
        // position: page 0 is the online list and page 1 is the same-city list.
        mFragments.add(SayuNavigator.getSayuListFragment(DEFAULT_LABEL_ID, DEFAULT_SCREENID, true));
        mFragments.add(SayuNavigator.getSayuNearListFragment(DEFAULT_LABEL_ID, "18", true));
        ImageLoadUtil.loadResourceGifLoop(mActivity, R.drawable.gif_red_bag, iv_task);
        titleList = new ArrayList<>();
        titleList.add("在线");
        titleList.add(mActivity.getString(R.string.str_near_city));
        mViewPager.setAdapter(new TitledFragmentAdapter(getChildFragmentManager(), mFragments, titleList));
        // The limit equals the page count, so neither child fragment is destroyed when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(titleList.size());
        mTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saves the new position as the tab to restore, then records it in ArrayCache slot
                // 0 for code that reads the current tab from there.
                if (position != 2) {
                    index = position;
                }
                // showView pauses video and voice playback whenever the page leaves position 0.
                showView(position);
                ArrayCache.getInstance().put(0, new int[]{position});
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                // A reselect does not change pages, so the page change listener does not fire;
                // showView is called here so playback rules still run.
                showView(position);
            }

            @Override
            public void onTabSelect(int position) {
                // Only the index is updated here; showView runs from onPageSelected once the pager
                // moves.
                if (position != 2) {
                    index = position;
                }
            }
        });
        // Seeds ArrayCache slot 0 with tab 0 before any page event fires.
        ArrayCache.getInstance().put(0, new int[]{0});
        findViewById(R.id.search_iv).setOnClickListener(this);
        if (!MainMenuUtils.hasChatRoomMenu()) {
            findViewById(R.id.search_iv).setVisibility(View.GONE);
        }
        mShaixunIv = findViewById(R.id.shaixun_iv);
        mShaixunIv.setOnClickListener(this);
        mLookVisibleView = findViewById(R.id.look_visible);
        mLookVisibleView.setOnClickListener(this);
        mThunderView = findViewById(R.id.fl_thunder_push_more_people);
        // The push needs a loaded personal detail with audio chat switched on; otherwise only a
        // toast is shown. On success the widget data is reloaded through requestPushSayHiData.
        mThunderView.setOnPushListener(() -> {
            if (UserCache.getPersonalDetail() == null) {
                ToastUtil.showMessage(R.string.sayu_toast);
            } else if (!UserCache.getPersonalDetail().getChatServiceStatus().isAudioChatOn()) {
                ToastUtil.showMessage(R.string.sayu_toast);
            } else {
                BizLayer.getInstance().getSayuModule().doInFirst(new AresSubscriber<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse SayHierResult) {
                        requestPushSayHiData();
                    }
                });
            }
        });
        // On first setup index is 0, so this records the current tab without pausing any playback.
        showView(index);
        observerRxBus(NearByEvent.class, event -> {
            int temIndex = event.getIndex();
            // An event index of -1 means "show the remembered tab"; the pager, the tab strip and
            // ArrayCache slot 0 are all moved to the resolved index.
            if (temIndex != -1) {
                index = temIndex;
            }
            mViewPager.setCurrentItem(index);
            mTabLayout.setCurrentTab(index);
            ArrayCache.getInstance().put(0, new int[]{index});
        });
        observerRxBus(MatchCallMinimizeEvent.class, event -> {
            if (llMatching == null) {
                return;
            }
            // A minimized voice match: the bar shows the call gif when the event reports open and
            // is hidden otherwise.
            matchType = 1;
            if (event.isOpen()) {
                ImageLoadUtil.loadResourceGifLoop(getContext(), R.mipmap.gif_call, ivCall);
                llMatching.setVisibility(View.VISIBLE);
            } else {
                llMatching.setVisibility(View.GONE);
            }
        });
        observerRxBus(MatchVideoMinimizeEvent.class, event -> {
            if (llMatching == null) {
                return;
            }
            // A minimized video match: the video icon is loaded before the open check, so it is in
            // place even while the bar is hidden.
            matchType = 2;
            ImageLoadUtil.loadResourceGifLoop(getContext(), R.mipmap.icon_match_video, ivCall);
            if (event.isOpen()) {
                llMatching.setVisibility(View.VISIBLE);
            } else {
                llMatching.setVisibility(View.GONE);
            }
        });
        // The request is posted to the view queue so it starts after the current layout pass; its
        // result changes the icons and the quick entry only when the chat room menu exists.
        ivSameCity.post(() -> {
            BizLayer.getInstance().getMineModule().getMultiPersonVoiceList(new AresSubscriber<MultiPersonVoiceItemEntity>() {
                @Override
                public void onSuccess(MultiPersonVoiceItemEntity b) {
                    if (MainMenuUtils.hasChatRoomMenu()) {
                        initTopMenu(b);
                        initBottomMatchView(b);
                    }
                }
            });
        });
        UserLoginInfo info = UserCache.getLoginInfo();
        boolean isRealPerson = false;
        // Any exception while reading the personal detail, for example when it is not loaded yet,
        // leaves isRealPerson false.
        try {
            isRealPerson = UserCache.getPersonalDetail().getBasic().isRealPerson();
        } catch (Exception e) {
        }
        if (info != null && info.getUserInfo() != null) {
            // The widget is visible for a sayu user, or for gender value 2 combined with
            // isRealPerson; with no login info its visibility is left unchanged.
            if (info.getUserInfo().isSayu() || (info.getUserInfo().getGender().intValue() == 2 && isRealPerson)) {
                mThunderView.setVisibility(View.VISIBLE);
            } else {
                mThunderView.setVisibility(View.GONE);
            }
        }
        // Registers for list scroll callbacks (see onScrolled); onDestroy removes this
        // registration.
        ScrollListenerManager.getInstance().addListener(this);
        requestPushSayHiData();
        TaskManager.loadNewTasks();
        nearAdapter = new NearbyRoomAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        nearAdapter.notifyDataSetChanged();
        nearAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChatRoomBasicInfo dataBean = nearAdapter.getItem(position);
            // Rooms flagged as needing a password go to closeRoom, all other rooms go to
            // enterRoom, both with the room id.
            if (dataBean.isNeedPwd()) {
                ARouter.getInstance().navigation(IChatRoomService.class)
                        .closeRoom(dataBean.getRoomid());
            } else {
                ARouter.getInstance().navigation(IChatRoomService.class)
                        .enterRoom(dataBean.getRoomid());
            }
        });
        int flag = R.id.tv_go_biao;
        findViewById(flag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SayuNavigator.openConfessionWall();
            }
        });
        // Starts the banner chain: top confession first, then the first list entry as a fallback.
        getTopWall();
    }

    /**
     * Uses the top confession when it has a sender avatar; a null result or a missing avatar falls
     * back to getListWall.
     */
    private void getTopWall() {
        BizLayer.getInstance().getSayuModule().topInfo(new AresSubscriber<ConfessionInfo>() {
            @Override
            public void onSuccess(ConfessionInfo info) {
                if (info == null || info.getSendAvatar() == null) {
                    getListWall();
                } else {
                    initWall(info);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    private void getListWall() {
        // Requests page 1 with size 1, so at most one entry comes back; an empty or null list
        // leaves the banner unchanged.
        BizLayer.getInstance().getSayuModule().confessionList(1, 1, new AresSubscriber<ConfessionListInfo>() {
            @Override
            public void onSuccess(ConfessionListInfo confessionListInfo) {
                List<ConfessionInfo> data = confessionListInfo.getList();
                if (data != null && !data.isEmpty()) {
                    ConfessionInfo info = data.get(0);
                    initWall(info);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    /**
     * Fills the banner views: sender and receiver avatars at a 22dp size value, the gift icon at
     * 24dp, and the gift count shown as "x" plus the number, e.g. "x3".
     */
    private void initWall(ConfessionInfo info) {
        if (info == null) {
            return;
        }
        RoundImageView riv_sender = findViewById(R.id.riv_sender);
        ImageLoadUtil.loadSlimImageNoSkip(getContext(), info.getSendAvatar(), riv_sender, DisplayUtils.dipToPx(22.0F));
        ((TextView) findViewById(R.id.tv_sender)).setText(info.getSendName());
        RoundImageView riv_receiver = findViewById(R.id.riv_receiver);
        ImageLoadUtil.loadSlimImageNoSkip(getContext(), info.getReceiveAvatar(), riv_receiver, DisplayUtils.dipToPx(22.0F));
        ((TextView) findViewById(R.id.tv_receiver)).setText(info.getReceiveName());
        ImageView iv_gift_name = findViewById(R.id.iv_gift_name);
        ImageLoadUtil.loadSlimImageNoSkip(getContext(), info.getGiftIcon(), iv_gift_name, DisplayUtils.dipToPx(24.0F));
        ((TextView) findViewById(R.id.tv_gift_num)).setText("x" + info.getGiftNum());
    }

    /**
     * Adapter for the nearby room list; netWorkRequest fills it page by page.
     */
    private NearbyRoomAdapter nearAdapter;

    @Override
    public void netWorkRequest() {
        // Loads pages of 3 rooms of type 2: page 1 replaces the list and later pages append.
        GetChatRoomListRequest request = new GetChatRoomListRequest();
        request.setPage(mCurrentPage);
        request.setSize(3);
        request.setType(2);
        BizLayer.getInstance().getChatRoomModule().getChatRoomList(request, new AresSubscriber<ArrayList<ChatRoomBasicInfo>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomBasicInfo> pojo) {
                // A null response becomes an empty list, so it still completes loading and, being
                // shorter than 3, ends further paging.
                if (pojo == null) {
                    pojo = new ArrayList<>();
                }
                if (mCurrentPage == 1) {
                    nearAdapter.setList(pojo);
                } else {
                    nearAdapter.addData(pojo);
                }
                nearAdapter.getLoadMoreModule().loadMoreComplete();
                // A page with fewer than the requested 3 items is taken as the last one; e.g. page
                // 2 returning 2 rooms stops load-more.
                if (pojo.size() < 3) {
                    nearAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }

            @Override
            public boolean onErrorToast() {
                return true;
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    /**
     * Calls startExpand on the widget; onScrolled posts this 10ms after each scroll callback.
     */
    Runnable runnableHide = new Runnable() {
        @Override
        public void run() {
            mThunderView.startExpand();
        }
    };

    /**
     * Cancels any pending expand, then shrinks the widget; it only fires once 1000ms pass without
     * another scroll, because each scroll reposts it.
     */
    Runnable runnableShow = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(runnableHide);
            mThunderView.startShrink();
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.search_iv) {
            SayuNavigator.openSearchSayu(1);
        } else if (id == R.id.shaixun_iv) {
            // ClickUtils.isDoubleClick drops a repeated tap before a second filter dialog can
            // open.
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            // The dialog follows the current tab: the make-friends title gets intent_type 1 and
            // the near-city title gets intent_type 3. Because getIndex returns 0 for a missing
            // title, tab 0 takes the first branch.
            if (mTabLayout.getCurrentTab() == getIndex(getString(R.string.make_friends))) {
                Bundle b = new Bundle();
                b.putInt("intent_type", 1);
                b.putString("intent_filter_type", "2");
                ScreenFilterDialog dialogFragment = BaseDialogFragment.showDialog(mActivity, ScreenFilterDialog.class, b);
                dialogFragment.setOnScreenListener((type, screenGender) -> {
                    // The filter result is forwarded only when the returned type matches the
                    // dialog's intent_type; the gender choice is posted on the RxBus for the list
                    // fragments.
                    if (type == 1) {
                        RxBus.getDefault().post(new MakeFriendScreenEvent(screenGender, 1));
                    }
                });
            } else if (mTabLayout.getCurrentTab() == getIndex(getString(R.string.str_near_city))) {
                Bundle b = new Bundle();
                b.putInt("intent_type", 3);
                b.putString("intent_filter_type", "2");
                ScreenFilterDialog dialogFragment = BaseDialogFragment.showDialog(mActivity, ScreenFilterDialog.class, b);
                dialogFragment.setOnScreenListener((type, screenGender) -> {
                    if (type == 3) {
                        RxBus.getDefault().post(new SayuNearScreenEvent(screenGender));
                    }
                });
            }
        } else if (id == R.id.look_visible) {
            MainRouter.openWeb(getString(R.string.mine_task_url));
        } else if (id == R.id.iv_video) {
            SayuNavigator.openP2pXys();
        } else if (id == R.id.iv_jiang_bei) {
            SayuNavigator.openSayuTopListUbi(true);
        } else if (id == R.id.llMatching) {
            // Reopens the minimized call or video match according to matchType, then hides the
            // bar.
            if (matchType == 1) {
                CallRouter.openMatchCalling(true);
            } else if (matchType == 2) {
                CallRouter.openMatchVideo();
            }
            llMatching.setVisibility(View.GONE);
        } else if (id == R.id.cl_quick_view) {
            // The quick entry has a fixed route here, but initBottomMatchView replaces this view's
            // listener with the configured route once it loads.
            routerClick("{\"event\":\"" + "MAIN_DIALOG_MATCH_CALL" + "\"}");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the addListener in installViews, so the manager stops calling back into this
        // fragment.
        ScrollListenerManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onScrolled() {
        // Each scroll marks the widget ready and restarts both timers: expand almost at once, then
        // shrink 1000ms after scrolling stops.
        mThunderView.markReady();
        handler.removeCallbacks(runnableHide);
        handler.postDelayed(runnableHide, 10);
        handler.removeCallbacks(runnableShow);
        handler.postDelayed(runnableShow, 1000);
    }

    private Timer timer;

    /**
     * Records the tab; any tab other than 0 pauses the Jzvd video player and stops voice playback.
     */
    public void showView(int index) {
        currentIndex = index;
        if (index != 0) {
            Jzvd.goOnPlayOnPause();
            VoicePlayerManager.getInstance().stop();
        }
    }

    /**
     * Reads the quick entry from the cached app text config; a null response or a missing quick
     * entry hides the quick view.
     */
    private void initBottomMatchView(MultiPersonVoiceItemEntity b) {
        if (b == null) {
            return;
        }
        AppTextMapEntity entity = ConfigManager.getInstance().getAppTextMap();
        AppTextMapEntity.QuickEntry quickEntry = entity.getIndexQuickEntry();
        if (quickEntry != null) {
            // The display tag toggles the time badge between shown and INVISIBLE, so the badge
            // keeps its layout space when hidden.
            if (entity.getDisplayTag()) {
                mIvScopeTime.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImageBasic(getContext(), entity.getDisplayTagUrl(), mIvScopeTime);
            } else {
                mIvScopeTime.setVisibility(View.INVISIBLE);
            }
            // The image and the click route are set whenever the entry is enabled, but the view is
            // only made visible when the chat room menu exists.
            if (quickEntry.isDisplayQuickEntry) {
                if (MainMenuUtils.hasChatRoomMenu()) {
                    clQuickView.setVisibility(View.VISIBLE);
                }
                ImageLoadUtil.loadImageBasic(getContext(), quickEntry.quickEntryImgUrl, clQuickView);
                clQuickView.setOnClickListener(view -> {
                    // The configured router URI is wrapped into the same single-key event JSON
                    // that routerClick parses.
                    routerClick("{\"event\":\"" + quickEntry.quickEntryRouterUri + "\"}");
                });
            } else {
                clQuickView.setVisibility(View.GONE);
            }
        } else {
            clQuickView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads each top menu icon only when the server sent a non-empty image; otherwise the layout's
     * default image stays.
     */
    private void initTopMenu(MultiPersonVoiceItemEntity b) {
        if (b == null) {
            return;
        }
        try {
            if (b.getVideo() != null && !TextUtils.isEmpty(b.getVideo().getImg())) {
                //视频
                ImageLoadUtil.loadImageBasic(mActivity, b.getVideo().getImg(), iv_video);
            }
            if (b.getVoice() != null && !TextUtils.isEmpty(b.getVoice().getImg())) {
                //语聊
                ImageLoadUtil.loadImageBasic(mActivity, b.getVoice().getImg(), iv_voice);
            }
            if (b.getMultiplayer() != null && !TextUtils.isEmpty(b.getMultiplayer().getImg())) {
                //同城聊天室
                ImageLoadUtil.loadImageBasic(mActivity, b.getMultiplayer().getImg(), ivSameCity);
            }
            try {
                // The multiplayer guide runs only when that entry's route JSON has event
                // MAIN_DIALOG_CITY_PAIR. If it was not started, the video guide starts at once;
                // otherwise the video guide waits for the multiplayer guide's onRemoved.
                if (!TextUtils.isEmpty(b.getMultiplayer().getRouterName())) {
                    Map<?, ?> tempMap = JSON.parseObject(b.getMultiplayer().getRouterName(), Map.class);
                    if ("MAIN_DIALOG_CITY_PAIR".equals(tempMap.get("event"))) {
                        guideMultipMenu(ivSameCity);
                    }
                }
                if (multipController == null) {
                    guideVoiceMenu(iv_video);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This listener replaces the fragment's own click handling for the three icons, so
            // after the menu loads every tap follows the server route for that entry.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.iv_video) {
                        routerClick(b.getVideo().getRouterName());
                    } else if (id == R.id.iv_voice) {
                        routerClick(b.getVoice().getRouterName());
                    } else if (id == R.id.iv_same_city) {
                        routerClick(b.getMultiplayer().getRouterName());
                    }
                }
            };
            iv_video.setOnClickListener(listener);
            iv_voice.setOnClickListener(listener);
            ivSameCity.setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Controllers returned by the two guides; the highlight click handlers use them to dismiss the
     * guides, and they are checked for null to order the two guides.
     */
    Controller multipController;
    Controller voiceController;


    /**
     * Shows a one-time guide under the label "videoMenu" (show count 1, alwaysShow false) with a
     * rounded highlight on the view; tapping the highlight removes it.
     */
    private void guideVoiceMenu(View view) {
        HighlightOptions component = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceController.remove();
            }
        }).build();
        voiceController = NewbieGuide.with(getActivity())
                .setLabel("videoMenu")
                .setShowCounts(1)
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance().addHighLight(view, HighLight.Shape.ROUND_RECTANGLE, 24, 15, component)
                        .setLayoutRes(R.layout.view_guide_button_voice_near))
                .show();

    }


    /**
     * Same one-time guide pattern under the label "multiplayer"; its removal callback chains into
     * the video guide when none has been created yet.
     */
    private void guideMultipMenu(View view) {
        HighlightOptions component = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipController.remove();
            }
        }).build();
        multipController = NewbieGuide.with(getActivity())
                .setLabel("multiplayer")
                .setShowCounts(1)
                .alwaysShow(false)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // once the multiplayer guide is gone, show the video guide if it was not shown yet
                        if (voiceController == null)
                            guideVoiceMenu(iv_video);
                    }
                })
                .addGuidePage(GuidePage.newInstance().addHighLight(view, HighLight.Shape.ROUND_RECTANGLE, 24, 15, component)
                        .setLayoutRes(R.layout.view_guide_button_multiplayer_near))
                .show();
    }

    /**
     * Empty routes are ignored; if the JSON cannot be parsed or handled, the raw route string is
     * shown as a toast.
     */
    private void routerClick(String routerName) {
        if (TextUtils.isEmpty(routerName)) {
            return;
        }
        try {
            UrlRouter.handleJsonRoute(JSON.parseObject(routerName));
        } catch (Exception e) {
            ToastUtil.showMessage(routerName);
        }
    }

    /**
     * On success the push widget is always shown with the returned times and random number, even
     * where installViews hid it; failures are silent because onErrorToast returns false.
     */
    private void requestPushSayHiData() {
        BizLayer.getInstance().getSayuModule().inFirst(new AresSubscriber<SayHiAndThunderInFirst>() {
            @Override
            public void onSuccess(SayHiAndThunderInFirst sayHiAndThunderInFirst) {
                mThunderView.setVisibility(View.VISIBLE);
                mThunderView.setPushData(sayHiAndThunderInFirst.getTimes(), sayHiAndThunderInFirst.getRandomNum());
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }
}
