/*
 * Shows the users who liked one dynamic post, picked by the routed mDynamicId, in a
 * pull-to-refresh list. installViews wires the refresh layout, builds the list through initList,
 * then calls autoRefresh, which reaches onRefresh and then loadLikedPeople. The one request fills
 * the adapter and writes the like count into the title, while an error sets an error view as the
 * adapter's empty view. onFinallyEnd stops the refresh header. Load-more is off, so the whole list
 * comes from that single request.
 */
package com.eltalin.moduledynamic.dynamic;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.AddLikedPeopleEntity;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.moduledynamic.R;

import app.route.UserNavigator;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import dynamic.adapter.LikedPeopleAdapter;

import app.refresh.listener.OnRefreshListener2;

import app.refresh.layout.RefreshLayout2;

@Route(path = "/dinamic/DynamicLikedPeopleListActivity")
public class DynamicLikedPeopleListActivity extends BaseActivity implements OnRefreshListener2 {

    public RefreshLayout2 refreshLayout;
    public RecyclerView recyclerView;
    public LikedPeopleAdapter adapter;
    /**
     * Annotated for ARouter injection. It is the only input to getDynamicLikeList.
     */
    @Autowired
    String mDynamicId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_common_list;
    }

    @Override
    public void installViews() {
        refreshLayout = findViewById(R.id.dynamic_common_refreshLayout);
        recyclerView = findViewById(R.id.dynamic_common_rv);
        // Placeholder title. After each load it is replaced by the formatted count.
        mTitleBar.setTitle("赞过的人");
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);
        // Paging is disabled, so onRefresh is the only path that loads data.
        refreshLayout.setEnableLoadMore(false);

        initList();
        // Starts the first load through onRefresh, so the refresh header is shown while it runs.
        refreshLayout.autoRefresh();
    }

    public final void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new LikedPeopleAdapter();
        adapter.setChecked(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The listener gets a generic adapter, so the row is cast back to its entity. position
            // indexes the adapter's current data list.
            AddLikedPeopleEntity itemData = (AddLikedPeopleEntity) adapter.getData().get(position);
            UserNavigator.openPersonalDetail(String.valueOf(itemData.getUid()));
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout2 refreshLayout) {
        // The page counter is reset, but the request below does not pass it.
        mCurrentPage = 1;
        loadLikedPeople();
    }

    public void loadLikedPeople(){
        BizLayer.getInstance().getDynamicModule().getDynamicLikeList(mDynamicId, new AresSubscriber<List<AddLikedPeopleEntity>>() {
            @Override
            public void onSuccess(List<AddLikedPeopleEntity> dynamicLikedPeopleList) {
                // An empty or null result clears rows from an earlier load, resets the count in the
                // title and shows the empty view.
                if (CollectionUtils.isEmpty(dynamicLikedPeopleList)){
                    adapter.setList(new ArrayList<>());
                    // With no rows, the title shows a count of 0. For example, a post whose last
                    // like was removed drops from its old count to 0 on refresh.
                    mTitleBar.setTitle(String.format(getString(R.string.dynamic_add_liked_people), 0));
                    adapter.setEmptyView(getEmptyView());
                }else {
                    adapter.removeEmptyView();
                    adapter.setList(dynamicLikedPeopleList);
                    mTitleBar.setTitle(String.format(getString(R.string.dynamic_add_liked_people),dynamicLikedPeopleList.size()));
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Ends the pull-to-refresh animation once the request is over.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                adapter.setEmptyView(getErrorView(msg));
            }
        });
    }
}
