/*
 * Shows a user's cars in a three-column grid, fetched 20 per page from the account module. The
 * first load, pull-to-refresh and load-more all go through fetchCarList, which reads the inherited
 * mCurrentPage to choose between replacing and appending, so each entry point sets that counter
 * first. Tapping an item's play icon plays the car's dynamic image once in an overlay that is
 * inflated from a ViewStub on first use.
 */
package com.eltalin.mine.detail;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.ResultCallback;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.main.CarEntry;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.mine.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter2.CarListAdapter;
import app.decoration.EvenGridSpacingDecoration;
import app.refresh.listener.OnRefreshListener2;
import app.util.DisplayUtils;
import app.util.StringUtils;
import app.util4.SvgaLoader;
import app.util4.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.refresh.layout.RefreshLayout2;

public class CarListActivity extends BaseActivity implements OnRefreshListener2 {

    @Autowired
    public String userId;

    public SVGAImageView decorationView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CarListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car;
    }

    @Override
    public void installViews() {
        // The intent extra overrides the injected value. The own-cars title is chosen only when
        // userId equals the cached account id turned into a string.
        userId = getIntent().getStringExtra("extra_user_id");
        mTitleBar.setTitle(String.valueOf(UserCache.getAccid()).equals(userId) ? "我的座驾" : "TA的座驾");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.list_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new EvenGridSpacingDecoration(3, DisplayUtils.dipToPx(15), true));
        adapter = new CarListAdapter();
        recyclerView.setAdapter(adapter);
        bindListeners();
        // autoRefresh starts the header animation and reaches onRefresh, which restarts from page
        // 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout2 refreshLayout) {
        mCurrentPage = 1;
        fetchCarList();
    }

    private void loadNextPage() {
        // The page advances before the fetch. If that page fails, onError rolls it back: after
        // page 3 fails the counter returns to 2, and the next load-more asks for page 3 again.
        mCurrentPage++;
        fetchCarList();
    }

    public final void bindListeners() {
        adapter.addChildClickViewIds(R.id.img_play);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Taps that follow too soon after the previous one are dropped, so a double tap
                // does not restart the animation.
                if (ViewUtils.isRapidClick()) {
                    return;
                }
                if (view.getId() == R.id.img_play) {
                    final CarEntry car = CarListActivity.this.adapter.getItem(position);
                    showDecoration(car.getDynamicImage());
                }
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        recyclerView.scrollToPosition(0);
        reloadCarList();
    }

    public final void showDecoration(String accessUrl) {
        // stop a running animation before playing the next one
        if (decorationView != null && decorationView.isAnimating()) {
            decorationView.stopAnimation(true);
        }
        // A ViewStub can be inflated only once because inflating removes it from the layout. The
        // resulting view is kept in decorationView and reused for every later play.
        if (decorationView == null) {
            ViewStub viewStub = findViewById(R.id.stub_personal_home_decoration);
            decorationView = (SVGAImageView) viewStub.inflate();
        }
        // With an empty URL, any earlier animation has already been stopped and nothing new plays.
        if (StringUtils.isNotEmpty(accessUrl)) {
            decorationView.setTag(accessUrl);
            SvgaLoader.playSvgOnceWithCallback(decorationView, accessUrl, new ResultCallback<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {

                    // The view is cleared once the single play reports back, whatever Boolean it
                    // passes.
                    decorationView.clear();
                }
            });
        }
    }

    public void reloadCarList() {
        mCurrentPage = 1;
        fetchCarList();
    }

    public void fetchCarList() {
        AresSubscriber subscriber = new AresSubscriber<List<CarEntry>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // A failed first page shows the error message as the list's empty view. A failed
                // later page undoes the increment from loadNextPage and marks load-more as failed,
                // so the same page can be retried.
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
            public void onSuccess(List<CarEntry> carEntries) {
                // Page 1 replaces the whole list and shows the empty view for a zero-size result.
                // Any later page is appended.
                if (mCurrentPage == 1) {
                    if (carEntries.size() == 0) {
                        adapter.setEmptyView(getEmptyView());
                    } else {
                        adapter.removeEmptyView();
                    }
                    adapter.getLoadMoreModule().setPreLoadNumber(20);
                    adapter.setList(carEntries);
                } else {
                    adapter.addData(carEntries);
                }
                // For example, a full page of 20 leaves load-more open and a page of 7 ends it.
                // When the last page holds exactly 20, one more request returns fewer items,
                // possibly 0, and ends it then.
                adapter.getLoadMoreModule().loadMoreComplete();
                // a short page means there is nothing more to load
                if (carEntries.size() < 20) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        };
        // The page size of 20 sent here has to stay equal to the 20 that onSuccess uses to detect
        // the last page.
        BizLayer.getInstance().getAccountModule().carList(userId, mCurrentPage, 20, subscriber);
    }
}
