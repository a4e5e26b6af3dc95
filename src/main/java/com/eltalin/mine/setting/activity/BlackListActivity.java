/*
 * Paged list of blocked users with pull-to-refresh, load-more and per-row unblocking. Refresh and
 * the adapter's load-more module both go through requestBlackList and share the inherited
 * mCurrentPage counter. Refresh resets it to 1 and load-more advances it. The response handler
 * then uses its value to choose between replacing and appending rows. Tapping a row opens that
 * user's profile, and tapping its remove control unblocks the user on the server and drops the row
 * only after success.
 */
package com.eltalin.mine.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sysconfig.BlackListEntry;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;

import app.route.UserNavigator;

import app.mine.adapter2.BlackListAdapter;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.refresh.layout.RefreshLayout2;

import app.refresh.listener.OnRefreshListener2;

public class BlackListActivity extends BaseActivity implements OnRefreshListener2 {

    public RefreshLayout2 refreshLayout;
    public BlackListAdapter blackListAdapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BlackListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.setting_black_list);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setHeader(new MySimpleHeader(mActivity));
        refreshLayout.setRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.blacklist_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        blackListAdapter = new BlackListAdapter();
        recyclerView.setAdapter(blackListAdapter);
        blackListAdapter.setOnItemClickListener((adapter, view, position) -> openUserOfItem(adapter, view, position));

        // Child clicks are reported only for ids registered here, so remove_tv must be added
        // before the listener below can see it.
        blackListAdapter.addChildClickViewIds(R.id.remove_tv);
        blackListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.remove_tv){
                    final BlackListEntry item = (BlackListEntry) adapter.getItem(position);
                    showMProgress();
                    // The progress indicator shown above is closed in onFinallyEnd, so it goes
                    // away whether the unblock succeeds or fails.
                    BizLayer.getInstance().getAccountModule().cancelBlack(item.getUidRel(), 0, new AresSubscriber<HttpResponse>(){
                        @Override
                        public void onFinallyEnd() {
                            super.onFinallyEnd();
                            closeProgress();
                        }

                        @Override
                        public void onSuccess(HttpResponse data) {
                            // The row is removed locally only after the server confirms, using the
                            // position captured at tap time.
                            blackListAdapter.remove(position);

                            // Removing the last row leaves an empty list, so the empty view is set
                            // just as it is for an empty first page.
                            if (blackListAdapter.getData().size() == 0){
                                blackListAdapter.setEmptyView(getEmptyView());
                            }
                        }
                    });
                }
            }
        } );

        blackListAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());

        // installViews makes no direct request, so the initial page load relies on this refresh.
        refreshLayout.autoRefresh();
    }

    /**
     * Resolves the tapped entry and opens the profile of its getUidRel() user.
     */
    public static void openUserOfItem(BaseQuickAdapter adapter, View view, int position) {
        final BlackListEntry blackListEntry = (BlackListEntry) adapter.getItem(position);
        UserNavigator.openPersonalDetail(blackListEntry.getUidRel());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout2 refreshLayout) {
        // Resetting to 1 makes onSuccess replace the whole list instead of appending.
        mCurrentPage = 1;
        requestBlackList();
    }

    private void loadNextPage() {
        // The page is advanced before the request, and onError rolls it back if that page fails.
        mCurrentPage++;
        requestBlackList();
    }

    public void requestBlackList() {
        // Requests page mCurrentPage with 20 entries per page; the same 20 is the last-page
        // threshold in onSuccess.
        BizLayer.getInstance().getAccountModule().blackList(mCurrentPage, 20, new AresSubscriber<List<BlackListEntry>>(){
            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                // A failed first page shows an error view in place of the list. A failed later
                // page is rolled back, so page 3 failing returns the counter to 2 and the next
                // load-more asks for 3 again.
                if (mCurrentPage == 1){
                    blackListAdapter.setEmptyView(getErrorView(msg));
                }else {
                    mCurrentPage--;
                    blackListAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Runs after both refresh and load-more requests; it ends the pull-to-refresh
                // animation in either case.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(List<BlackListEntry> data) {
                // Page 1 replaces the data and picks between the empty view and the list. Later
                // pages only append.
                if (mCurrentPage == 1){
                    if (data.size() == 0){
                        blackListAdapter.setEmptyView(getEmptyView());
                    }else {
                        blackListAdapter.removeEmptyView();
                    }
                    blackListAdapter.setList(data);
                }else {
                    blackListAdapter.addData(data);
                }
                blackListAdapter.getLoadMoreModule().loadMoreComplete();
                // A short page means nothing follows. For example, 12 rows on page 2 mark
                // load-more as ended, while exactly 20 leave it open for one more request.
                if (data.size() < 20){
                    // is last page
                    blackListAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }
}
