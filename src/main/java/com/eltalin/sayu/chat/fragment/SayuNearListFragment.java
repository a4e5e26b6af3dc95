/*
 * Shows a paged, pull-to-refresh list of nearby users, where each row can greet, open a chat or
 * join a chat room, plus a floating room banner. Loading runs netWorkRequest → local → initLocal →
 * getCityFriend, which fills the adapter one page at a time from the base class's mCurrentPage and
 * PAGE_SIZE. A refresh resets the counter to 1, and load-more advances it before the request. A
 * failed later page steps it back. installViews has to run before any of these, because it creates
 * the adapter, refresh layout and views that every callback uses. RxBus events for filter changes
 * and tab switches scroll the list up and start a refresh.
 */
package com.eltalin.sayu.chat.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.SayuHomeAdapter;

import app.route.MessageRouter;
import app.route.UserNavigator;
import app.util.CacheStore;
import app.util.DateUtil;
import app.util.DisplayUtils;
import app.util.NetworkUtils;
import app.util4.ArrayCache;
import app.util4.ViewUtils;
import app.config.ConfigManager;
import app.config.MainMenuUtils;
import app.refresh.listener.OnRefreshListener2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.sayu.MakeFriendEntity;
import com.eltalin.base.network.entity.sayu.NearbyAdvEntity;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.rxbus.main.MainSayHelloAnimalEvent;
import com.eltalin.base.rxbus.main.NearbyAdvEvent;
import com.eltalin.base.rxbus.main.TabSwitchEvent;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.base.rxbus.sayu.SayuNearScreenEvent;
import com.eltalin.base.widget.WaveView;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

import app.refresh.layout.RefreshLayout2;

import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsTracker;

@Route(path = "/make/SayuNearListFragment")
@Keep
public class SayuNearListFragment extends BaseLazyFragment implements OnRefreshListener2 {

    /**
     * Filled from the route arguments by the generated injector, and left at -5 when the argument
     * is absent.
     */
    @Autowired
    public int mLableId = -5;

    //筛选条件
    @Autowired
    public String mFilters = "18";

    @Autowired
    public boolean isShowTask = false;

    /**
     * Looked up through ARouter by the injector, and used to join or enter chat rooms.
     */
    @Autowired
    IChatRoomService mChatRoomService;

    /**
     * Stamped in installViews and whenever the fragment becomes visible. It is cleared to 0 when
     * the fragment is hidden more than two whole seconds later.
     */
    private long time;
    private SayuHomeAdapter mSayuNearAdapter;
    private FrameLayout mGuideRoomLayout;
    private NearbyAdvEntity mNearbyAdv;
    private RoundImageView mAvatarRiv;
    private WaveView mChatRoomWv;

    private double longitude;
    private double latitude;
    private String tip;
    private boolean open;
    private int gender;
    private RecyclerView mListRv;
    private RefreshLayout2 mRefreshLayout;

    public static SayuNearListFragment newInstance() {
        return new SayuNearListFragment();
    }

    /**
     * Requests page mCurrentPage of size PAGE_SIZE. The callbacks compare that page number with 1
     * to choose between replacing the list and appending to it.
     */
    public void getCityFriend() {
        BizLayer.getInstance().getSayuModule().friendList(-5, mFilters, mCurrentPage, PAGE_SIZE,
                new AresSubscriber<List<MakeFriendEntity>>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // If the first page fails, the error view takes the list's place. If a
                        // later page fails, the counter is rolled back so the next load-more asks
                        // for the same page again. For example, page 3 fails, the counter returns
                        // to 2, and the next load-more advances it to 3 again.
                        if (mCurrentPage == 1) {
                            isNetWorking = false;
                            mSayuNearAdapter.setEmptyView(getErrorView(msg));
                        } else {
                            mCurrentPage--;
                            mSayuNearAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        hideLayoutPage();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(List<MakeFriendEntity> datas) {
                        // Page 1 replaces the whole list and shows the empty view only when zero
                        // items came back. Later pages are appended.
                        if (mCurrentPage == 1) {
                            if (datas.size() == 0) {
                                mSayuNearAdapter.setEmptyView(getEmptyView());
                            } else {
                                mSayuNearAdapter.removeEmptyView();
                            }
                            mSayuNearAdapter.setList(datas);
                        } else {
                            mSayuNearAdapter.addData(datas);
                        }
                        mSayuNearAdapter.getLoadMoreModule().loadMoreComplete();
                        // A short page closes load-more. When the last page is exactly full,
                        // load-more stays open, and one more request returns fewer items (possibly
                        // none), which ends it.
                        if (datas.size() < PAGE_SIZE) {
                            mSayuNearAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sayu_near_item;
    }

    /**
     * Runs only for signed-in users and sends the cached location. A type 0 result loads its icon
     * and shows the banner. Any other type is posted as a NearbyAdvEvent for other listeners. The
     * result is kept in mNearbyAdv for the banner click.
     */
    public void getNearbyDialog() {
        if (!UserCache.isLoggedIn()) {
            return;
        }
        longitude = ConfigManager.getInstance().getLongitude();
        latitude = ConfigManager.getInstance().getLatitude();
        // The location is sent as longitude and latitude joined by a comma, for example 120.5 and
        // 30.25 become "120.5,30.25".
        BizLayer.getInstance().getMainModule().guideAdv(longitude + "," + latitude, new AresSubscriber<NearbyAdvEntity>() {
            @Override
            public boolean onErrorToast() {
                return false;
            }

            @Override
            public void onSuccess(NearbyAdvEntity data) {
                mNearbyAdv = data;
                if (data.getType() == 0) {
                    ImageLoadUtil.loadImageAdjusted(mActivity,
                            data.getIcon(), mAvatarRiv);
                    mGuideRoomLayout.setVisibility(View.VISIBLE);
                } else {
                    RxBus.getDefault().post(new NearbyAdvEvent(data));
                }
            }
        });
    }

    /**
     * Passing false shows the full loading view, as the first load does. Refresh and load-more
     * pass true because they have their own indicators.
     */
    public void initLocal(boolean flag) {
        if (!flag) {
            showLoadingView();
        }
        getCityFriend();
    }

    @Override
    public void installViews() {
        // Chooses the prompt for the permission layout. Gender 1 gets one text and any other value
        // the second. With no login info or user info, gender falls back to 1 with its text.
        if (UserCache.getLoginInfo() != null && UserCache.getLoginInfo().getUserInfo() != null) {
            gender = UserCache.getLoginInfo().getUserInfo().getGender();
            if (gender == 1) {
                //异性
                tip = "打开定位去认识附近的异性吧";
            } else {
                tip = "开启后预计可获得99+人关注\n获得收益更轻松";
            }
        } else {
            //异性
            gender = 1;
            tip = "打开定位去认识附近的异性吧";
        }


        mRefreshLayout = findViewById(R.id.refreshLayout);
        MySimpleHeader mMySimpleHeader = new MySimpleHeader(mActivity);
        mRefreshLayout.setRefreshHeader(mMySimpleHeader);
        mRefreshLayout.setOnRefreshListener(this);
        mListRv = findViewById(R.id.user_list_rv);
        mListRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mSayuNearAdapter = new SayuHomeAdapter();
        mListRv.setAdapter(mSayuNearAdapter);
        // Only these three child ids reach the child-click listener below.
        mSayuNearAdapter.addChildClickViewIds(R.id.ll_sayhi, R.id.ll_chat, R.id.ll_in_room);
        mSayuNearAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            MakeFriendEntity item = (MakeFriendEntity) baseQuickAdapter.getItem(position);
            if (view.getId() == R.id.ll_sayhi) {
                // Only the greet button is guarded against rapid repeat taps.
                if (!ViewUtils.isRapidClick()) {
                    if (isSelf(item.getUid())) {
                        ToastUtil.showMessage("不可以给自己发消息哦");
                    } else {
                        BizLayer.getInstance().getMineModule().greet(item.getUid(), new AresSubscriber<Map>() {
                            @Override
                            public void onError(int code, String msg) {
                                // Codes 934 and 753 both record a recharge source and post
                                // UmoneyNotEnoughEvent. 934 posts it with 0, and 753 with the
                                // server message. All other codes go to the default error
                                // handling.
                                if (code == 934) {
                                    AnalyticsTracker.getInstance().trackRechargeSource(item.getUid(), item.getNickName(), "打招呼心动");
                                    RxBus.getDefault().post(new UmoneyNotEnoughEvent(0));
                                } else if (code == 753) {
                                    AnalyticsTracker.getInstance().trackRechargeSource(item.getUid(), item.getNickName(), "打招呼心动");
                                    RxBus.getDefault().post(new UmoneyNotEnoughEvent(msg));
                                } else {
                                    super.onError(code, msg);
                                }
                            }

                            @Override
                            public void onSuccess(Map data) {
                                // On success it posts the greet animation with the returned gift
                                // icon and toasts the server message for gender 2 users. It flips
                                // the row's greeted flag and, once, clears the first-greet task
                                // flag in both the cache and the item. setData then redraws only
                                // the row at this position.
                                String giftIcon = (String) data.get("giftIcon");
                                RxBus.getDefault().post(new MainSayHelloAnimalEvent(giftIcon));
                                if (UserCache.getLoginInfo().getUserInfo().getGender() == 2) {
                                    ToastUtil.showMessage((String) data.get("msg"));
                                }
                                item.setSayHello(!item.isSayHello());
                                if (item.isShowSayHiTask()) {
                                    CacheStore.getInstance().put("task_first_sayhi", Boolean.FALSE);
                                    item.setShowSayHiTask(false);
                                }
                                mSayuNearAdapter.setData(position, item);
                            }
                        });
                    }
                }
            } else {
                if (view.getId() == R.id.ll_chat) {
                    if (isSelf(item.getUid())) {
                        ToastUtil.showMessage("不可以给自己发消息哦");
                    } else {
                        MessageRouter.openConversation(item.getUid(), item.getNickName());
                    }
                } else {
                    if (view.getId() == R.id.ll_in_room) {
                        // A recommended room wins over the room the user is currently in. Either
                        // one is joined only when its id is positive and the chat room menu
                        // exists. Otherwise this button does nothing.
                        if (item.getRecommondRoomId() > 0 && MainMenuUtils.hasChatRoomMenu()) {
                            ChatRoomBasicInfo chatRoomBasicInfo = new ChatRoomBasicInfo();
                            chatRoomBasicInfo.setEntrance("交友同城");
                            chatRoomBasicInfo.setRoom_index(-1);
                            mChatRoomService.joinRoom(String.valueOf(item.getRecommondRoomId()), item.getUid(), chatRoomBasicInfo);
                        } else if (item.getUserInRoomId() > 0 && MainMenuUtils.hasChatRoomMenu()) {
                            ChatRoomBasicInfo chatRoomBasicInfo = new ChatRoomBasicInfo();
                            chatRoomBasicInfo.setEntrance("交友同城");
                            chatRoomBasicInfo.setRoom_index(-1);
                            mChatRoomService.joinRoom(String.valueOf(item.getUserInRoomId()), item.getUid(), chatRoomBasicInfo);
                        }
                    }
                }
            }
        });

        // A row tap uses the same room choice as the room button. When no room applies, it records
        // the profile source and opens the user's profile instead.
        mSayuNearAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            if (ViewUtils.isRapidClick()) {
                return;
            }
            MakeFriendEntity item = mSayuNearAdapter.getItem(position);
            if (item.getRecommondRoomId() > 0 && MainMenuUtils.hasChatRoomMenu()) {
                ChatRoomBasicInfo chatRoomBasicInfo = new ChatRoomBasicInfo();
                chatRoomBasicInfo.setEntrance("交友同城");
                chatRoomBasicInfo.setRoom_index(-1);
                mChatRoomService.joinRoom(String.valueOf(item.getRecommondRoomId()), item.getUid(), chatRoomBasicInfo);
            } else if (item.getUserInRoomId() > 0 && MainMenuUtils.hasChatRoomMenu()) {
                ChatRoomBasicInfo chatRoomBasicInfo = new ChatRoomBasicInfo();
                chatRoomBasicInfo.setEntrance("交友同城");
                chatRoomBasicInfo.setRoom_index(-1);
                mChatRoomService.joinRoom(String.valueOf(item.getUserInRoomId()), item.getUid(), chatRoomBasicInfo);
            } else {
                AnalyticsTracker.getInstance().trackProfileSource(item.getUid(), item.getNickName(), "交友-同城");
                UserNavigator.openPersonalDetailDefault(item.getUid(), "声优列表");
            }
        });
        mSayuNearAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page counter is advanced before the request. initLocal(true) keeps the load-more
            // footer instead of the loading view.
            mCurrentPage++;
            initLocal(true);
        });
        mGuideRoomLayout = findViewById(R.id.guide_room_layout);
        mAvatarRiv = findViewById(R.id.avatar_riv);
        mChatRoomWv = findViewById(R.id.wv_chatroom);
        // Sets up the ripple around the banner avatar and starts it at once, so it is already
        // animating whenever the banner is shown.
        mChatRoomWv.setDuration(1600L);
        mChatRoomWv.setStyle(Paint.Style.FILL);
        mChatRoomWv.setColor(Color.parseColor("#50E3C2"));
        mChatRoomWv.setSpeed(500);
        mChatRoomWv.setInitialRadius(DisplayUtils.dipToPx(20.0F));
        mChatRoomWv.setMaxRadiusRate(1.0f);
        mChatRoomWv.setInterpolator(new LinearInterpolator());
        mChatRoomWv.start();
        // The fragment's own onClick handles both the banner and its close button.
        mGuideRoomLayout.setOnClickListener(this);
        findViewById(R.id.close_dialog).setOnClickListener(this);
        time = DateUtil.getCurrentTime();
        observerRxBus(SayuNearScreenEvent.class, sayuNearScreenEvent -> setScreenData(sayuNearScreenEvent.getFilters()));
        // Reacts only to tab index 0, and only when the first value of ArrayCache slot 0 is 1. An
        // empty list skips the scroll but is still refreshed.
        observerRxBus(TabSwitchEvent.class, tabSwitchEvent -> {
            if (tabSwitchEvent.getTabIndex() == 0) {
                if (ArrayCache.getInstance().get(0)[0] == 1) {
                    if (mListRv.getAdapter() != null && mListRv.getAdapter().getItemCount() > 0) {
                        mListRv.scrollToPosition(0);
                    }
                    mRefreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * Returns false when login info, user info or its uid is missing, so the greet or chat action
     * goes ahead.
     */
    private boolean isSelf(String uid) {
        UserLoginInfo info = UserCache.getLoginInfo();
        // The item's uid is text and the signed-in uid an Integer, so the latter is compared as text,
        // as ScrollCardFragment does.
        return info != null && info.getUserInfo() != null && info.getUserInfo().getUid() != null
                && uid.equals(info.getUserInfo().getUid().toString());
    }

    /**
     * Puts the permission layout in as the empty view, then loads with the full loading view. That
     * layout's button calls this method again, so each tap rebuilds the view and reloads.
     */
    public void local() {
        mSayuNearAdapter.setEmptyView(permissionLayout(tip));
        initLocal(false);
    }

    /**
     * The first load goes through local(), so the permission layout is the list's initial empty
     * view.
     */
    @Override
    public void netWorkRequest() {
        local();
    }

    /**
     * A banner tap uses mNearbyAdv, which getNearbyDialog sets before it makes the banner visible.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.close_dialog) {
            mGuideRoomLayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.guide_room_layout) {
            mChatRoomService.enterRoom(mNearbyAdv.getRoomId());
        }
    }

    /**
     * While open is false, the spinner is closed at once. If location services are also off, only
     * a toast is shown and the list is kept. In every other case the counter goes back to 1 and
     * the first page is reloaded without the loading view, replacing the list.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout2 refreshLayout2) {
        if (!open) {
            refreshLayout2.finishRefresh();
        }
        if (!open && !NetworkUtils.isLocationEnabled(mActivity)) {
            if (!NetworkUtils.isLocationEnabled(mActivity)) {
                ToastUtil.showMessage("未开启手机GPS定位，无法获取位置信息");
            }
        } else {
            mCurrentPage = 1;
            initLocal(true);
        }
    }

    /**
     * Inflates with no parent, because the adapter places the view as its empty view. The button
     * reruns local().
     */
    public View permissionLayout(String text) {
        View mPermissionView = LayoutInflater.from(mActivity).inflate(R.layout.layout_sayu_near_empty_view, null);
        ImageView view = mPermissionView.findViewById(R.id.iamge_empty);
        TextView textView = mPermissionView.findViewById(R.id.text_empty);
        view.setImageResource(R.mipmap.icon_permission_near);
        textView.setText(text);
        mPermissionView.findViewById(R.id.sign_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                local();
            }
        });
        return mPermissionView;
    }

    /**
     * The base "18" is always kept and the previous screen id is replaced, not added to. For
     * example, screen id "3" gives "18,3" and a later "5" gives "18,5". The list scrolls up before
     * the refresh that reloads with the new filter.
     */
    public void setScreenData(String screenId) {
        mFilters = "18," + screenId;
        mListRv.scrollToPosition(0);
        mRefreshLayout.autoRefresh();
    }

    /**
     * When shown, it refreshes the cached user details and stamps time. When hidden, it uses
     * integer seconds. For example, stamped at 10000 ms and hidden at 13500 ms gives 3, which is
     * over 2, so time is cleared. Hidden at 12999 ms gives 2, so time is kept.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            BizLayer.getInstance().getMineModule().getMineUserInfo(new AresSubscriber<PersonalDetail>() {
                @Override
                public void onSuccess(PersonalDetail data) {
                    //更新缓存
                    UserCache.savePersonalDetail(data);
                    //更新UserCache中的完成度
                    UserLoginInfo userLoginInfo = UserCache.getLoginInfo();
                    // Needs login info with user info already cached. The completion is copied
                    // into it so that UserCache holds the same value in both places.
                    userLoginInfo.getUserInfo().setCompletion(data.getBasic().getCompletion());
                    UserCache.saveLoginInfo(userLoginInfo);
                    int mCompletion = data.getBasic().getCompletion();
                }
            });
            time = DateUtil.getCurrentTime();
        } else {
            if (time > 0 && (DateUtil.getCurrentTime() - time) / 1000 > 2) {
                time = 0;
            }
        }
    }
}
