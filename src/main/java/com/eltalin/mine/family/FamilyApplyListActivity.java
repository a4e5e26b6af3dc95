/*
 * Lists requests to join the family, page by page, and lets the user accept or reject each one.
 * The inherited mCurrentPage is shared by pull-to-refresh, load-more and the response handler:
 * refresh sets it to 1, load-more raises it, and a failed later page lowers it again. Each page
 * asks for 20 rows, and a shorter page ends load-more. The agree and reject buttons call the
 * review request with 1 or 0 and the applicant's uid, and remove the row only when the request
 * succeeds.
 */
package com.eltalin.mine.family;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.family.ApplyToJoinTheListBean;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.mine.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.mine.adapter.ApplyToJoinAdapter;

@Route(path = "/family/FamilyApplyListActivity")
public class FamilyApplyListActivity extends BaseActivity {

    public RecyclerView listView;
    public SmartRefreshLayout refreshLayout;
    public ApplyToJoinAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_apply_list;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle("申请加入家族成员");

        listView = findViewById(R.id.list_rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the whole list instead of
                // appending to it.
                mCurrentPage = 1;
                requestApplyList();
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ApplyToJoinAdapter();

        listView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, and onError lowers it again if this page
                // fails.
                mCurrentPage++;
                requestApplyList();
            }
        });

        // The first load uses whatever value mCurrentPage has when the activity starts.
        requestApplyList();

        adapter.addChildClickViewIds(R.id.tv_reject,R.id.tv_agree);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter quickAdapter, @NonNull View view, int position) {
                // The item is read at click time, and on success the row is removed by this object
                // rather than by position, so the right row goes even if the list has changed
                // meanwhile.
                ApplyToJoinTheListBean.ApplyToJoin item = adapter.getItem(position);
                if(view.getId() == R.id.tv_reject){
                    // A decision of 0 rejects and 1 accepts the applicant identified by uid.
                    BizLayer.getInstance().getUnionModule().reviewApplicationJoinFamily(0, item.getUid(), new AresSubscriber<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            adapter.remove(item);
                        }
                    });
                }else if(view.getId() == R.id.tv_agree){
                    BizLayer.getInstance().getUnionModule().reviewApplicationJoinFamily(1, item.getUid(), new AresSubscriber<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            adapter.remove(item);
                        }
                    });
                }
            }
        });
    }

    public final void requestApplyList(){
        // The page size of 20 must match the check against 20 in onSuccess, or load-more would
        // stop too early or never stop.
        BizLayer.getInstance().getUnionModule().applyToJoinTheList(mCurrentPage, 20, new AresSubscriber<ApplyToJoinTheListBean>() {

            @Override
            public void onSuccess(ApplyToJoinTheListBean data) {
                // Page 1 replaces the list and, when it has no rows, sets the empty view; later
                // pages append.
                if(mCurrentPage == 1){
                    adapter.setList(data.getList());
                    if(data.getList() == null || data.getList().size() == 0){
                        adapter.setEmptyView(getEmptyView("暂无人申请"));
                    }
                }else if(data.getList() != null){
                    adapter.addData(data.getList());
                }
                adapter.getLoadMoreModule().loadMoreComplete();
                // loadMoreComplete() runs after every page; loadMoreEnd() runs only when the page has
                // no list or fewer than 20 rows.
                if(data.getList() == null || data.getList().size() < 20){
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // When a later page fails, the page number goes back so the next load-more asks
                // for the same page. A failed first page keeps the current list.
                if(mCurrentPage > 1){
                    mCurrentPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Runs for load-more requests too, where calling finishRefresh does no harm when
                // no refresh is running.
                refreshLayout.finishRefresh();
            }
        });
    }
}
