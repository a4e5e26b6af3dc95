/*
 * Shows one paged, pull-to-refresh list of families for a list type read from the fragment
 * arguments, optionally filtered by a keyword the hosting activity sets. netWorkRequest resets to
 * page 1 and getHttpData fetches mCurrentPage. The load-more listener advances the page before
 * fetching, and a failure rolls it back. Tapping a row's child view opens the family's group chat
 * when allowed, and tapping the row itself opens the family through MineNavigator.
 */
package com.eltalin.mine.family;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eltalin.base.IService.message.IGroupMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.family.FamilyListBean;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import app.route.MineNavigator;

import app.mine.adapter.FamilySquareAdapter;

import app.refresh.listener.OnRefreshListener2;

import app.refresh.layout.RefreshLayout2;

public class FamilySquareListFragment extends BaseLazyFragment implements OnRefreshListener2 {
    private RecyclerView recyclerView;
    private RefreshLayout2 refreshLayout;
    private FamilySquareAdapter adapter;
    private int type;
    private String keyword;

    /**
     * Only stores the filter. It takes effect on the next getHttpData, so callers follow it with
     * netWorkRequest.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    @Autowired
    IGroupMessageService groupMessageService;
    /**
     * The type travels in the arguments bundle so it survives fragment recreation; installViews
     * reads it back.
     */
    public static FamilySquareListFragment newInstance(int type){
        FamilySquareListFragment fragment = new FamilySquareListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Page 1 replaces the adapter's data and later pages append to it. A page shorter than
     * PAGE_SIZE marks the end, so load-more stops. On an error after page 1, mCurrentPage is
     * decremented: a failed page 3 drops it back to 2, so the next load-more asks for page 3
     * again. A page-1 failure keeps the rows already shown.
     */
    public void getHttpData() {

        AresSubscriber<FamilyListBean> subscriber = new AresSubscriber<FamilyListBean>(){

            @Override
            public void onSuccess(FamilyListBean bean) {
                if (null!=bean){
                    if(mCurrentPage == 1){
                        adapter.setList(bean.getList());
                    }else{
                        adapter.addData(bean.getList());
                    }
                    adapter.getLoadMoreModule().loadMoreComplete();
                    if (bean.getList().size() < PAGE_SIZE) {
                        // the end
                       adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Runs after success or error. It ends the pull-to-refresh spinner and replaces
                // the loading view that installViews showed.
                refreshLayout.finishRefresh();
                showNormalView();
            }
        };

        BizLayer.getInstance().getUnionModule().familyList(mCurrentPage, PAGE_SIZE, keyword, type, subscriber);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_family_square_list;
    }

    @Override
    public void installViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key defaults to type 1. With no bundle at all, the field keeps 0.
            type = bundle.getInt("extra_type", 1);
        }
        refreshLayout = (RefreshLayout2) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.list_rv);
        adapter = new FamilySquareAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        recyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.textView3);

        adapter.setOnItemChildClickListener((itemAdapter, view, position) ->
        {
            FamilyListBean.ListDTO item = adapter.getItem(position);
            // Entry is allowed when the family is in tourist mode or is the user's own family. The
            // id goes through String.valueOf to compare with the cached id.
            if(item.isTouristMode() || TextUtils.equals(UserCache.getFamilyId(),String.valueOf(item.getFamilyId()))){
                // For the user's own family the group notice opens directly. For any other family,
                // visitorsJoin runs first and the notice opens only on its success.
                if (TextUtils.equals(String.valueOf(item.getFamilyId()),UserCache.getFamilyId())) {
                    //自家家族
                    if(groupMessageService!=null) {
                        groupMessageService.sendGroupNotice(mActivity,item.getGroupId(),item.getNickname(),String.valueOf(item.getFamilyId()));
                    }
                }else{
                    BizLayer.getInstance().getUnionModule().visitorsJoin(String.valueOf(item.getFamilyId()), new AresSubscriber() {
                        @Override
                        public void onSuccess(Object data) {
                            if(groupMessageService!=null) {
                                groupMessageService.sendGroupNotice(mActivity,item.getGroupId(),item.getNickname(),String.valueOf(item.getFamilyId()));
                            }
                        }
                    });

                }
            }else{

                ToastUtil.showMessage("暂未开启游客模式");
            }
        });
        adapter.setOnItemClickListener((itemAdapter, view, position) ->
                MineNavigator.showFamilyNotOpen(String.valueOf(adapter.getItem(position).getFamilyId())));

        adapter.getLoadMoreModule().setOnLoadMoreListener(()->{
            // The page is advanced before the request so getHttpData fetches the next one; onError
            // undoes this on failure.
            mCurrentPage ++;
            getHttpData();
        });

        // The loading view stays up until onFinallyEnd of this first request.
        showLoadingView();
        netWorkRequest();
    }

    @Override
    public void netWorkRequest() {
        mCurrentPage=1;
        getHttpData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout2 layout) {
        netWorkRequest();
    }
}
