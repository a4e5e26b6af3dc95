/*
 * Shows one category of call cards in a two-column staggered grid, loading them page by page from
 * BizLayer's findCallList. Views are built lazily in onLazyLoadViewFinish, which wires the adapter
 * listeners and RxBus subscriptions before firing the first pull-to-refresh. Refresh, refresh
 * events and tab switches reset mCurrentPage to 1 and call getHttpData, while load-more increments
 * it first. Each request captures its page number, so late replies for pages that were superseded
 * are dropped, and the loading flag stops a second first-page request from overlapping one in
 * flight.
 */
package com.eltalin.find.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sayu.FindCallBean;
import com.eltalin.base.rxbus.main.TabSwitchEvent;
import com.eltalin.base.rxbus.user.RefreshEvent;
import com.eltalin.base.rxbus.user.SetSexEvent;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.sayu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.miledor.adapter.FindCallAdapter;
import app.analytics.AnalyticsTracker;
import app.util4.ArrayCache;
import app.util4.ViewUtils;
import app.route.UserNavigator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class FindChildFragment extends BaseLazyFragment implements OnRefreshListener {

    /**
     * Sent as the category argument of findCallList; this class never assigns it, so it keeps
     * whatever is set from outside, 0 by default.
     */
    public int category;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public FindCallAdapter adapter;

    @Autowired
    ICallService callService;
    @Autowired
    IChatRoomService chatRoomService;

    public Set<String> uids = new HashSet<>();

    public StaggeredGridLayoutManager layoutManager;

    /**
     * True from when a page-1 request is sent until its onFinallyEnd runs; getHttpData uses it to
     * drop another page-1 request meanwhile, while later pages neither set nor check it.
     */
    public boolean loading = false;

    public boolean autoLoad = true;

    @Override
    public boolean loadLayoutLazy() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sayu_item;
    }

    @Override
    public int getPageBgColor() {
        return ContextCompat.getColor(getContext(), R.color.transparent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLazyLoadViewFinish() {
        super.onLazyLoadViewFinish();
        // Page size also decides when paging stops: a reply with fewer than 20 items calls
        // loadMoreEnd.
        PAGE_SIZE = 20;

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);

        recyclerView = findViewById(R.id.list_rv);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FindCallAdapter();
        recyclerView.setAdapter(adapter);

        setListeners();

        initRxBus();

        // Runs last so the adapter, listeners and subscriptions exist before the first reply;
        // autoRefresh with no delay shows the header and ends in onRefresh, which loads page 1.
        refreshLayout.autoRefresh(0);
    }

    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Taps arriving too soon after the previous one are ignored; otherwise the tap is tracked
        // and the user's profile opened.
        if (ViewUtils.isRapidClick()) {
            return;
        }
        FindCallBean item = this.adapter.getItem(position);
        AnalyticsTracker.getInstance().trackUserClick(item.getUid(), item.getNickName(), "发现-通话");
        UserNavigator.openPersonalDetailDefault(item.getUid(), "发现列表");

    }

    private void onChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (ViewUtils.isRapidClick()) {
            return;
        }

        FindCallBean item = (FindCallBean) adapter.getItem(position);
        // chat_tv is the only registered child view; a call to one's own uid is ignored, callType
        // 1 places a video call and any other value a voice call.
        if (view.getId() == R.id.chat_tv) {
            if (callService != null) {
                if (item.getUid().equals(UserCache.getLoginInfo().getUserInfo().getUid().toString()))
                    return;
                if (mActivity != null && item.getUid() != null) {
                    if (item.getCallType() == 1) { // 视频
                        callService.callVideo(mActivity, item.getUid(), 1);

                    } else {
                        callService.callVoice(mActivity, item.getUid(), 1);
                    }
                }
            }
        }
    }

    private void loadNextPage() {
        // Advanced before requesting so the reply's captured page equals mCurrentPage; onError
        // steps it back if this page fails.
        mCurrentPage++;
        getHttpData();
    }

    private void refreshAuto() {
        refreshLayout.autoRefresh();
    }

    private void onSetSex(SetSexEvent setSexEvent) {
        // Waits 500 ms, then refreshes through the layout, so the header shows and onRefresh
        // reloads page 1.
        handler.postDelayed(this::refreshAuto, 500);
    }

    private void onRefreshEvent(RefreshEvent refreshEvent) {
        // Reloads page 1 without the refresh header animation.
        mCurrentPage = 1;
        getHttpData();
    }

    private void onTabSwitch(TabSwitchEvent event) {
        // Acts only for tab 0 when the first int of ArrayCache entry 0 is 0: it scrolls to the top
        // if the list has items and reloads page 1.
        if (event.getTabIndex() == 0) {
            if (ArrayCache.getInstance().get(0)[0] == 0) {
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                    recyclerView.scrollToPosition(0);
                }
                mCurrentPage = 1;
                getHttpData();
            }
        }
    }

    public final void initRxBus() {
        observerRxBus(SetSexEvent.class, event -> onSetSex(event));
        observerRxBus(RefreshEvent.class, event -> onRefreshEvent(event));
        observerRxBus(TabSwitchEvent.class, event -> onTabSwitch(event));
    }

    public final void setListeners() {
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position)
        );
        adapter.addChildClickViewIds(R.id.chat_tv);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onChildClick(baseQuickAdapter, view, position));
        // Load-more fires loadNextPage as the list nears its end; how early is set by
        // setPreLoadNumber(20) when a first page arrives.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
        // Pull-to-refresh always restarts from page 1.
        mCurrentPage = 1;
        getHttpData();
    }

    public void getHttpData() {
        if (mCurrentPage == 1 && loading) {
            return;
        }

        // Fixed per request so callbacks know which page they answer; if page 3 is pending and a
        // refresh resets mCurrentPage to 1, the page-3 reply finds 3 != 1 and is discarded, while
        // page-1 replies are always applied.
        final int page = mCurrentPage;
        AresSubscriber aresSubscriber = new AresSubscriber<List<FindCallBean>>() {
            @Override
            public void onSuccess(List<FindCallBean> list) {
                if (page != 1 && page != mCurrentPage) {
                    return;
                }
                // A first page replaces the whole list and shows the empty view when it has no
                // items; later pages are appended.
                if (page == 1) {
                    uids.clear();
                    if (list.size() == 0) {
                        adapter.setEmptyView(getEmptyView());
                    } else {
                        adapter.removeEmptyView();
                    }
                    adapter.getLoadMoreModule().setPreLoadNumber(20);
                    adapter.setList(list);

                } else {
                    adapter.addData(list);
                }

                adapter.getLoadMoreModule().loadMoreComplete();
                // A short page, for example 13 items against PAGE_SIZE 20, marks the end so no
                // further load-more fires.
                if (list.size() < PAGE_SIZE) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                //第一页错误作特殊处理显示
                if (page == 1) {
                    // A failed first page replaces the list area with the error view carrying msg.
                    isNetWorking = false;
                    adapter.setEmptyView(getErrorView(msg));
                } else if (page == mCurrentPage) {
                    // Stepping back makes the retry after loadMoreFail ask for the same page: a
                    // failed page 4 leaves mCurrentPage at 3, and the next loadNextPage requests 4
                    // again.
                    mCurrentPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Runs after success or error, so the refresh header always stops; only the
                // request for page 1 clears loading.
                refreshLayout.finishRefresh();
                showNormalView();
                if (page == 1) {
                    loading = false;
                }
            }
        };
        BizLayer.getInstance().getSayuModule().findCallList(category, mCurrentPage, PAGE_SIZE, aresSubscriber);
        // Only page-1 requests set loading, matching the guard at the top of this method.
        if (mCurrentPage == 1) {
            loading = true;
        }
    }

    @Override
    public void netWorkRequest() {

    }

    @Override
    public void installViews() {

    }
}
