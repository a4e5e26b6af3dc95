/*
 * Shows a paged feed of posts from followed users, and falls back to recommended posts under an
 * empty-state header when the first followed page comes back empty. onLazyLoadViewFinish sets up
 * refresh, the adapter, its click handlers, load-more and a follow-change bus listener, then
 * starts the first fetch. Every fetch goes through getDynamicList, which reads the shared
 * mCurrentPage and currentRequestType and either replaces or appends the list. Like responses come
 * back through LikeSubscriber, which reaches into this fragment through the animation and adapter
 * accessors.
 */
package com.eltalin.moduledynamic.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;
import com.eltalin.base.rxbus.user.FollowStatusChangeEvent;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.moduledynamic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.route.DynamicRouter;
import app.route.UserNavigator;

import app.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;

import dynamic.adapter.DynamicListAdapter;

@Keep
@Route(path = "/dinamic/DynamicFollowFragment")
public class DynamicFollowFragment extends BaseLazyFragment {

    private static final int TYPE_RECOMMEND = 1;  //推荐动态
    private static final int TYPE_FOLLOW = 2; //关注用户动态

    private RecyclerView rvFollowDynamicList;

    private SmartRefreshLayout refreshLayout;

    private DynamicListAdapter dynamicMainAdapter;
    /**
     * Sent with each list request. Only getDynamicList's fallback switches it to TYPE_RECOMMEND;
     * refresh, follow changes and the initial load set it back to TYPE_FOLLOW. Load-more keeps the
     * current type, so after a fallback the later pages are recommended posts too.
     */
    private int currentRequestType = TYPE_FOLLOW;

    /**
     * Holds the last scale animation a like or not-like subscriber loaded; each success replaces
     * it through setAnimation.
     */
    private Animation animation;

    /**
     * Inflated without a parent and added hidden as the adapter's header; getDynamicList shows it
     * while the list holds recommended posts.
     */
    private View followEmptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic_follow;
    }

    @Override
    public boolean loadLayoutLazy() {
        return true;
    }

    @Override
    public void onLazyLoadViewFinish() {
        super.onLazyLoadViewFinish();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        // A refresh always retries the followed feed from page 1, so the fallback is left once
        // that feed has posts.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentRequestType = TYPE_FOLLOW;
            mCurrentPage = 1;
            getDynamicList();
        });

        rvFollowDynamicList = (RecyclerView) findViewById(R.id.rv_follow_dynamic_list);
        rvFollowDynamicList.setLayoutManager(new LinearLayoutManager(mActivity));
        dynamicMainAdapter = new DynamicListAdapter(mActivity, 0x0A);
        followEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.header_dynamic_follow_list_empty, null);
        followEmptyView.setVisibility(View.GONE);
        dynamicMainAdapter.addHeaderView(followEmptyView);
        rvFollowDynamicList.setAdapter(dynamicMainAdapter);
        dynamicMainAdapter.addChildClickViewIds(R.id.iv_head, R.id.iv_like, R.id.iv_action, R.id.chat_room_view, R.id.iv_reply_num, R.id.tv_reply_num, R.id.tv_topic);
        // Only the ids registered just above reach this listener; a tap for which
        // ClickUtils.isDoubleClick() is true is ignored.
        dynamicMainAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            DynamicListEntity entity = (DynamicListEntity) adapter.getItem(position);
            if (view.getId() == R.id.tv_topic) {
                DynamicRouter.openTopicDetail(entity.getTopicId());
            } else if (view.getId() == R.id.iv_head) {
                AnalyticsTracker.getInstance().trackAvatarClick(entity.userId, entity.nickName, "动态列表");
                UserNavigator.openPersonalDetailFull(entity.userId, 1, "动态");
            } else if (view.getId() == R.id.iv_reply_num || view.getId() == R.id.tv_reply_num) {
                // The third argument is true only from the reply controls of a post with zero
                // comments, and a plain row tap passes false.
                DynamicRouter.openDynamicDetail(entity.id, false, entity.commentCount == 0);
            } else if (view.getId() == R.id.iv_like) {
                AnalyticsTracker.getInstance().trackDynamicAction(entity.id, entity.userId, entity.nickName, "点赞", entity.timeDesc);
                // No local change happens here; the icon, flag and count change only in
                // LikeSubscriber on success.
                dianZan(entity, position, view);
            } else if (view.getId() == R.id.chat_room_view) {
                ARouter.getInstance().navigation(IChatRoomService.class).setRoomNotice(String.valueOf(entity.chatRoom.getId()), entity.userId);
            } else if (view.getId() == R.id.iv_action) {
                startAConversation(entity);
            }
        });

        dynamicMainAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            DynamicListEntity entity = (DynamicListEntity) adapter.getItem(position);
            DynamicRouter.openDynamicDetail(entity.id, false, false);
        });
        // The page is advanced before fetching, and onError steps it back if that page fails.
        dynamicMainAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getDynamicList();
        });

        observerRxBus(FollowStatusChangeEvent.class, followStatusChangeEvent -> {
            // A follow change can decide whether the followed feed is empty, so the type goes back
            // to TYPE_FOLLOW before refetching from page 1.
            currentRequestType = TYPE_FOLLOW;
            mCurrentPage = 1;
            getDynamicList();
        });

        currentRequestType = TYPE_FOLLOW;
        getDynamicList();
    }

    /**
     * 不喜欢
     */
    private void dianNotZan(DynamicListEntity entity, int position, View view) {
        BizLayer.getInstance().getDynamicModule().addNotLike(entity.id, new NotLikeSubscriber(this, entity, view, position));
    }

    private void dianZan(DynamicListEntity entity, int position, View view) {
        List<Integer> list = new ArrayList<>();
        // userId is a String, so Integer.valueOf parses it; a non-numeric id throws
        // NumberFormatException before any request is sent.
        list.add(Integer.valueOf(entity.userId));
        BizLayer.getInstance().getDynamicModule().addLike(entity.id, "", list, new LikeSubscriber(this, entity, view, position));
    }


    private void getDynamicList() {
        // The page number and PAGE_SIZE are sent as strings along with currentRequestType; the
        // other arguments are fixed literals.
        BizLayer.getInstance().getDynamicModule().getMainDynamicList("", String.valueOf(mCurrentPage), String.valueOf(PAGE_SIZE), "", 0, currentRequestType, new AresSubscriber<List<DynamicListEntity>>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(int code, String message) {
                // A failed first page changes no paging state.
                super.onError(code, message);
                // A failed later page steps the page back and marks load-more failed.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    dynamicMainAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(List<DynamicListEntity> dynamicListEntities) {
                if (mCurrentPage == 1) {
                    // On an empty first followed page, the code shows the header and repeats page
                    // 1 as TYPE_RECOMMEND. That call cannot loop back here because the type is no
                    // longer TYPE_FOLLOW, and the old list stays until setList replaces it.
                    if (dynamicListEntities.size() == 0 && currentRequestType == TYPE_FOLLOW) {
                        followEmptyView.setVisibility(View.VISIBLE);
                        currentRequestType = TYPE_RECOMMEND;
                        getDynamicList();
                        return;
                    }
                    dynamicMainAdapter.setList(dynamicListEntities);
                } else {
                    dynamicMainAdapter.addData(dynamicListEntities);
                }
                // Visibility follows the type that produced this page, so an empty recommended
                // page still shows the header.
                if (currentRequestType == TYPE_FOLLOW) {
                    followEmptyView.setVisibility(View.GONE);
                } else {
                    followEmptyView.setVisibility(View.VISIBLE);
                }
                dynamicMainAdapter.getLoadMoreModule().loadMoreComplete();
                // A short page ends load-more. For example, if PAGE_SIZE were 10, a page of 7
                // stops further loads, while a page of 10 keeps them going.
                if (dynamicListEntities.size() < PAGE_SIZE) {
                    dynamicMainAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    /**
     * 开始搭讪
     */
    private void startAConversation(DynamicListEntity entity) {
        BizLayer.getInstance().getDynamicModule().startAConversation(entity.userId, new AresSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showMessage("搭讪成功");
            }
        });
    }

    /**
     * 更新动态列表的关注状态
     */
    private void updateDynamicListFollowStatus(String userId, boolean follow) {
        // Marks every loaded post by that user, then rebinds the whole list, since several rows
        // may change.
        for (DynamicListEntity entity : dynamicMainAdapter.getData()) {
            if (entity.userId.equals(userId)) {
                entity.follow = follow;
            }
        }
        dynamicMainAdapter.notifyDataSetChanged();
    }

    /**
     * These package-private accessors let the subscriber and listener classes share the fragment's
     * animation and adapter.
     */
    Animation getAnimation() {
        return animation;
    }

    void setAnimation(Animation animation) {
        this.animation = animation;
    }

    DynamicListAdapter getDynamicMainAdapter() {
        return dynamicMainAdapter;
    }

    @Override
    public void netWorkRequest() {

    }

    @Override
    public void installViews() {


    }
}
