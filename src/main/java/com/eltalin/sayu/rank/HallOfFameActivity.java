/*
 * Lists hall-of-fame users in a three-column grid, fetched page by page from BizLayer with
 * coinsType, periodsType and rankType taken from the route. The inherited mCurrentPage is the
 * shared cursor. loadNextPage advances it before each request. A success on page 1 replaces the
 * list, while later pages append. A failed later page moves it back. Tapping a cell opens that
 * user's personal detail.
 */
package com.eltalin.sayu.rank;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rank.HallOfFameAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sayu.HallOfFameEntity;
import com.eltalin.sayu.R;

import app.route.UserNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

@Route(path = "/sayu/HallOfFameActivity")
public class HallOfFameActivity extends BaseActivity {

    @Autowired
    int coinsType;

    @Autowired
    int periodsType;

    @Autowired
    int rankType;

    /**
     * Page size sent to the server, and also the threshold for deciding that no more pages exist.
     */
    public final int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hall_of_fame;
    }

    public HallOfFameAdapter adapter;

    @Override
    public void installViews() {
        mTitleBar.setTitle("名人堂");
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setAdapter(adapter = new HallOfFameAdapter());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
        // The first request uses the current mCurrentPage; only a value of 1 replaces the list
        // contents.
        requestHallOfFameList();
        adapter.setOnItemClickListener((adapter1, view, position) -> openUserProfile(adapter1, view, position));
    }

    private void openUserProfile(BaseQuickAdapter quickAdapter, View view, int position) {
        // Reads the item from the field adapter rather than the callback's parameter; both refer
        // to the same adapter.
        HallOfFameEntity item = adapter.getItem(position);
        UserNavigator.openPersonalDetail(item.getUid());
    }

    private void loadNextPage() {
        // The page is advanced before the request so the callback sees the page it loaded.
        mCurrentPage++;
        requestHallOfFameList();
    }

    public final void requestHallOfFameList() {
        BizLayer.getInstance().getSayuModule().loadHallFameList(coinsType, periodsType, rankType, mCurrentPage, pageSize, new AresSubscriber<List<HallOfFameEntity>>() {
            @Override
            public void onSuccess(List<HallOfFameEntity> hallOfFameEntities) {
                if (mCurrentPage == 1) {
                    adapter.setList(hallOfFameEntities);
                } else {
                    adapter.addData(hallOfFameEntities);
                }
                // Marks the load finished, then ends paging when the result is null or short. For
                // example, 13 items on page 3 means no page 4 is requested.
                adapter.getLoadMoreModule().loadMoreComplete();
                if (hallOfFameEntities == null || hallOfFameEntities.size() < pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Only later pages roll back. If page 3 fails, the cursor returns to 2, so the
                // next load-more asks for page 3 again; a failed first page changes nothing.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }
}
