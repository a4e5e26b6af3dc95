/*
 * Drives a home screen: a tab bar over a view pager of two or three child pages, plus a header
 * with chat-room shortcuts, rank avatars, a confession-wall card, a friend banner and a floating
 * push widget. installViews must run first. It binds the views, builds the pages and titles in
 * matching order, subscribes to bus events and fires the first requests, whose callbacks reach the
 * init methods through the static apply helpers. The index field holds the last chosen tab other
 * than position 2, and the pager listener, tab listener, bus handler and showView all share it.
 * Scroll callbacks from ScrollListenerManager time the push widget's expand and shrink.
 */
package com.eltalin.sayu.chat.fragment;

import android.os.Bundle;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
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
import com.eltalin.base.network.entity.sayu.MakeFriendEntity;
import com.eltalin.base.network.entity.sayu.sayhi.SayHiAndThunderInFirst;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.base.rxbus.main.MatchCallMinimizeEvent;
import com.eltalin.base.rxbus.main.MatchVideoMinimizeEvent;
import com.eltalin.base.rxbus.main.NearByEvent;
import com.eltalin.base.rxbus.sayu.MakeFriendScreenEvent;
import com.eltalin.base.rxbus.sayu.SayuNearScreenEvent;
import com.eltalin.base.rxbus.sayu.SwitchListTypeEvent;
import com.eltalin.base.widget.ScrollThunderView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.sayu.R;
import com.zhpan.bannerview.BannerViewPager;

import app.audio2.VoicePlayerManager;
import app.banner3.MakeFriendBannerAdapter;
import app.util4.ArrayCache;
import app.util4.TaskManager;
import app.util4.UrlRouter;
import app.config.ConfigManager;
import app.config.MainMenuUtils;
import app.home.NearListAdapter;
import app.pager2.TitledFragmentAdapter;
import app.route.CallRouter;
import app.route.ChatRoomRouter;
import app.route.MainRouter;
import app.route.SayuNavigator;
import app.screen.ScreenFilterDialog;
import app.chatroom2.ScrollListenerManager;
import com.eltalin.commonwidget.tablayout.listener.OnTabSelectListener;
import app.util.BitmapUtil;
import app.util.ClickUtils;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Lazy fragment at the routed path; it registers itself as a scroll listener in installViews and
 * unregisters in onDestroy.
 */
@Keep
@Route(path = "/sayu/SayuMainFragment")
public class SayuMainFragment extends BaseLazyFragment implements ScrollListenerManager.OnScrollListener {
    private View llMatching;
    private ImageView mShaixunIv;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> titleList;
    private LinearLayout mContainView;
    private ImageView mIvScopeTime;
    private ImageView clQuickView;
    private LinearLayout linearTopMenu;
    private ImageView iv_task;
    private FrameLayout mLookVisibleView;
    private ImageView mIvSwitchType;
    private ImageView ivCall;
    private ImageView iv_video;
    private ImageView iv_voice;
    private ImageView ivSameCity;
    /**
     * Last selected tab position other than 2. The pager and tab listeners and the NearByEvent
     * handler write it, and installViews passes it to showView.
     */
    private int index;
    public boolean isBigIv;
    private LinearLayout ll_confession_wall;
    private ScrollThunderView mThunderView;
    /**
     * Passed, with the string "18", both to the near-list page and to the banner friend request,
     * so both use the same query values.
     */
    private final int DEFAULT_LABEL_ID = -5;
    private final int DEFAULT_SCREENID = 1;
    private Timer timer;
    /**
     * Which minimized match the llMatching bar reopens: the call event sets 1, the video event
     * sets 2, and onClick branches on it.
     */
    private int matchType = 1;
    private boolean jiaoYouShaixuan = true;
    private BannerViewPager<MakeFriendEntity> mBannerView;
    private NearListAdapter nearAdapter;
    /**
     * guideMultipMenu checks voiceController and initTopMenu checks multipController to decide
     * whether the video guide still has to be shown, so each stays null until its guide is
     * actually built.
     */
    Controller multipController;
    Controller voiceController;
    @Autowired
    IChatRoomService chatRoomService;

    /**
     * These static helpers expose private members and methods, so anonymous callbacks and other
     * code can reach them through a fragment reference.
     */
    public static ImageView getIvVideo(SayuMainFragment fragment) {
        return fragment.iv_video;
    }

    public static void showVoiceGuide(SayuMainFragment fragment, View view) {
        fragment.guideVoiceMenu(view);
    }

    public static BannerViewPager getBannerView(SayuMainFragment fragment) {
        return fragment.mBannerView;
    }

    public static ScrollThunderView getThunderView(SayuMainFragment fragment) {
        return fragment.mThunderView;
    }

    public static NearListAdapter getNearAdapter(SayuMainFragment fragment) {
        return fragment.nearAdapter;
    }

    public static void setIndex(SayuMainFragment fragment, int index) {
        fragment.index = index;
    }

    public static void reloadListWall(SayuMainFragment fragment) {
        fragment.getListWall();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    public static void applyBottomMatchView(SayuMainFragment fragment, MultiPersonVoiceItemEntity entity) {
        fragment.initBottomMatchView(entity);
    }

    public static void applySameCityBanner(SayuMainFragment fragment) {
        fragment.initSameCityBanner();
    }

    public static void applyTopMenu(SayuMainFragment fragment, MultiPersonVoiceItemEntity entity) {
        fragment.initTopMenu(entity);
    }

    public static void applyWall(SayuMainFragment fragment, ConfessionInfo first) {
        fragment.initWall(first);
    }

    public static void pushSayHiRequest(SayuMainFragment fragment) {
        fragment.requestPushSayHiData();
    }

    //页卡标题对应的index
    public int getIndex(String titleName) {
        for (int i = 0; i < titleList.size(); i++) {
            if (titleList.get(i).equals(titleName)) {
                return i;
            }
        }
        // With no match it falls back to 0, so onClick treats a title missing from titleList as
        // the first tab.
        return 0;
    }

    /**
     * Shows the list icon when big mode is on and the grid icon otherwise, converting the drawable
     * to a bitmap first.
     */
    private void setListTypeIcon(boolean isBig) {
        if (isBig) {
            mIvSwitchType.setImageBitmap(BitmapUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.icon_list)));
        } else {
            mIvSwitchType.setImageBitmap(BitmapUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.icon_grad)));
        }
    }

    public static void routeClick(SayuMainFragment fragment, String s) {
        fragment.routerClick(s);
    }

    /**
     * Parses the JSON text and hands it to UrlRouter. Empty input does nothing, and if parsing or
     * routing throws, the raw text is shown as a toast instead.
     */
    private void routerClick(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            UrlRouter.handleJsonRoute(JSON.parseObject(json));
        } catch (Exception e) {
            ToastUtil.showMessage(json);
        }
    }

    /**
     * Asks the server for the push widget's counters; on success it makes the widget visible and
     * passes it the times and random number from the reply.
     */
    private void requestPushSayHiData() {
        BizLayer.getInstance().getSayuModule().inFirst(new AresSubscriber<SayHiAndThunderInFirst>() {
            @Override
            public boolean onErrorToast() {
                return false;
            }

            @Override
            public void onSuccess(SayHiAndThunderInFirst first) {
                mThunderView.setVisibility(View.VISIBLE);
                mThunderView.onPushSuccess(first.getTimes(), first.getRandomNum());
            }
        });
    }

    public void getTopData() {
        BizLayer.getInstance().getChatRoomModule().getAllRankPhotoList(new AresSubscriber<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                // Only the first three URLs are used, in order, for rank views 1 to 3; extra
                // entries match no case and a null list leaves the views unchanged.
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        String url = list.get(i);
                        switch (i) {
                            case 0:
                                ImageLoadUtil.loadImageAdjusted(getContext(), url, findViewById(R.id.riv_rank_1));
                                break;
                            case 1:
                                ImageLoadUtil.loadImageAdjusted(getContext(), url, findViewById(R.id.riv_rank_2));
                                break;
                            case 2:
                                ImageLoadUtil.loadImageAdjusted(getContext(), url, findViewById(R.id.riv_rank_3));
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void installViews() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        findViewById(R.id.rl_root).setPadding(0, DisplayUtils.getStatusBarHeight(getContext()), 0, 0);
        clQuickView = (ImageView) findViewById(R.id.cl_quick_view);
        llMatching = findViewById(R.id.llMatching);
        ivCall = (ImageView) findViewById(R.id.ivCall);
        ImageLoadUtil.loadResourceGifLoop(getContext(), R.mipmap.gif_call, ivCall);
        llMatching.setOnClickListener(this);
        mTabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        mContainView = findViewById(R.id.ll_container);
        linearTopMenu = (LinearLayout) findViewById(R.id.linearTopMenu);
        // Without the chat-room menu, the top menu and search icon are hidden; the same check
        // below also drops the third page and its title.
        if (!MainMenuUtils.hasChatRoomMenu()) {
            linearTopMenu.setVisibility(View.GONE);
            findViewById(R.id.search_iv).setVisibility(View.GONE);
        }
        iv_video = (ImageView) findViewById(R.id.iv_video);
        iv_video.setOnClickListener(this);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        iv_voice.setOnClickListener(this);
        ivSameCity = (ImageView) findViewById(R.id.iv_same_city);
        ivSameCity.setOnClickListener(this);
        iv_task = (ImageView) findViewById(R.id.iv_task);
        mIvScopeTime = (ImageView) findViewById(R.id.iv_scope_time);
        ll_confession_wall = findViewById(R.id.ll_confession_wall);
        ll_confession_wall.setOnClickListener(this);
        // Pages and titles are added in the same order under the same condition, so page i matches
        // title i: three with the chat-room menu, two without.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SayuNavigator.getFindMainFragment());
        fragments.add(SayuNavigator.getSayuNearListFragment(DEFAULT_LABEL_ID, "18", true));
        if (MainMenuUtils.hasChatRoomMenu()) {
            fragments.add(SayuNavigator.getP2pXysFragment());
        }
        ImageLoadUtil.loadResourceGifLoop(mActivity, R.drawable.gif_red_bag, iv_task);
        titleList = new ArrayList<>();
        titleList.add("在线");
        titleList.add(mActivity.getString(R.string.str_near_city));
        if (MainMenuUtils.hasChatRoomMenu()) {
            titleList.add("视频热聊");
        }
        mViewPager.setAdapter(new TitledFragmentAdapter(getChildFragmentManager(), fragments, titleList));
        // An offscreen limit equal to the title count keeps every page alive while switching tabs.
        mViewPager.setOffscreenPageLimit(titleList.size());
        mTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is never stored in index, so index keeps the last of the first two
                // tabs, while ArrayCache slot 0 always receives the real position.
                if (position != 2) {
                    index = position;
                }
                showView(position);
                ArrayCache.getInstance().put(0, new int[]{position});
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap only records the index and leaves the view switch to the pager's
                // page-selected callback; a reselect calls showView directly.
                if (position != 2) {
                    index = position;
                }
            }

            @Override
            public void onTabReselect(int position) {
                showView(position);
            }
        });

        // Seeds ArrayCache slot 0 with tab 0 before any page is selected.
        ArrayCache.getInstance().put(0, new int[]{0});
        findViewById(R.id.search_iv).setOnClickListener(this);
        if (!MainMenuUtils.hasChatRoomMenu()) {
            findViewById(R.id.search_iv).setVisibility(View.GONE);
        }
        mShaixunIv = (ImageView) findViewById(R.id.shaixun_iv);
        mShaixunIv.setOnClickListener(this);
        mIvSwitchType = findViewById(R.id.iv_switch_type);
        mIvSwitchType.setOnClickListener(this);

        mLookVisibleView = findViewById(R.id.look_visible);
        mLookVisibleView.setOnClickListener(this);

        mThunderView = findViewById(R.id.fl_thunder_push_more_people);
        // The push action needs a personal detail with audio chat on, otherwise it shows a toast.
        // On success it re-runs the counter request so the widget refreshes.
        mThunderView.setOnPushListener(() -> {
            if (UserCache.getPersonalDetail() != null) {
                if (UserCache.getPersonalDetail().getChatServiceStatus().isAudioChatOn()) {
                    BizLayer.getInstance().getSayuModule().doInFirst(new AresSubscriber<HttpResponse>() {
                        @Override
                        public void onSuccess(HttpResponse httpResponse) {
                            //请求打招呼列表
                            pushSayHiRequest(SayuMainFragment.this);
                        }
                    });
                } else {
                    ToastUtil.showMessage(R.string.sayu_toast);
                }
            } else {
                ToastUtil.showMessage(R.string.sayu_toast);
            }
        });

        // Applies the tab-dependent icon visibility for the starting index before any page change
        // fires.
        showView(index);
        observerRxBus(NearByEvent.class, nearByEvent -> {
            if (nearByEvent.getIndex() == -1) {//上次选中的位置
            } else {
                // Any index other than -1 replaces the stored one; with -1, the pager and tabs
                // jump back to the last stored tab.
                index = nearByEvent.getIndex();
            }
            mViewPager.setCurrentItem(index);
            mTabLayout.setCurrentTab(index);
            ArrayCache.getInstance().put(0, new int[]{index});
        });
        observerRxBus(MatchCallMinimizeEvent.class, matchCallMinimizeEvent -> {
            // An event can arrive before the bar is bound, so a null bar is skipped.
            if (llMatching == null) {
                return;
            }
            matchType = 1;
            if (matchCallMinimizeEvent.isOpen()) {
                ImageLoadUtil.loadResourceGifLoop(getContext(), R.mipmap.gif_call, ivCall);
                llMatching.setVisibility(View.VISIBLE);
            } else {
                llMatching.setVisibility(View.GONE);
            }
        });
        observerRxBus(MatchVideoMinimizeEvent.class, matchCallMinimizeEvent -> {
            if (llMatching == null) {
                return;
            }
            matchType = 2;
            // The video event swaps the icon even when closing, while the call event reloads its
            // gif only when opening.
            ImageLoadUtil.loadResourceGifLoop(getContext(), R.mipmap.icon_match_video, ivCall);
            if (matchCallMinimizeEvent.isOpen()) {
                llMatching.setVisibility(View.VISIBLE);
            } else {
                llMatching.setVisibility(View.GONE);
            }
        });
        // Posting runs the request from the view's message queue. Its result builds the top menu,
        // the banner and the quick entry only when the chat-room menu is enabled.
        ivSameCity.post(() -> BizLayer.getInstance().getMineModule().getMultiPersonVoiceList(new AresSubscriber<MultiPersonVoiceItemEntity>() {
            @Override
            public void onSuccess(MultiPersonVoiceItemEntity multiPersonVoiceItemEntity) {
                if (MainMenuUtils.hasChatRoomMenu()) {
                    //聊天室入口
                    applyTopMenu(SayuMainFragment.this, multiPersonVoiceItemEntity);
                    //接收su列表
                    applySameCityBanner(SayuMainFragment.this);
                    //最下面banner
                    applyBottomMatchView(SayuMainFragment.this, multiPersonVoiceItemEntity);
                }
            }
        }));
        UserLoginInfo loginInfo = UserCache.getLoginInfo();
        boolean realPerson = false;
        // Any exception while reading the real-person flag, such as a missing personal detail,
        // leaves it false.
        try {
            realPerson = UserCache.getPersonalDetail().getBasic().isRealPerson();
        } catch (Exception e) {
        }
        if (loginInfo != null && loginInfo.getUserInfo() != null) {
            // && binds tighter than ||, so the widget shows for a user flagged sayu, or for gender
            // value 2 who is also a real person. For example, gender 2 with realPerson false hides
            // it. Without login info, the visibility is left as it is.
            if (loginInfo.getUserInfo().isSayu() || loginInfo.getUserInfo().getGender().intValue() == 2 && realPerson) {
                mThunderView.setVisibility(View.VISIBLE);
            } else {
                mThunderView.setVisibility(View.GONE);
            }
        }
        // Pairs with the removal in onDestroy; from here on, onScrolled drives the push widget.
        ScrollListenerManager.getInstance().addListener(this);
        requestPushSayHiData();
        TaskManager.loadNewTasks();
        nearAdapter = new NearListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Rooms flagged as needing a password go to closeRoom and the others to enterRoom, both
        // with the room id.
        nearAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChatRoomBasicInfo roomBasicInfo = nearAdapter.getItem(position);
            if (roomBasicInfo.isNeedPwd()) {
                chatRoomService.closeRoom(roomBasicInfo.getRoomid());
            } else {
                chatRoomService.enterRoom(roomBasicInfo.getRoomid());
            }
        });
        getTopWall();
        findViewById(R.id.iv_chat_square).setOnClickListener(this);
        if (!MainMenuUtils.hasChatRoomMenu()) {
            findViewById(R.id.iv_chat_square).setVisibility(View.GONE);
        }
        // Syncs the switch icon with the current isBigIv value.
        setListTypeIcon(isBigIv);
        ((ConstraintLayout) findViewById(R.id.cl_board_root)).setOnClickListener(this);
        getTopData();
    }

    private void getTopWall() {
        BizLayer.getInstance().getSayuModule().topInfo(new AresSubscriber<ConfessionInfo>() {
            @Override
            public void onSuccess(ConfessionInfo info) {
                // A missing top info or a missing sender avatar falls back to the first entry of
                // the confession list.
                if (info == null || info.getSendAvatar() == null) {
                    reloadListWall(SayuMainFragment.this);
                } else {
                    applyWall(SayuMainFragment.this, info);
                }
            }
        });
    }

    private void getListWall() {
        // Requests with arguments 1, 1 and shows only the first item returned; a null or empty
        // list leaves the wall card as it was.
        BizLayer.getInstance().getSayuModule().confessionList(1, 1, new AresSubscriber<ConfessionListInfo>() {
            @Override
            public void onSuccess(ConfessionListInfo confessionListInfo) {
                List<ConfessionInfo> data = confessionListInfo.getList();
                if (data == null || data.isEmpty()) {
                    return;
                }
                ConfessionInfo item = data.get(0);
                applyWall(SayuMainFragment.this, item);
            }
        });
    }

    @Override
    public void netWorkRequest() {
        GetChatRoomListRequest request = new GetChatRoomListRequest();
        // Pages hold three rooms of type 2. Page 1 replaces the adapter list and later pages
        // append, and a page shorter than three ends load-more. For example, 2 rooms returned ends
        // paging, while 3 keeps it open.
        request.setPage(mCurrentPage);
        request.setSize(3);
        request.setType(2);
        BizLayer.getInstance().getChatRoomModule().getChatRoomList(request, new AresSubscriber<ArrayList<ChatRoomBasicInfo>>() {
            @Override
            public boolean onErrorToast() {
                return true;
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onSuccess(ArrayList<ChatRoomBasicInfo> chatRoomBasicInfos) {
                // A null reply counts as empty, so on page 1 it clears the list and it always ends
                // paging.
                if (chatRoomBasicInfos == null) {
                    chatRoomBasicInfos = new ArrayList<>();
                }
                if (mCurrentPage == 1) {
                    nearAdapter.setList(chatRoomBasicInfos);
                } else {
                    nearAdapter.addData(chatRoomBasicInfos);
                }
                nearAdapter.getLoadMoreModule().loadMoreComplete();
                if (chatRoomBasicInfos.size() < 3) {
                    nearAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.search_iv) {
            SayuNavigator.openSearchSayu(1);
        } else if (v.getId() == R.id.shaixun_iv) {
            // Rapid repeat taps are ignored so that only one filter dialog opens.
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            // The dialog gets type 1 on the make-friends tab and type 3 on the near-city tab. Each
            // listener posts its screen event only when the returned type matches the one it asked
            // for.
            if (mTabLayout.getCurrentTab() == getIndex(getString(R.string.make_friends))) {
                Bundle bundle = new Bundle();
                bundle.putInt("intent_type", 1);
                bundle.putString("intent_filter_type", "2");
                BaseDialogFragment
                        .showDialog(mActivity, ScreenFilterDialog.class, bundle).setOnScreenSelectListener((type, ageValue) -> {
                    if (type == 1) {
                        RxBus.getDefault().post(new MakeFriendScreenEvent(ageValue, 1));
                    }
                });
            } else if (mTabLayout.getCurrentTab() == getIndex(getString(R.string.str_near_city))) { // 同城
                Bundle bundle = new Bundle();
                bundle.putInt("intent_type", 3);
                bundle.putString("intent_filter_type", "2");
                BaseDialogFragment
                        .showDialog(mActivity, ScreenFilterDialog.class, bundle).setOnScreenSelectListener((type, ageValue) -> {
                    if (type == 3) {
                        RxBus.getDefault().post(new SayuNearScreenEvent(ageValue));
                    }
                });
            }

        } else if (v.getId() == R.id.look_visible) { // 任务中心
            // Opens the task page URL from string resources in a web page.
            MainRouter.openWeb(getString(R.string.mine_task_url));
        } else if (v.getId() == R.id.iv_video) {
            SayuNavigator.openP2pXys();
        } else if (v.getId() == R.id.llMatching) {
            // Reopens the minimized match of the type recorded by the last event, then hides the
            // bar.
            if (matchType == 1) {
                CallRouter.openMatchCalling(true);
            } else if (matchType == 2) {
                CallRouter.openMatchVideo();
            }
            llMatching.setVisibility(View.GONE);
        } else if (v.getId() == R.id.cl_quick_view) {
            routerClick("{\"event\":\"MAIN_DIALOG_MATCH_CALL\"}");
        } else if (v.getId() == R.id.ll_confession_wall) {
            SayuNavigator.openConfessionWall();
        } else if (v.getId() == R.id.iv_chat_square) {
            ChatRoomRouter.openChatRoomList();
        } else if (v.getId() == R.id.iv_switch_type) {
            // Toggles list mode, broadcasts it on RxBus to the listening pages, then updates the
            // icon.
            isBigIv = !isBigIv;
            RxBus.getDefault().post(new SwitchListTypeEvent(isBigIv));
            setListTypeIcon(isBigIv);
        } else if (v.getId() == R.id.cl_board_root) {
            SayuNavigator.openSayuTopListTyped(true, -1, 2);
        }
    }

    private void guideMultipMenu(View view) {
        // The guide is shown only for an attached view, otherwise multipController stays unset. It
        // shows at most once under its label, and tapping the highlight removes it.
        if (view.isAttachedToWindow()) {
            HighlightOptions voiceSecondComponent = new HighlightOptions.Builder()
                    .setOnClickListener(new View.OnClickListener() {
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
                            // Removal chains to the video guide on iv_video when no voice guide
                            // exists yet, so the two guides appear one after the other.
                            if (voiceController == null) {
                                SayuMainFragment.showVoiceGuide(SayuMainFragment.this, SayuMainFragment.getIvVideo(SayuMainFragment.this));
                            }
                        }
                    })
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(view, HighLight.Shape.ROUND_RECTANGLE, 24, 15, voiceSecondComponent)
                            .setLayoutRes(R.layout.view_guide_button_multiplayer)
                    ).show();
        }
    }

    /**
     * Same pattern under the videoMenu label with no follow-up; setting voiceController here stops
     * the chain in guideMultipMenu.
     */
    private void guideVoiceMenu(View view) {
        if (view.isAttachedToWindow()) {
            HighlightOptions voiceSecondComponent = new HighlightOptions.Builder()
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            voiceController.remove();
                        }
                    }).build();
            voiceController = NewbieGuide.with(getActivity())
                    .setLabel("videoMenu")
                    .setShowCounts(1)
                    .alwaysShow(false)
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(view, HighLight.Shape.ROUND_RECTANGLE, 24, 15, voiceSecondComponent)
                            .setLayoutRes(R.layout.view_guide_button_voice)
                    ).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the manager stops calling onScrolled on a destroyed fragment.
        ScrollListenerManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initBottomMatchView(MultiPersonVoiceItemEntity entity) {
        if (entity == null) {
            return;
        }
        // Reads the display rules from the app text config held by ConfigManager; without a quick
        // entry, the quick view is hidden.
        AppTextMapEntity appTextMap = ConfigManager.getInstance().getAppTextMap();
        AppTextMapEntity.QuickEntry quickEntry = appTextMap.getIndexQuickEntry();
        if (quickEntry != null) {
            if (appTextMap.getDisplayTag()) {
                mIvScopeTime.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImageBasic(getContext(), appTextMap.getDisplayTagUrl(), mIvScopeTime);
            } else {
                // INVISIBLE keeps the tag's space in the layout, unlike GONE.
                mIvScopeTime.setVisibility(View.INVISIBLE);
            }
            // The quick view becomes visible only with the chat-room menu, but its image and click
            // route are set either way. The route is wrapped as a JSON object whose event value is
            // the entry's uri.
            if (quickEntry.isDisplayQuickEntry) {
                if (MainMenuUtils.hasChatRoomMenu()) {
                    clQuickView.setVisibility(View.VISIBLE);
                }
                ImageLoadUtil.loadImageBasic(getContext(), quickEntry.quickEntryImgUrl, clQuickView);
                clQuickView.setOnClickListener(v -> routerClick( "{\"event\":\"" + quickEntry.quickEntryRouterUri +"\"}"));
            } else {
                clQuickView.setVisibility(View.GONE);
            }
        } else {
            clQuickView.setVisibility(View.GONE);
        }
    }

    private void initSameCityBanner() {
        // The banner is created with an empty list first and refreshed with the returned friends
        // when the request succeeds.
        mBannerView = findViewById(R.id.b_banner_view);
        mBannerView.setAutoPlay(true);
        mBannerView.setPageMargin(8);
        mBannerView.setPageStyle(BannerViewPager.PAGE_STYLE_MULTI_PAGE_SCALE, 0.8f);
        mBannerView.setRevealWidth(40);
        mBannerView.setAdapter(new MakeFriendBannerAdapter());
        List<MakeFriendEntity> mVoiceLists = new ArrayList<>();
        mBannerView.create(mVoiceLists);
        BizLayer.getInstance().getSayuModule().friendList(DEFAULT_LABEL_ID, "18", 1, 5, new AresSubscriber<List<MakeFriendEntity>>() {
            @Override
            public void onSuccess(List<MakeFriendEntity> makeFriendEntities) {
                // Reuses the same list object that was passed to create, clearing and then filling
                // it before refreshData.
                mVoiceLists.clear();
                mVoiceLists.addAll(makeFriendEntities);
                SayuMainFragment.getBannerView(SayuMainFragment.this).refreshData(mVoiceLists);
            }
        });
    }

    private void initTopMenu(MultiPersonVoiceItemEntity entity) {
        if (entity == null) {
            return;
        }
        try{
            // The multiplayer guide is shown only when the multiplayer route JSON has event
            // MAIN_DIALOG_CITY_PAIR. If no multiplayer guide was created, the video guide is shown
            // directly instead.
            if(!TextUtils.isEmpty(entity.getMultiplayer().getRouterName())){
                Map data =  JSON.parseObject(entity.getMultiplayer().getRouterName(), Map.class);
                Object event = data.get("event");
                if("MAIN_DIALOG_CITY_PAIR".equals(event)){
                    guideMultipMenu(ivSameCity);
                }
            }
            if(multipController == null){
                guideVoiceMenu(iv_video);
            }
        }catch (Exception e){
            try{
                e.printStackTrace();
            }catch (Exception e2){
                e2.printStackTrace();
                return;
            }
        }
        try{
            // One listener replaces the ones installViews set on the three icons. From then on,
            // each icon sends its own route JSON from the entity to routerClick and no longer
            // reaches onClick.
            View.OnClickListener go = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getId() == R.id.iv_video){
                        SayuMainFragment.routeClick(SayuMainFragment.this, entity.getVideo().getRouterName());
                    }else if(v.getId() == R.id.iv_voice){
                        SayuMainFragment.routeClick(SayuMainFragment.this, entity.getVoice().getRouterName());
                    }else if (v.getId() == R.id.iv_same_city){
                        SayuMainFragment.routeClick(SayuMainFragment.this, entity.getMultiplayer().getRouterName());

                    }
                }
            };
            iv_video.setOnClickListener(go);
            iv_voice.setOnClickListener(go);
            ivSameCity.setOnClickListener(go);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Fills the wall card with the sender, receiver and gift images and names. Avatars load at 22
     * dp and the gift icon at 24 dp, and the count gets an x prefix, so 3 becomes x3. A null info
     * leaves the card unchanged.
     */
    private void initWall(ConfessionInfo info) {
        if(info != null){
            RoundImageView riv_sender = findViewById(R.id.riv_sender);
            ImageLoadUtil.loadSlimImageNoSkip(getContext(), info.getSendAvatar(), riv_sender, DisplayUtils.dipToPx(22));
            TextView tv_sender = findViewById(R.id.tv_sender);
            tv_sender.setText(info.getSendName());
            RoundImageView riv_receiver = findViewById(R.id.riv_receiver);
            ImageLoadUtil.loadSlimImageNoSkip(getContext(), info.getReceiveAvatar(), riv_receiver, DisplayUtils.dipToPx(22));
            TextView tv_receiver = findViewById(R.id.tv_receiver);
            tv_receiver.setText(info.getReceiveName());
            ImageView iv_gift_name = findViewById(R.id.iv_gift_name);
            ImageLoadUtil.loadSlimImageNoSkip(getContext(), info.getGiftIcon(), iv_gift_name, DisplayUtils.dipToPx(24));
            TextView tv_gift_num = findViewById(R.id.tv_gift_num);
            tv_gift_num.setText("x" + info.getGiftNum());
        }
    }

    /*滑动关闭光圈*/
    @Override
    public void onScrolled() {
        // Each scroll marks the widget ready and reschedules expand for 10 ms and shrink for 1000
        // ms later. Continuous scrolling keeps pushing the shrink back, so it happens one second
        // after the last scroll.
        mThunderView.markReady();
        handler.removeCallbacks(runnableHide);
        handler.postDelayed(runnableHide, 10);
        handler.removeCallbacks(runnableShow);
        handler.postDelayed(runnableShow, 1000);
    }

    Runnable runnableHide = new Runnable() {
        @Override
        public void run() {
            mThunderView.startExpand();
        }
    };
    Runnable runnableShow = new Runnable() {
        @Override
        public void run() {
            // Cancels any pending expand so that a late one cannot undo the shrink.
            handler.removeCallbacks(runnableHide);
            mThunderView.startShrink();
        }
    };

    private int currentIndex = -1;

    public void showView(int index) {
        currentIndex = index;
        // Leaving tab 0 pauses video playback and stops voice playback. The filter icon shows on
        // every tab except 0 and 2, and the list-type switch shows only on tab 0.
        if (index != 0) {
            Jzvd.goOnPlayOnPause();
            VoicePlayerManager.getInstance().stop();
        }
        if (index == 2 || index == 0) {
            mShaixunIv.setVisibility(View.GONE);
        } else {
            mShaixunIv.setVisibility(View.VISIBLE);
        }
        if (index == 0) {
            mIvSwitchType.setVisibility(View.VISIBLE);
        } else {
            mIvSwitchType.setVisibility(View.GONE);
        }
    }
}
