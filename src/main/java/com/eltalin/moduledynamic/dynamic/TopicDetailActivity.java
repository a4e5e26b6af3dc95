/*
 * Shows one topic's page: a header with icon, name, post count and description above a paged list
 * of posts, requested 20 at a time from the dynamic module for topicId. installViews builds the
 * views and adapter first, then requests page 1. Later pages come from the adapter's load-more
 * callback, which bumps mCurrentPage before calling the same loader. A tap on a row's like or
 * dislike icon sends a request whose subscriber updates the entity, then reaches the adapter and
 * the shared scale-in animation through the static accessors at the bottom. When a row's view
 * leaves the list, the video playing in it is released unless it is full screen.
 */
package com.eltalin.moduledynamic.dynamic;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;
import com.eltalin.base.network.entity.dynamic.DynamicTopicDetailBean;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.moduledynamic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.route.DynamicRouter;
import app.route.MessageRouter;
import app.route.UserNavigator;

import app.util.ClickUtils;
import app.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.analytics.AnalyticsTracker;

import dynamic.adapter.DynamicListAdapter;

/**
 * Fields are public so the subscribers, listeners and static accessors can reach them; the header
 * views come from a separately inflated header layout, not from the activity layout.
 */
@SuppressLint("SetTextI18n")
@Route(path = "/dinamic/TopicDetailActivity")
public class TopicDetailActivity extends BaseActivity {

    public RecyclerView dynamicList;
    public SmartRefreshLayout refreshLayout;
    public DynamicListAdapter adapter;

    public LinearLayout titleContainer;
    public ImageView headerImage;
    public TextView headerName;
    public TextView headerNum;
    public TextView headerDesc;

    public ImageView backImage;
    public TextView title;

    /**
     * Topic key sent with every page request and to the publish screen; marked for ARouter to fill
     * from the route's extras.
     */
    @Autowired
    String topicId;

    /**
     * Null until a page load succeeds; onClick uses it to decide whether the publish screen may
     * open.
     */
    public String topicName;
    public Set<String> set = new HashSet<>();

    /**
     * Holds the most recent scale-in animation; each like or dislike success replaces it before
     * starting it.
     */
    public Animation animation;
    public boolean CacheExist = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void installViews() {
        // adjustTitleMargin then pushes the title bar down by the status bar height, so the title
        // is not drawn under the status bar in full screen.
        setFullScreen(true);
        adjustTitleMargin();

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        dynamicList = findViewById(R.id.dynamic_list);
        titleContainer = findViewById(R.id.ll_title_container);
        backImage = findViewById(R.id.img_back);
        title = findViewById(R.id.tv_title);
        backImage.setOnClickListener(this);
        findViewById(R.id.tv_join_topic).setOnClickListener(this);
        // Must run before loadTopicDetail: it creates the adapter and the header text views that
        // the page-1 success callback writes into.
        setupRecyclerView();
        setupApi23();
        loadTopicDetail();
        // The loading view is shown after the request is issued; success swaps in the normal view,
        // and a page-1 error swaps in the empty view.
        showLoadingView();
    }

    public final void adjustTitleMargin() {
        FrameLayout flTitle = findViewById(R.id.fl_title_container);
        // The cast requires the title frame's parent to be a LinearLayout; any other parent makes
        // it throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flTitle.getLayoutParams();
        params.setMargins(0, StatusBarHelper.getStatusBarHeight(this), 0, 0);
        flTitle.setLayoutParams(params);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void setupApi23() {
    }

    public final void setupRecyclerView() {
        // Pull-to-refresh is off, so data arrives only from the first load and from load-more;
        // finishRefresh after each request still resets the layout.
        refreshLayout.setEnableRefresh(false);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        dynamicList.setLayoutManager(manager);
        adapter = new DynamicListAdapter(mActivity, 30);
        String accid = UserCache.getAccid();
        adapter.setSelfMode(false);
        adapter.setKeyword(accid);
        dynamicList.setAdapter(adapter);
        // Inflated against the list with attachToRoot false, so it gets the list's layout params
        // but is added by the adapter as a header row above the posts.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_topic_header, dynamicList, false);
        headerImage = headerView.findViewById(R.id.img_header);
        headerName = headerView.findViewById(R.id.tv_header_name);
        headerNum = headerView.findViewById(R.id.tv_header_num);
        headerDesc = headerView.findViewById(R.id.tv_header_desc);
        adapter.addHeaderView(headerView);
        dynamicList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // Stop the playing video once its item leaves the list, unless it is in full screen
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd =  view.findViewById(R.id.videoplayer);
                if (jzvd != null && jzvd.jzDataSource != null) {
                    // Releases playback only when the detached row's data source holds the URL of
                    // the current player, so scrolling away rows that play nothing leaves the
                    // video alone.
                    if(Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())){
                        if(Jzvd.CURRENT_JZVD != null&&Jzvd.CURRENT_JZVD.screen !=Jzvd.SCREEN_FULLSCREEN){
                            if (Jzvd.CURRENT_JZVD != null)
                                Jzvd.releaseAllVideos();
                        }
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps that ClickUtils reports as a double click are dropped, here and in the
                // child handler, so one tap opens one screen.
                if (ClickUtils.isDoubleClick()) return;
                DynamicListEntity entity = (DynamicListEntity) adapter.getItem(position);
                DynamicRouter.openDynamicDetail(entity.id, false, false);
            }
        });
        // Only these child ids reach onItemChildClick; any new clickable icon in the row layout
        // has to be listed here too.
        adapter.addChildClickViewIds(R.id.iv_head, R.id.iv_like, R.id.iv_not_like, R.id.iv_action, R.id.iv_reply_num, R.id.tv_reply_num);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });

        // Load-more advances the page counter before loading; the error path in loadTopicDetail
        // rolls the counter back if that page fails.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
    }


    /**
     * Routes a tap on a row's child view by id to the avatar, reply count, like, dislike or action
     * handling. The item is read from the adapter at the given position and cast to
     * DynamicListEntity.
     */
    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (ClickUtils.isDoubleClick()) return;
        DynamicListEntity entity = (DynamicListEntity) adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.iv_head) {
            // A positive chat room id sends the avatar tap to the chat room service; otherwise the
            // tap is tracked and the author's profile opens.
            if (entity.chatRoom.getId() > 0)
                ARouter.getInstance().navigation(IChatRoomService.class).setRoomNotice(String.valueOf(entity.chatRoom.getId()), entity.userId);
            else {
                AnalyticsTracker.getInstance().trackUserHeadClick(entity.userId, entity.nickName, "\u52a8\u6001\u5217\u8868");
                UserNavigator.openPersonalDetailFull(entity.userId, 1,"\u52a8\u6001");
            }
        } else if (view.getId() == R.id.iv_reply_num || view.getId() == R.id.tv_reply_num) {
            // The third argument is true only when the post has no comments: commentCount 0 gives
            // true, 3 gives false.
            DynamicRouter.openDynamicDetail(entity.id, false, entity.commentCount == 0);
        } else if (view.getId() == R.id.iv_like) {
            AnalyticsTracker.getInstance().trackLikeClick(entity.id, entity.userId, entity.nickName, "\u70b9\u8d5e", entity.timeDesc);
            // The row's count and icon change only in LikeSubscriber, after the server replies.
            toggleLike(entity, position, view);
        } else if (view.getId() == R.id.iv_not_like) {
            toggleNotLike(entity, position, view);
        } else if (view.getId() == R.id.iv_action) {
            MessageRouter.openConversation(entity.userId, entity.nickName);
        }
    }

    /**
     * From page 1, a load-more requests page 2; if it fails, the error callback sets the counter
     * back to 1, so the next attempt asks for page 2 again.
     */
    private void loadNextPage() {
        mCurrentPage++;
        loadTopicDetail();
    }

    /**
     * The request carries only the post id; the subscriber gets this activity, the row's entity,
     * the tapped icon and its position, so it can redraw that row.
     */
    public final void toggleNotLike(DynamicListEntity entity, int position, View view) {
        BizLayer.getInstance().getDynamicModule().addNotLike(entity.id, new NotLikeSubscriber(this, entity, view, position));
    }

    /**
     * The like request carries the post id, an empty string and a one-item list holding the post
     * author's id, passed through Integer.valueOf.
     */
    public final void toggleLike(DynamicListEntity entity, int position, View view) {
        List<Integer> userIds = new ArrayList<>();
        userIds.add(Integer.valueOf(entity.userId));
        BizLayer.getInstance().getDynamicModule().addLike(entity.id, "", userIds, new LikeSubscriber(this, entity, view, position));
    }

    public final void loadTopicDetail() {
        // Requests page mCurrentPage of topicId with a page size of 20; the anonymous subscriber
        // fills the header on page 1 and appends posts on later pages.
        BizLayer.getInstance().getDynamicModule().getTopicDetail(topicId, mCurrentPage, 20, new AresSubscriber<DynamicTopicDetailBean>() {
            @Override
            public void onSuccess(DynamicTopicDetailBean bean) {
                showNormalView();
                topicName = bean.getTopicName();
                // Page 1 replaces the whole list and sets the header and title; a later page
                // appends its posts and leaves the header alone.
                if (mCurrentPage == 1) {
                    ImageLoadUtil.loadImageWithFallback(TopicDetailActivity.this, bean.getTopicIcon(), headerImage, R.drawable.default_photo);
                    headerName.setText("#" + topicName);
                    title.setText("#" + topicName);
                    headerNum.setText(bean.getDnyNum() + "\u6761\u52a8\u6001");
                    headerDesc.setText(bean.getTopicDesc());
                    adapter.setList(bean.getDynList());
                } else {
                    adapter.addData(bean.getDynList());
                }
                // Each successful page first closes the load-more state, then a short page ends
                // paging: with a size of 20, pages of 20, 20 and 7 posts stop after the third.
                adapter.getLoadMoreModule().loadMoreComplete();
                if (bean.getDynList().size() < 20) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                // The error view and empty view are shown only for page 1; a later page steps the
                // counter back and marks load-more failed.
                if (mCurrentPage == 1) {
                    adapter.setEmptyView(getErrorView(message));
                    showEmptyView();
                } else {
                    mCurrentPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                // hideLayoutPage and finishRefresh run here, after the base class's handling, not
                // in onSuccess or onError.
                super.onFinallyEnd();
                hideLayoutPage();
                refreshLayout.finishRefresh();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_join_topic) {
            // topicName is set only by a successful page load, so taps before that do nothing.
            if (topicName != null) {
                DynamicRouter.openDynamicPublishTopic(topicId, topicName);
            }
        } else if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * LikeSubscriber, NotLikeSubscriber and both animation listeners call this to redraw a row
     * through setData.
     */
    public static DynamicListAdapter getAdapter(TopicDetailActivity activity) {
        return activity.adapter;
    }

    public static SmartRefreshLayout getRefreshLayout(TopicDetailActivity activity) {
        return activity.refreshLayout;
    }

    public static String getTopicName(TopicDetailActivity activity) {
        return activity.topicName;
    }

    public static void showNormalPage(TopicDetailActivity activity) {
        activity.showNormalView();
    }

    public static void showEmptyPage(TopicDetailActivity activity) {
        activity.showEmptyView();
    }

    public static TextView getHeaderDesc(TopicDetailActivity activity) {
        return activity.headerDesc;
    }

    public static TextView getHeaderName(TopicDetailActivity activity) {
        return activity.headerName;
    }

    public static TextView getHeaderNum(TopicDetailActivity activity) {
        return activity.headerNum;
    }

    public static ImageView getHeaderImage(TopicDetailActivity activity) {
        return activity.headerImage;
    }

    public static TextView getTitleView(TopicDetailActivity activity) {
        return activity.title;
    }

    public static void setTopicName(TopicDetailActivity activity, String topicName) {
        activity.topicName = topicName;
    }

    /**
     * The like and dislike subscribers read this right after setScaleInAnimation, to attach their
     * listener and start the animation on the tapped icon.
     */
    public static Animation getScaleInAnimation(TopicDetailActivity activity) {
        return activity.animation;
    }

    /**
     * Overwrites the shared animation field; each like or dislike success passes in a freshly
     * loaded scale-in animation.
     */
    public static void setScaleInAnimation(TopicDetailActivity activity, Animation scaleInAnimation) {
        activity.animation = scaleInAnimation;
    }
}
