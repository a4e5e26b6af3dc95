/*
 * Lists dynamic notifications of one type, page by page, using the base fragment's mCurrentPage
 * and PAGE_SIZE. installViews reads the type, sets pull-to-refresh to reload page 1 and load-more
 * to fetch the next page, then starts the first load. Every load goes through getHttpData, which
 * replaces or appends adapter data and handles the empty, error and last-page states. Tapping a
 * row opens the dynamic detail; tapping the name or avatar opens the profile; the reply view opens
 * the emoji panel to send a reply; the remaining registered view sends a like.
 */
package dynamic;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.route.DynamicRouter;
import app.route.UserNavigator;
import app.util.CollectionUtils;
import app.util.StringUtils;

import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.AllNotificationDataEntity;
import com.eltalin.base.network.entity.dynamic.DynamicLike;
import com.eltalin.base.network.entity.dynamic.NewAllDynamicNotificationEntity;
import com.eltalin.base.rxbus.dynamic.AtPeopleEvent;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.moduledynamic.R;
import com.eltalin.moduledynamic.widget.EmojiPanelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import dynamic.adapter.DynamicNotificationAdapter;

public class DynamicNotificationFragment extends BaseLazyFragment {

    public RecyclerView recyclerView;
    /**
     * Sent to the server as the notification filter; stays 0 when no arguments are set.
     */
    public int type;
    public SmartRefreshLayout refreshLayout;
    public DynamicNotificationAdapter adapter;
    public EmojiPanelView emojiPanel;

    /**
     * The type travels in the arguments bundle, and installViews reads it back from there.
     */
    public static DynamicNotificationFragment newInstance(int type) {
        DynamicNotificationFragment resumeListFragment = new DynamicNotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        resumeListFragment.setArguments(bundle);
        return resumeListFragment;
    }

    /**
     * Empty: loading starts from installViews and the refresh and load-more listeners, not from
     * this hook.
     */
    @Override
    public void netWorkRequest() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic_notification_list;
    }

    @Override
    public void installViews() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes getHttpData replace the list instead of appending to
                // it.
                mCurrentPage = 1;
                getHttpData();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_dynamic_notification);
        emojiPanel = (EmojiPanelView) findViewById(R.id.emoji_panel_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new DynamicNotificationAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            List<NewAllDynamicNotificationEntity> dynamicList = adapter.getData();

            if (CollectionUtils.isNotEmpty(dynamicList)) {
                // A null entry at the tapped position is ignored.
                if (dynamicList.get(position) == null) {
                    return;
                }
                DynamicRouter.openDynamicDetail(dynamicList.get(position).getDynamicId(),false,false);
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is advanced before the request. getHttpData's error path steps it back, so
            // a retry asks for the same page.
            mCurrentPage++;
            getHttpData();
        });
        // The name and avatar ids open the profile and the reply id opens the panel. The else
        // branch below covers the remaining id, tv_dynamic_comment_fabulous, and sends a like.
        adapter.addChildClickViewIds(R.id.tv_dynamic_item_name,R.id.riv_head_photo,R.id.tv_dynamic_comment_reply,R.id.tv_dynamic_comment_fabulous);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if(view.getId() == R.id.tv_dynamic_item_name||view.getId() == R.id.riv_head_photo) {
                List<NewAllDynamicNotificationEntity> dynamicList = adapter.getData();
                if (CollectionUtils.isNotEmpty(dynamicList)) {
                    if (dynamicList.get(position) == null) {
                        return;
                    }
                    UserNavigator.openPersonalDetailFull(
                            String.valueOf(dynamicList.get(position).getUid()),
                            1,
                            "动态");
                }
            }else if(view.getId() == R.id.tv_dynamic_comment_reply){
                showReplyPanel(position);
            }
            else{
                List<NewAllDynamicNotificationEntity> dynamicList = adapter.getData();
                if (CollectionUtils.isNotEmpty(dynamicList)) {
                    if (dynamicList.get(position) == null) {
                        return;
                    }
                    likeNotification(position);
                }
            }
        });

        getHttpData();
    }

    /**
     * Sends a like for the row's reply, mentioning the notifier and, when present, the dynamic's
     * author. On success the local like flag is flipped and the row is rebound with the "like"
     * payload. On error the row is left unchanged.
     */
    public final void likeNotification(int position) {
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getData())) {
            // position is not bounds-checked here; it must be a valid index into the adapter data.
            NewAllDynamicNotificationEntity notification = adapter.getData().get(position);
            if (notification == null) {
                return;
            }
            List<Integer> atUids = new ArrayList<>();
            atUids.add(notification.getUid());
            if (notification.getDynamic() != null) {
                atUids.add(notification.getDynamic().uid);
            }
            BizLayer.getInstance().getDynamicModule().addLike(notification.getDynamicId(), notification.getReplyId(), atUids, new AresSubscriber<DynamicLike>() {
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);

                }

                @Override
                public void onSuccess(DynamicLike o) {
                    notification.setLike(!notification.isLike());
                    adapter.notifyItemChanged(position, "like");
                }
            });
        }
    }

    /**
     * Resets the panel input using the entry's nickname, shows the panel and installs a send
     * listener bound to this entry. Each call replaces the earlier listener, so only the last
     * opened entry receives the reply.
     */
    public final void showReplyPanel(int position){
        if(adapter == null||CollectionUtils.isEmpty(adapter.getData())){
            return;
        }
        NewAllDynamicNotificationEntity entity = adapter.getData().get(position);

        emojiPanel.clearInput(entity.getNickName());
        emojiPanel.showEmojiPanel(true);
        emojiPanel.setmSendCommentListener(new EmojiPanelView.OnSendcommentListener() {

            @Override
            public void sendComment(final String reply) {
                final List<Integer> atAUids = new ArrayList<>();
                atAUids.add(entity.getUid());
                if (entity.getDynamic() != null) {
                    atAUids.add(entity.getDynamic().uid);
                }

                // uids collects the users picked with @ in the panel, while atAUids holds the
                // notifier and the dynamic's author.
                List<AtPeopleEvent> list = emojiPanel.getAllAtPeoples();
                final List<Integer> uids = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(list)) {
                    for (AtPeopleEvent ii : list) {
                        uids.add(ii.uid);
                    }
                }


                String id= "";
                // Prefers the parent reply id. E.g. parent "" with reply "r1" sends "r1", while
                // parent "p9" sends "p9".
                if (StringUtils.isEmpty(entity.getParentReplyId())) {
                    id = entity.getReplyId();
                } else {
                    id = entity.getParentReplyId();
                }
                BizLayer.getInstance().getDynamicModule().replyDynamic(entity.getDynamicId(),
                        id, entity.getUid(),
                        reply, uids, atAUids, new AresSubscriber<Object>() {
                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code,msg);
                                ToastUtil.showMessage("回复失败！");
                            }

                            @Override
                            public void onSuccess(Object o) {
                                ToastUtil.showMessage("回复成功！");
                                // The panel is dismissed only on success, so after a failure it
                                // stays open for another try.
                                emojiPanel.dismiss();
                            }
                        });
            }
        });
    }

    public final void getHttpData() {
        //获取当前时间
        long millis = System.currentTimeMillis();
        // Each request sends the current time in milliseconds along with page, size and type.
        BizLayer.getInstance().getDynamicModule()
                .getNotificationList(mCurrentPage, PAGE_SIZE, millis, type,
                        new AresSubscriber<AllNotificationDataEntity>() {
            @Override
            public void onSuccess(AllNotificationDataEntity allNotificationDataEntity) {
                List<NewAllDynamicNotificationEntity> list = allNotificationDataEntity.getList();
                // Page 1 replaces the list and switches the empty view on or off; later pages
                // append.
                if (mCurrentPage == 1) {
                    if (CollectionUtils.isEmpty(list)) {
                        adapter.setEmptyView(getEmptyView());
                    } else {
                        adapter.removeEmptyView();
                    }
                    adapter.setList(list);
                } else {
                    adapter.addData(list);
                }

                adapter.getLoadMoreModule().loadMoreComplete();
                // A null or short page, e.g. 7 items when PAGE_SIZE is 10, marks the end so
                // load-more stops.
                if (list == null || list.size() < PAGE_SIZE) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // A failed first page clears the rows and shows the error view. A failed later
                // page steps mCurrentPage back, so the next load-more asks for it again.
                if (mCurrentPage == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    adapter.setEmptyView(getErrorView(msg));
                } else {
                    mCurrentPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // The refresh header is stopped here rather than in the success and error
                // callbacks.
                refreshLayout.finishRefresh();
            }
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                t.printStackTrace();
            }
        });
    }

}
