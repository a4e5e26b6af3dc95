/*
 * Shows a paged list of topics of one type. netWorkRequest loads it using the base fragment's
 * mCurrentPage and PAGE_SIZE. Pull-to-refresh resets to page 1 and load-more advances the page;
 * both then call the same request. Tapping a topic does one of two things. When pageFrom is 1, it
 * posts a StringPairEvent on RxBus and finishes the activity. Otherwise it opens the topic detail.
 */
package dynamic;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event2.StringPairEvent;
import app.route.DynamicRouter;

import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicTopicEntity;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.moduledynamic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import dynamic.adapter.TopicAdapter;

public class TopicTabFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    public int type = 0;
    public SmartRefreshLayout refreshLayout;
    public TopicAdapter adapter;
    /**
     * When 1, taps send the topic back and close the activity; other values open the topic detail.
     */
    public int pageFrom;

    public static TopicTabFragment newInstance(int type, int pageFrom) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("pageFrom", pageFrom);
        TopicTabFragment fragment = new TopicTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_tab;
    }

    @Override
    public void installViews() {
        // getArguments must be non-null, so instances need to come from newInstance; missing keys
        // read as 0.
        type = getArguments().getInt("type");
        pageFrom = getArguments().getInt("pageFrom");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        initList();
    }

    @Override
    public void netWorkRequest() {
        BizLayer.getInstance().getDynamicModule()
                .getDynamicTopicTypeChild(mCurrentPage, PAGE_SIZE, type, new AresSubscriber<List<DynamicTopicEntity>>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // A failed first page clears isNetWorking and shows the error view. A
                        // failed later page steps mCurrentPage back, so the next load-more asks
                        // for it again.
                        if (mCurrentPage == 1) {
                            isNetWorking = false;
                            adapter.setEmptyView(getErrorView(msg));
                        } else {
                            mCurrentPage--;
                        }
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        // Both the refresh and load-more indicators are finished, whichever of
                        // them started the request.
                        hideLayoutPage();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(List<DynamicTopicEntity> tList) {
                        if (mCurrentPage == 1) {
                            // tList must be non-null; an empty first page shows the empty view.
                            if (tList.size() == 0) {
                                adapter.setEmptyView(getEmptyView());
                            } else {
                                adapter.removeEmptyView();
                            }
                            adapter.setList(tList);
                        } else {
                            adapter.addData(tList);
                        }
                        adapter.getLoadMoreModule().loadMoreComplete();
                        // Fewer items than PAGE_SIZE ends paging, e.g. 3 items when PAGE_SIZE is
                        // 20.
                        if (tList.size() < PAGE_SIZE) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }

                    }
                });
    }

    /**
     * Posts the id and name as one StringPairEvent for RxBus subscribers, then finishes the host
     * activity. overridePendingTransition comes after finish so the keep_activity and
     * out_to_bottom animations apply to this exit.
     */
    public final void sendTopicResult(String topicId, String topicName) {
        StringPairEvent event = new StringPairEvent(topicId, topicName);
        RxBus.getDefault().post(event);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.keep_activity, R.anim.out_to_bottom);
    }


    public final void initList() {
        adapter = new TopicAdapter();
        RecyclerView hotIssueList = (RecyclerView) findViewById(R.id.topic_list);
        hotIssueList.setLayoutManager(new LinearLayoutManager(getContext()));
        hotIssueList.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // The topic at the tapped position; its numeric id is turned into a String for the
            // event.
            DynamicTopicEntity item = adapter.getItem(position);
            if (pageFrom == 1) {
                sendTopicResult(String.valueOf(item.getTopicId()), item.getTopicName());
            } else {
                DynamicRouter.openTopicDetail(item.getTopicId());
            }
        });

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mCurrentPage = 1;
        netWorkRequest();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mCurrentPage++;
        netWorkRequest();
    }
}
