/*
 * Shows a paged list of every union under a header that holds an image banner. Pull-to-refresh
 * sets mCurrentPage to 1. getHttpData then replaces the list on page 1 and appends on later pages,
 * while the adapter's load-more module moves the page forward and steps it back on failure.
 * Banners load on their own path through loadBanners into the shared bannerList, which
 * onBannerClick indexes by pager position. Confirming the action dialog for an item with audit
 * status -1 sends a request for that union, and a success or any BusEventMessage on the Rx bus
 * starts a fresh reload.
 */
package union;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.BannerData;
import com.eltalin.base.network.entity.chatroom.BannerResponse;
import com.eltalin.base.network.entity.mine.union.UnionBean;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;
import com.zhouwei.mzbanner.MZBannerView;

import app.route.MainRouter;
import app.route.MineNavigator;

import app.union.AllUnionAdapter;
import app.event.BusEventMessage;
import app.banner3.BannerImageHolder;
import app.util4.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class AllUnionFragment extends BaseLazyFragment implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AllUnionAdapter adapter;
    public MZBannerView bannerView;
    /**
     * Shared by loadBanners and onBannerClick; it is cleared and refilled on each successful load,
     * so a pager position always indexes the latest list.
     */
    public List<BannerData> bannerList = new ArrayList<>();

    /**
     * Any BusEventMessage triggers a reload, including the one MineUnionFragment posts after a
     * quit request or a cancelled quit succeeds.
     */
    private void onBusEventRefresh(BusEventMessage event) {
        refreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_union;
    }

    /**
     * Expects the header inflated in installViews, since the banner view lives there; the banner
     * starts hidden until loadBanners finds at least one entry.
     */
    public final void initBanner(View root) {
        bannerView = root.findViewById(R.id.banner_view);
        bannerView.setIndicatorRes(
                R.drawable.tab_advertise_unselected,
                R.drawable.tab_advertise_selected);

        bannerView.setVisibility(View.GONE);
        bannerView.setBannerPageClickListener(this::onBannerClick);
    }

    @Override
    public void installViews() {
        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AllUnionAdapter();
        // Inflated against recyclerView with attachToRoot false, so it gets RecyclerView layout
        // params while the adapter decides where the header goes.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_all_union, recyclerView, false);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);

        initBanner(header);

        // The page moves forward before the fetch; getHttpData's onError moves it back for pages
        // above 1, so a retry asks for the same page again.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            ++mCurrentPage;
            getHttpData();
        });

        adapter.addChildClickViewIds(R.id.tv_action);
        adapter.setOnItemChildClickListener((mAdapter1, v, position) -> {
            if (v.getId() == R.id.tv_action) {
                UnionBean item = adapter.getData().get(position);
                // Only items with audit status -1 open the confirmation dialog; for any other
                // status a tap on the action view does nothing.
                if (item.getAudit_status() == -1) {
                    DialogUtils.showTitledDialog(mActivity,
                            mActivity.getString(R.string.union_choose_carefully),
                            mActivity.getString(R.string.union_choose_carefully_detail),
                            mActivity.getString(R.string.cancel), mActivity.getString(R.string.sure),
                            new DialogUtils.DialogCallback() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onSureClick() {
                                    sendApplyUnion(item);
                                }
                            });

                }
            }
        });

        adapter.setOnItemClickListener((mAdapter, v, position) -> MineNavigator.openUnionDetails(adapter.getItem(position)));

        observerRxBus(BusEventMessage.class, this::onBusEventRefresh);
    }

    @Override
    public void netWorkRequest() {
        // autoRefresh calls onRefresh, which reloads page 1; banners are fetched in parallel and
        // do not wait for the list.
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
        loadBanners();
    }

    private void onBannerClick(View view, int position) {
        MainRouter.openWeb(bannerList.get(position).getLink());
    }

    /**
     * Sends fixed type_id 1 and action_type 7 with the item's id as society_id. A success shows a
     * toast and reloads from page 1; an error shows the server message as a toast.
     */
    public final void sendApplyUnion(UnionBean item) {
        JSONObject param = new JSONObject();
        param.put("type_id", 1);
        param.put("action_type", 7);
        param.put("society_id", item.getId());

        BizLayer.getInstance().getUnionModule().createUnion(param,
                new AresSubscriber<Object>() {

                    @Override
                    public void onError(int errorNo, String errorMsg) {
                        super.onError(errorNo, errorMsg);
                        ToastUtil.showMessage(errorMsg);
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showMessage("发送成功，等待会长确认");
                        refreshLayout.autoRefresh();
                    }
                }
        );
    }

    public void loadBanners() {
        BizLayer.getInstance().getChatRoomModule().getBannerList(12, new AresSubscriber<BannerResponse>() {

            @Override
            public void onSuccess(BannerResponse response) {
                bannerList.clear();
                // A null banner list is treated as empty, so the banner ends up hidden.
                if (response.getBannerLists() != null) {
                    bannerList.addAll(response.getBannerLists());
                }
                // With 0 banners the view is GONE; setPages still runs with the empty list so that
                // stale pages are replaced.
                bannerView.setVisibility(bannerList.size() > 0 ? View.VISIBLE : View.GONE);
                bannerView.setPages(bannerList, BannerImageHolder::new);
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
            }
        });

    }

    public final void getHttpData() {
        JSONObject param = new JSONObject();
        // mCurrentPage is read when the request is built, so callers must set it first (onRefresh
        // sets 1, load-more adds one).
        param.put("page", mCurrentPage);
        param.put("size", PAGE_SIZE);

        BizLayer.getInstance().getUnionModule().getAllUnion(param, new AresSubscriber<List<UnionBean>>() {
            @Override
            public void onSuccess(List<UnionBean> unionBeans) {
                // Page 1 replaces the whole list, which drops results appended by earlier
                // load-more calls.
                if (mCurrentPage == 1) {
                    adapter.setList(unionBeans);
                } else {
                    adapter.addData(unionBeans);
                }

                adapter.getLoadMoreModule().loadMoreComplete();
                // loadMoreComplete() runs after every page. loadMoreEnd() also runs when fewer than
                // PAGE_SIZE items arrive, and an empty page counts as short.
                if (unionBeans.size() < PAGE_SIZE) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }

            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);

                // A failure on page 1 clears isNetWorking and shows an error view as the empty
                // view. On a later page, for example page 3, it goes back to 2 and marks load-more
                // failed, so the next attempt asks for 3 again.
                if (mCurrentPage == 1) {
                    isNetWorking = false;
                    adapter.setEmptyView(getErrorView(errorMsg));
                } else {
                    --mCurrentPage;
                    adapter.getLoadMoreModule().loadMoreFail();
                }

            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Runs after both success and error, so the pull-to-refresh spinner always stops.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        AllUnionFragment.this.mCurrentPage = 1;
        getHttpData();
    }

}
