/*
 * Shows users from loadGoddessList in a two-column grid, each card with a video-call button.
 * installViews wires the call button, card taps and pull-to-refresh. Both the first load and every
 * refresh set mCurrentPage to 1 and call loadGoddessList. A successful load replaces the whole
 * adapter list, and the refresh header is stopped whether the request succeeds or fails.
 */
package com.eltalin.message.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.NoticeGoddessBean;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.message.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.route.UserNavigator;

import app.message.list.GoddessListAdapter;

import java.util.List;

/**
 * 优质的视频女神列表
 */
@Route(path = "/message/GoddessListActivity")
public class GoddessListActivity extends BaseActivity {

    public RecyclerView recyclerView;

    public GoddessListAdapter adapter;
    public SmartRefreshLayout refreshLayout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_goddess_list;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle("优质的视频女神");
        recyclerView = (RecyclerView) findViewById(R.id.system_msg_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(this));
        adapter = new GoddessListAdapter();
        // The call button must be registered as a child click view, or the child click listener
        // below is never called for it.
        adapter.addChildClickViewIds(R.id.iv_call_video);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.iv_call_video) {
                // Looks up the call service through ARouter and starts a video call to the item's
                // uid, which is turned into a string by concatenation.
                ARouter.getInstance().navigation(ICallService.class).callVideo(this,adapter.getItem(position).getUid()+"",13);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // A tap elsewhere on a card opens that user's profile.
            UserNavigator.openPersonalDetail(adapter.getItem(position).getUid()+"");
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            loadGoddessList();
        });
        mCurrentPage = 1;
        loadGoddessList();

    }

    public final void loadGoddessList() {
        BizLayer.getInstance().getMessageModule().loadGoddessList(new AresSubscriber<List<NoticeGoddessBean>>() {
            @Override
            public void onFinallyEnd() {
                // Runs after both success and failure, so the refresh header never stays spinning.
                super.onFinallyEnd();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(List<NoticeGoddessBean> noticeGoddessBeans) {
                // setList replaces every item rather than appending to the current list.
                adapter.setList(noticeGoddessBeans);
            }
        });
    }

    /**
     * Static accessors that expose the adapter and refresh layout outside the instance.
     */
    public static GoddessListAdapter getAdapter(GoddessListActivity activity) {
        return activity.adapter;
    }

    public static SmartRefreshLayout getRefreshLayout(GoddessListActivity activity) {
        return activity.refreshLayout;
    }
}
