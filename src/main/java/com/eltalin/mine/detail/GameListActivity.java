/*
 * Lists a user's games in a single column, fetched 20 per page from the account module. It uses
 * the same layout resource as CarListActivity, so that layout must provide refreshLayout and
 * list_rv. The first load, pull-to-refresh and load-more all go through fetchGameList, which reads
 * the inherited mCurrentPage to choose between replacing and appending the list.
 */
package com.eltalin.mine.detail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.main.GameEntry;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.mine.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter2.GameListAdapter;
import app.refresh.listener.OnRefreshListener2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.refresh.layout.RefreshLayout2;

public class GameListActivity extends BaseActivity implements OnRefreshListener2 {

    @Autowired
    public String userId;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public GameListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car;
    }

    @Override
    public void installViews() {
        // The intent extra overrides the injected value and becomes the user id sent with every
        // page request.
        userId = getIntent().getStringExtra("extra_user_id");
        mTitleBar.setTitle("最近在玩");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameListAdapter();
        recyclerView.setAdapter(adapter);
        bindListeners();
        // autoRefresh starts the header animation and reaches onRefresh, which restarts from page
        // 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout2 refreshLayout) {
        mCurrentPage = 1;
        fetchGameList();
    }

    private void loadNextPage() {
        // The page advances before the fetch, and onError rolls it back on failure. If page 2
        // fails, the counter returns to 1 and the next load-more asks for page 2 again.
        mCurrentPage++;
        fetchGameList();
    }

    public final void bindListeners() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        recyclerView.scrollToPosition(0);
        reloadGameList();
    }

    public void reloadGameList() {
        mCurrentPage = 1;
        fetchGameList();
    }

    public void fetchGameList() {
        AresSubscriber subscriber = new AresSubscriber<List<GameEntry>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // A failed first page shows the error message as the empty view. A failed later
                // page undoes the increment and marks load-more as failed so it can be retried.
                if (mCurrentPage == 1) {
                    adapter.setEmptyView(getErrorView(errorMsg));
                } else {
                    mCurrentPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                refreshLayout.finishRefresh();
                showNormalView();
            }

            @Override
            public void onSuccess(List<GameEntry> gameEntries) {
                // Page 1 replaces the list, showing the empty view when no games come back. Later
                // pages are appended.
                if (mCurrentPage == 1) {
                    if (gameEntries.size() == 0) {
                        adapter.setEmptyView(getEmptyView());
                    } else {
                        adapter.removeEmptyView();
                    }
                    adapter.getLoadMoreModule().setPreLoadNumber(20);
                    adapter.setList(gameEntries);
                } else {
                    adapter.addData(gameEntries);
                }
                // With 20 items, load-more stays open. With 5, or 0 after an exactly full previous
                // page, load-more is ended.
                adapter.getLoadMoreModule().loadMoreComplete();
                // a short page means there is nothing more to load
                if (gameEntries.size() < 20) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        };
        // The page size of 20 sent here has to stay equal to the 20 that onSuccess uses to detect
        // the last page.
        BizLayer.getInstance().getAccountModule().gameList(userId, mCurrentPage, 20, subscriber);
    }
}
