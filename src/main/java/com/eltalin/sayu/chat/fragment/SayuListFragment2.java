/*
 * Shows a paged list of friend entries, fetched through BizLayer's friendList call with the label
 * id and filter string it receives as autowired arguments. Pull-to-refresh and netWorkRequest
 * reset mCurrentPage to 1, and load-more increments it; getHttpData's callbacks replace the list
 * on page 1, append on later pages, and undo the increment on failure. Tapping a row joins a room
 * or opens a profile, and its child views start a video call, open a chat or join the user's room.
 * RxBus events can trigger a refresh, re-filter the list, or mark the first entry not yet greeted
 * with a hint for five seconds.
 */
package com.eltalin.sayu.chat.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.SayuHomeAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.sayu.MakeFriendEntity;
import com.eltalin.base.rxbus.main.TabSwitchEvent;
import com.eltalin.base.rxbus.sayu.MakeFriendScreenEvent;
import com.eltalin.base.rxbus.task.TaskGetDataCompletedEvent;
import com.eltalin.base.rxbus.user.SetSexEvent;
import com.eltalin.base.widget.smartrefresh.header.WaterDropHeader;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

import app.chatroom2.ScrollListenerManager;

import app.route.MessageRouter;
import app.route.SayuNavigator;
import app.route.UserNavigator;

import app.util.CacheStore;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;

import app.refresh.listener.OnRefreshListener2;

import app.util4.ArrayCache;
import app.util4.TaskManager;
import app.util4.ViewUtils;

import app.refresh.layout.RefreshLayout2;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

@Keep
@Route(path = "/make/SayuListFragment2")
public class SayuListFragment2 extends BaseLazyFragment implements OnRefreshListener2 {

    /**
     * Compared with a MakeFriendScreenEvent's screen id, so only the fragment showing that screen
     * re-filters.
     */
    @Autowired
    public int screenId;

    /**
     * Sent as the label of every list request; the value -1 makes installViews build the rank
     * header views.
     */
    @Autowired
    public int mLableId;
    /**
     * Filter string sent with every list request; setFilters replaces it.
     */
    @Autowired
    public String mFilters;
    @Autowired
    public boolean isShowTask = false;

    private RecyclerView  mListRv;
    private SayuHomeAdapter  mSayuListAdapter;
    private RefreshLayout2  mRefreshLayout;
    /**
     * Three header avatar views in display order; getTopData loads photo i into view i, and the
     * list exists only when mLableId is -1.
     */
    private List<RoundImageView> mRankIvList;
    private View mHeadView;

    public static SayuListFragment newInstance(int type) {
        return new SayuListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sayu_item;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout2 f) {
        mCurrentPage = 1;
        getHttpData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void installViews() {
        // Set before any request; a page with fewer than these 10 items ends load-more.
        PAGE_SIZE = 10;
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new WaterDropHeader(mActivity));
        mRefreshLayout.setOnRefreshListener(this);
        mListRv = findViewById(R.id.list_rv);
        mListRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mSayuListAdapter = new SayuHomeAdapter();
        mListRv.setAdapter(mSayuListAdapter);

        if (mLableId == -1) {
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_sayu_top, mListRv, false);
            mRankIvList = new ArrayList<>();
            mRankIvList.add(mHeadView.findViewById(R.id.rank_top_iv1));
            mRankIvList.add(mHeadView.findViewById(R.id.rank_top_iv2));
            mRankIvList.add(mHeadView.findViewById(R.id.rank_top_iv3));
            //ubi榜单
            mHeadView.findViewById(R.id.ubi_rank_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SayuNavigator.openSayuTopListUbi(true);
                }
            });
        }
        // Precedence is recommended room, then current room, then profile: recommendRoomId 0 with
        // userInRoomId 57 joins room "57".
        mSayuListAdapter.setOnItemClickListener((adapter, view, position) -> {
            MakeFriendEntity entity = mSayuListAdapter.getItem(position);
            if(entity.getRecommondRoomId() > 0){
                ChatRoomBasicInfo chatRoomBasicInfo = new ChatRoomBasicInfo();
                chatRoomBasicInfo.setEntrance("交友在线");
                chatRoomBasicInfo.setRoom_index(-1);
                ARouter.getInstance().navigation(IChatRoomService.class).joinRoom(String.valueOf(entity.getRecommondRoomId()), entity.getUid(),
                        chatRoomBasicInfo);
            }else if(entity.getUserInRoomId() > 0) {
                ChatRoomBasicInfo chatRoomBasicInfo = new ChatRoomBasicInfo();
                chatRoomBasicInfo.setEntrance("交友在线");
                chatRoomBasicInfo.setRoom_index(-1);
                ARouter.getInstance().navigation(IChatRoomService.class).joinRoom(String.valueOf(entity.getUserInRoomId()), entity.getUid(),
                        chatRoomBasicInfo);
            }else {
                AnalyticsTracker.getInstance().trackUserClick(entity.getUid(), entity.getNickName(), "交友-在线");
                UserNavigator.openPersonalDetailDefault(entity.getUid(), "声优列表");
            }
        });
        // Child clicks reach the listener below only for the view ids registered here.
        mSayuListAdapter.addChildClickViewIds(R.id.sayhi_tv, R.id.chat_tv,R.id.ll_in_room);
        mSayuListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MakeFriendEntity entity = (MakeFriendEntity) adapter.getItem(position);
            if (view.getId() == R.id.sayhi_tv) {
                // Repeated taps in quick succession are dropped, so one tap starts one video call.
                if (ViewUtils.isRapidClick()) return;
                ARouter.getInstance().navigation(ICallService.class).callVideo(mActivity, entity.getUid(), 2);
            }
            else if(view.getId() == R.id.chat_tv){
                // Sending a message to the logged-in user's own uid shows a toast instead of
                // opening a conversation.
                if (entity.getUid().equals(UserCache.getLoginInfo().getUserInfo().getUid())) {
                    ToastUtil.showMessage("不可以给自己发消息哦");
                } else {
                    MessageRouter.openConversation(entity.getUid(), entity.getNickName());
                }
            }else if(view.getId() == R.id.ll_in_room){
                ChatRoomBasicInfo chatRoomBasicInfo = new ChatRoomBasicInfo();
                chatRoomBasicInfo.setEntrance("交友在线");
                chatRoomBasicInfo.setRoom_index(-1);
                ARouter.getInstance().navigation(IChatRoomService.class).joinRoom(String.valueOf(entity.getUserInRoomId()), entity.getUid(),
                        chatRoomBasicInfo);
            }
        });

        mSayuListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request; onError steps it back if the request
                // fails.
                mCurrentPage++;
                getHttpData();
            }
        });

        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll of this list is reported to the shared ScrollListenerManager.
                ScrollListenerManager.getInstance().notifyScrolled();
            }
        });

        mListRv.scrollToPosition(0);

        showLoadingView();

        observerRxBus(SetSexEvent.class, event -> {
            // The refresh runs 500 ms after the sex-change event, through the handler the base
            // class provides.
            handler.postDelayed(() -> {
                mRefreshLayout.autoRefresh();
            }, 500);
        });

        observerRxBus(MakeFriendScreenEvent.class,event -> {
            // Only the fragment whose screenId matches the event applies the new filters and
            // reloads.
            if (screenId == event.getScreenId()) {
                setScreenData(event.getFilters());
            }
        });
        observerRxBus(TaskGetDataCompletedEvent.class,event -> {
            setTaskTip();
        });

        observerRxBus(TabSwitchEvent.class, event->{
            if (event.getTabIndex() == 0) {
                // Requires tab index 0 and a 0 in the first slot of ArrayCache entry 0; scrolling
                // happens only when there are items, but the refresh runs either way.
                if (ArrayCache.getInstance().get(0)[0] == 0) {
                    if (mListRv.getAdapter() != null && mListRv.getAdapter().getItemCount() > 0){
                        // 滚动到顶部
                        mListRv.scrollToPosition(0);
                    }
                    // 刷新数据
                    mRefreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * Runs only while the "task_first_sayhi" flag is still true (true when unset) and the tip text
     * for taskIdTenth is non-empty.
     */
    private void setTaskTip() {
        if (CacheStore.getInstance().get("task_first_sayhi", Boolean.TRUE) && !TextUtils.isEmpty(TaskManager.getTaskTip(TaskManager.taskIdTenth))) {
            // 新手任务第一次打招呼任务
            int size = mSayuListAdapter.getData().size();
            int taskIndex = -1;
            // Stops at the first entry whose isSayHello is false and gives it the tip; if every
            // entry has already been greeted, taskIndex stays -1.
            for (int i = 0; i < size; i++) {
                MakeFriendEntity entity = mSayuListAdapter.getData().get(i);
                if (!entity.isSayHello()) {
                    taskIndex = i;
                    entity.setTaskTip(TaskManager.getTaskTip(TaskManager.taskIdTenth));
                    entity.setShowSayHiTask(true);
                    mSayuListAdapter.setData(taskIndex, entity);
                    break;
                }
            }
            int finalTaskIndex = taskIndex;
            // After 5000 ms the tip is hidden and the flag is stored as false. If taskIndex is -1,
            // or the list has shrunk, get throws; the empty catch absorbs this and the flag stays
            // true.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("Range")
                @Override
                public void run() {
                    try {
                        if (mSayuListAdapter != null) {
                            MakeFriendEntity entity = mSayuListAdapter.getData().get(finalTaskIndex);
                            entity.setShowSayHiTask(false);
                            mSayuListAdapter.setData(finalTaskIndex, entity);
                            CacheStore.getInstance().put("task_first_sayhi", Boolean.FALSE);
                        }
                    } catch (Exception e) {

                    }
                }
            }, 5000);
        }
    }

    public void getHttpData() {
        // Requests page mCurrentPage, with PAGE_SIZE items, for the current label and filters.
        BizLayer.getInstance().getSayuModule().friendList(mLableId, mFilters, mCurrentPage, PAGE_SIZE, new AresSubscriber<List<MakeFriendEntity>>() {
            @Override
            public void onSuccess(List<MakeFriendEntity> data) {
                // Page 1 replaces the whole list and shows the empty view only when nothing came
                // back; later pages are appended.
                if (mCurrentPage == 1) {
                    if (data.size() == 0) {
                        mSayuListAdapter.setEmptyView(getEmptyView());
                    }else{
                        mSayuListAdapter.removeEmptyView();
                    }
                    mSayuListAdapter.setList(data);
                } else {
                    mSayuListAdapter.addData(data);
                }
                mSayuListAdapter.getLoadMoreModule().loadMoreComplete();
                // A short page ends paging: 7 items against a PAGE_SIZE of 10 calls loadMoreEnd,
                // so no further load-more requests fire.
                if (data.size() < PAGE_SIZE) {
                    mSayuListAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                // A failed first page clears isNetWorking and shows the error view. A failed later
                // page rolls back the counter, so a failure on page 3 leaves it at 2 and the retry
                // asks for page 3 again.
                if (mCurrentPage == 1) {
                    isNetWorking = false;
                    mSayuListAdapter.setEmptyView(getErrorView(msg));
                } else {
                    mCurrentPage--;
                    mSayuListAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Stops the refresh animation and replaces the loading view shown in installViews.
                mRefreshLayout.finishRefresh();
                showNormalView();
            }
        });
    }

    public void getTopData() {
        BizLayer.getInstance().getChatRoomModule().getAllRankPhotoList(new AresSubscriber<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                if (list != null) {
                    // Photo i goes into rank view i, so the list order decides which avatar
                    // appears in which header slot.
                    for (int i=0; i < list.size(); i++) {
                        String photo = list.get(i);
                        ImageLoadUtil.loadImageAdjusted(mActivity, photo, mRankIvList.get(i));
                    }
                }
            }
        });
    }

    @Override
    public void netWorkRequest() {
        // Restarts paging at page 1, so the result replaces any entries already shown.
        mCurrentPage = 1;
        getHttpData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Only stores the filters and clears isNetWorking; no request is made until netWorkRequest is
     * called, as setScreenData does next.
     */
    public void setFilters(String filters) {
        mFilters = filters;
        isNetWorking = false;
    }

    public void setScreenData(String screenData){
        setFilters(screenData);
        netWorkRequest();
    }
}
