/*
 * Shows a paged feed of posts: either the recommended feed, when source is anything but 1, or one
 * user's posts. In recommended mode a two-column topic grid is shown as the list header.
 * installViews reads the arguments, builds both lists and subscribes to bus events. It then either
 * shows cached recommended data and starts a refresh, or loads page 1 directly. getDynamicList
 * drives paging through the inherited mCurrentPage, which refresh, load-more and several events
 * reset or advance. Page 1 replaces the list and, in recommended mode, is cached. Bus events
 * patch, remove or reload items, and scroll listeners handle video autoplay and a one-time guide
 * dialog.
 */
package com.eltalin.moduledynamic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;
import com.eltalin.base.network.entity.dynamic.DynamicTopicEntity;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.rxbus.dynamic.DynamicDataUpdateEvent;
import com.eltalin.base.rxbus.dynamic.DynamicRefresh;
import com.eltalin.base.rxbus.dynamic.NoInterestedEvent;
import com.eltalin.base.rxbus.dynamic.SetVisibleTypeEvent;
import com.eltalin.base.rxbus.dynamic.ShareDynamicEvent;
import com.eltalin.base.rxbus.main.DynamicTopEvent;
import com.eltalin.base.rxbus.main.TabSwitchEvent;
import com.eltalin.base.rxbus.sayu.SayuDynamicEvent;
import com.eltalin.base.rxbus.user.SetSexEvent;
import com.eltalin.base.widget.DisableRecyclerView;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.moduledynamic.dynamic.SelectTopicActivity;
import com.eltalin.network.response.HttpResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.dynamic.dialog.DynamicGuideDialog;
import app.route.DynamicRouter;
import app.route.MessageRouter;
import app.route.UserNavigator;
import app.util.CacheStore;
import app.util.ClickUtils;
import app.util.DisplayUtils;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util4.ArrayCache;
import app.widget2.VideoAutoPlayUtils;

import dynamic.adapter.DynamicListAdapter;
import dynamic.adapter.DynamicTopicAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;

@Route(path = "/dinamic/DynamicListFragment")
@Keep
public class DynamicListFragment extends BaseLazyFragment {
    private RecyclerView mRecyclerView;
    private DynamicListAdapter mDynamicMainAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Owner of the posts shown. An empty value means the feed is not tied to one user and disables
     * nothing; a non-empty value turns off pull-to-refresh, and a value equal to the logged-in
     * account puts the adapter in self mode.
     */
    private String userId;
    /**
     * Read from arguments with default -1; only the value 1 turns recommended mode off (see
     * isRecommend).
     */
    private int source;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Runs the delayed refreshes and reloads; its pending callbacks are dropped in onDestroyView.
     */
    private Handler handler;
    /**
     * Filter value sent with every list request: 0, 1 or 2, set by setGender or by
     * SayuDynamicEvent.
     */
    private int gender;
    /**
     * Decided once in initDynamicList from the stored video setting and the network type at that
     * moment.
     */
    private boolean isAutoPlay;
    private DisableRecyclerView recyclerTop;
    private DynamicTopicAdapter dynamicTopAdapter;

    /**
     * Keys under which the recommended list and topics are kept as JSON. They are written on a
     * successful first page or topic load and read once at start-up.
     */
    private static final String CACHE_KEY_RECOMMEND_LIST = "key_recommend_list";
    private static final String CACHE_KEY_RECOMMEND_TOPIC = "key_recommend_topic";

    /**
     * Non-null while the guide dialog is open and reset on dismiss, so the idle-scroll check
     * cannot stack a second dialog.
     */
    private DynamicGuideDialog dynamicGuideDialog;
    /**
     * Set when a scroll-to-top event arrives and cleared after the one refresh it is meant to
     * trigger.
     */
    private boolean isCanReRefresh = false;
    /**
     * Like animation for the row being liked, written and read only through the static accessors
     * below.
     */
    private Animation animation;

    int i = 0;


    public DynamicListFragment() {

    }

    /**
     * Package-level accessors let DynamicLikeSubscriber keep its animation on this fragment, so
     * LikeAnimationListener and the animated view share one instance.
     */
    static void setAnimation(DynamicListFragment fragment, Animation animation) {
        fragment.animation = animation;
    }

    static Animation getAnimation(DynamicListFragment fragment) {
        return fragment.animation;
    }

    /**
     * Used by DynamicLikeSubscriber and LikeAnimationListener to rebind the liked row at its
     * position.
     */
    DynamicListAdapter getDynamicMainAdapter() {
        return mDynamicMainAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic_main;
    }

    @Override
    public void installViews() {
        // The no-argument Handler constructor binds to the Looper of the creating thread, so the
        // delayed tasks posted later run on that thread.
        handler = new WeakContextHandler(getContext());
        // Later pages ask for 10 items; the first page always asks for 5 (see getDynamicList).
        PAGE_SIZE = 10;
        // The fragment expects arguments to be set before it is shown, because they are read here
        // without a null check.
        Bundle arguments = getArguments();
        userId = arguments.getString("userId");
        source = arguments.getInt("source", -1);
        // Gender must be set before the first getDynamicList call below, which sends it as the
        // filter.
        setGender();
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.dynamic_list);
        if (!TextUtils.isEmpty(userId)) {
            mRefreshLayout.setEnableRefresh(false);
        }
        mRefreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        // A pull resets paging to page 1 and reloads both the feed and the topic grid.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            clearDiscardAdLoaders();
            mCurrentPage = 1;
            getDynamicList();
            getDynamicTopic();
        });
        // Both adapters and the header must exist before loadRecommendCacheData fills them and
        // before bus handlers can touch them.
        initDynamicList();
        initTopicList();
        rxBusCallback();
        // isRecommend is checked first, so a single user's list never reads the cache. If cached
        // items exist, they are shown at once and a real refresh starts after 150 ms. Otherwise
        // the loading view covers the list until the first request ends.
        if (isRecommend() && loadRecommendCacheData()) {
            mRefreshLayout.autoRefresh(150);
        } else {
            showLoadingView();
            getDynamicList();
            getDynamicTopic();
        }
    }

    private void clearDiscardAdLoaders() {
    }

    /**
     * True for every source except 1, including the default -1 when no source argument was given.
     */
    private boolean isRecommend() {
        return source != 1;
    }

    /**
     * Fetches the topic grid. On an error or an empty result, all header views are removed, which
     * removes the grid along with its header. On success the grid is filled, and in recommended
     * mode the topics are also cached for the next start.
     */
    private void getDynamicTopic() {

        BizLayer.getInstance().getDynamicModule().getDynamicIndexTopic(new AresSubscriber<List<DynamicTopicEntity>>() {

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (mDynamicMainAdapter.getHeaderLayoutCount() != 0)
                    mDynamicMainAdapter.removeAllHeaderView();
            }

            @Override
            public void onSuccess(List<DynamicTopicEntity> topicEntities) {
                if (topicEntities == null || topicEntities.isEmpty()) {
                    if (mDynamicMainAdapter.getHeaderLayoutCount() != 0)
                        mDynamicMainAdapter.removeAllHeaderView();
                    return;
                }
                dynamicTopAdapter.setList(topicEntities);
                if (isRecommend()) {
                    saveRecommendTopicData(topicEntities);
                }
            }
        });
    }

    /**
     * Empty view for the user's own list, whose button opens the publish screen.
     */
    private View getDynamicEmptyView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty_dynamic, null);
        view.findViewById(R.id.tv_publish).setOnClickListener(view1 -> DynamicRouter.openDynamicPublish());
        return view;
    }

    /**
     * Sends the page number and the size as strings. Example: page 1 sends "1" with size "5";
     * after one load-more it sends "2" with size "10". The user id, the gender filter and a fixed
     * 0 follow.
     */
    private void getDynamicList() {
        BizLayer.getInstance().getDynamicModule().getMainDynamicList("", String.valueOf(mCurrentPage), mCurrentPage == 1 ? "5" : PAGE_SIZE + "", userId, gender, 0,
                new AresSubscriber<List<DynamicListEntity>>() {
                    // Hides the loading view and stops the refresh header once the request has
                    // ended.
                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        hideLayoutPage();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(List<DynamicListEntity> dynamicListEntities) {
                        // Page 1 replaces the whole list and picks a suitable empty view; later
                        // pages are appended.
                        if (mCurrentPage == 1) {
                            // An empty first page picks an empty view by case. On the user's own
                            // list it offers the publish prompt. With no user (the recommended
                            // feed) it shows the generic empty view. For another user it shows a
                            // "not published" view, aligned to the top when source is 1.
                            if (dynamicListEntities.size() == 0) {
                                if (TextUtils.equals(userId, UserCache.getAccid())) {
                                    mDynamicMainAdapter.setEmptyView(getDynamicEmptyView());
                                } else {
                                    if (TextUtils.isEmpty(userId)) {
                                        mDynamicMainAdapter.setEmptyView(getEmptyView());
                                    } else {
                                        View notPublishedView = getEmptyView(R.mipmap.icon_dynamic_not_data, "TA尚未发布动态");
                                        mDynamicMainAdapter.setEmptyView(notPublishedView);
                                        if (DynamicListFragment.this.source == 1) {
                                            ((LinearLayout) notPublishedView).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                        }
                                    }
                                }
                            } else {
                                // A non-empty first page clears any empty or error view left by an
                                // earlier load.
                                mDynamicMainAdapter.removeEmptyView();
                            }
                            mDynamicMainAdapter.setList(dynamicListEntities);
                            if (isRecommend()) {
                                // Caching happens only after a page-1 success, so the cache always
                                // holds the newest first page of the recommended feed.
                                saveRecommendListData(dynamicListEntities);
                            }
                        } else {
                            loadSingleAd(dynamicListEntities, mCurrentPage);
                            mDynamicMainAdapter.addData(dynamicListEntities);
                        }
                        // Load-more is marked complete on every success, then ended when the page
                        // came back empty, so an empty page stops further load-more calls.
                        mDynamicMainAdapter.getLoadMoreModule().loadMoreComplete();
                        if (dynamicListEntities.size() == 0) {
                            mDynamicMainAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // On page 1 the error view shows the message and the inherited
                        // isNetWorking flag is cleared. On later pages the page number is stepped
                        // back so the next load-more asks for the same page again. Example:
                        // load-more raised the page to 3, the request failed, and the page returns
                        // to 2 so the next attempt asks for 3.
                        if (mCurrentPage == 1) {
                            isNetWorking = false;
                            mDynamicMainAdapter.setEmptyView(getErrorView(message));
                        } else {
                            mCurrentPage--;
                            mDynamicMainAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    private void loadSingleAd(List<DynamicListEntity> dataList, int adPos) {

    }

    /**
     * A null list is skipped. Any other list, even an empty one, replaces the stored JSON; an
     * empty one then parses to zero items and counts as no cache.
     */
    private void saveRecommendListData(List<DynamicListEntity> dataList) {
        if (dataList == null) {
            return;
        }

        CacheStore.getInstance().put(CACHE_KEY_RECOMMEND_LIST, JsonUtils.toJson(dataList));
    }

    private void saveRecommendTopicData(List<DynamicTopicEntity> dataList) {
        if (dataList == null) {
            return;
        }
        CacheStore.getInstance().put(CACHE_KEY_RECOMMEND_TOPIC, JsonUtils.toJson(dataList));
    }

    /**
     * Returns true only when the stored list parses to at least one item; that result decides
     * whether installViews shows the loading view. Cached topics are restored only in that case,
     * and only if they also parse to items.
     */
    private boolean loadRecommendCacheData() {
        String json = CacheStore.getInstance().get(CACHE_KEY_RECOMMEND_LIST, "");
        if (TextUtils.isEmpty(json)) {
            return false;
        }

        List<DynamicListEntity> list = JsonUtils.fromJsonArray(json, DynamicListEntity.class);
        if (list.size() > 0) {
            mDynamicMainAdapter.removeEmptyView();
            mDynamicMainAdapter.setList(list);
            String topic = CacheStore.getInstance().get(CACHE_KEY_RECOMMEND_TOPIC, "");
            if (!topic.isEmpty()) {
                List<DynamicTopicEntity> topicList = JsonUtils.fromJsonArray(topic, DynamicTopicEntity.class);
                if (topicList.size() > 0) {
                    dynamicTopAdapter.setList(topicList);
                }
            }
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void netWorkRequest() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

    }

    private void initDynamicList() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mDynamicMainAdapter = new DynamicListAdapter(mActivity);

        // The header is inflated on every feed so that recyclerTop exists for initTopicList. It is
        // attached only in recommended mode, so user lists have no header and their adapter
        // positions start at 0.
        View headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.view_dynamic_list_header, mRecyclerView, false);
        recyclerTop = headerView.findViewById(R.id.rv_dynamic_top);
        if (isRecommend()) {
            mDynamicMainAdapter.addHeaderView(headerView);
        }

        mDynamicMainAdapter.setSelfMode(TextUtils.equals(userId, UserCache.getAccid()));
        mDynamicMainAdapter.setKeyword(userId);
        mRecyclerView.setAdapter(mDynamicMainAdapter);

        // When a row holding a video player leaves the window and that player's source contains
        // the URL now playing, all videos are released. Fullscreen playback is left alone, so a
        // row scrolling away does not keep playing off-screen.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && jzvd.jzDataSource != null) {
                    Jzvd currentJzvd = Jzvd.CURRENT_JZVD;
                    if (currentJzvd != null && jzvd.jzDataSource.containsTheUrl(currentJzvd.jzDataSource.getCurrentUrl())) {
                        if (currentJzvd != null && currentJzvd.screen != Jzvd.SCREEN_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }
        });

        // Reads the stored video setting. "all" always autoplays; "wifi" autoplays only if the
        // network type is "wifi" right now; an empty or missing value also autoplays; any other
        // value turns autoplay off. The network is checked only here, so a later switch from wifi
        // does not change isAutoPlay.
        String video = CacheStore.getInstance().get("dynamic_video", "");

        String networkType = NetworkUtils.getNetworkType();
        if (TextUtils.equals(video, "all")) {
            isAutoPlay = true;
        } else if (TextUtils.equals(video, "wifi")) {
            isAutoPlay = TextUtils.equals(networkType, "wifi");
        } else {
            isAutoPlay = false;
        }
        if (TextUtils.isEmpty(video)) {
            isAutoPlay = true;
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Sum of every dy since the listener was added; scrolling up subtracts, so it tracks
            // net distance rather than total movement.
            private int totalScrollY;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once the list rests more than two screen heights down, the guide dialog
                    // opens if the stored flag is still true. The flag is written false before
                    // showing, so later idle stops do not reopen it.
                    if (totalScrollY > 2 * DisplayUtils.getScreenHeight()) {
                        if (dynamicGuideDialog == null) {
                            if (CacheStore.getInstance().get("dynamic_guide_dialog", true)) {
                                CacheStore.getInstance().put("dynamic_guide_dialog", false);
                                dynamicGuideDialog = BaseDialogFragment.showDialog(mActivity, DynamicGuideDialog.class);
                                dynamicGuideDialog.setOnBaseDialogDismiss(() -> dynamicGuideDialog = null);
                            }
                        }
                    }
                    // Only when the list comes to rest does autoplay try to start a player among
                    // the visible rows.
                    if (isAutoPlay) {
                        VideoAutoPlayUtils.autoStartVideo(recyclerView, R.id.videoplayer,
                                mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalScrollY += dy;
                // Any vertical movement releases videos that fall outside the visible range, with
                // 0.2f passed through as given.
                if (dy != 0) {
                    VideoAutoPlayUtils.releaseVideoOutOfRange(mLayoutManager.findFirstVisibleItemPosition(),
                            mLayoutManager.findLastVisibleItemPosition(), 0.2f);
                }
            }
        });


        // Only these child ids reach the listener below, which dispatches on the tapped view's id.
        mDynamicMainAdapter.addChildClickViewIds(R.id.iv_head, R.id.iv_like
                , R.id.iv_action, R.id.chat_room_view, R.id.iv_reply_num,
                R.id.tv_reply_num, R.id.tv_topic);
        mDynamicMainAdapter.setOnItemChildClickListener((adapter, childView, position) -> {
            DynamicListEntity entity = (DynamicListEntity) adapter.getItem(position);

            if (childView.getId() == R.id.tv_topic) {
                DynamicRouter.openTopicDetail(entity.getTopicId());
            } else if (childView.getId() == R.id.iv_head) {
                AnalyticsTracker.getInstance().trackAvatarClick(entity.userId, entity.nickName, "动态列表");
                UserNavigator.openPersonalDetailFull(entity.userId, 1, "动态");
            } else if (childView.getId() == R.id.iv_reply_num || childView.getId() == R.id.tv_reply_num) { //评论按钮
                // The last argument is true only for a post with no comments.
                DynamicRouter.openDynamicDetail(entity.id, false, entity.commentCount == 0);
            } else if (childView.getId() == R.id.iv_like) { //点赞按钮
                AnalyticsTracker.getInstance().trackLikeClick(entity.id, entity.userId, entity.nickName, "点赞", entity.timeDesc);
                dianZan(entity, position, childView);
            } else if (childView.getId() == R.id.chat_room_view) {// 群组按钮
                ARouter.getInstance().navigation(IChatRoomService.class).setRoomNotice(String.valueOf(entity.chatRoom.getId()), entity.userId);
            } else if (childView.getId() == R.id.iv_action) {
                // Tapping the message action on one's own post shows a toast instead of opening a
                // chat with oneself; the post's userId is compared with the logged-in uid as a
                // string.
                if (entity.userId.equals(UserCache.getLoginInfo().getUserInfo().getUid().toString())) {
                    ToastUtil.showMessage("不可以给自己发消息哦");
                } else {
                    MessageRouter.openConversation(entity.userId, entity.nickName);
                }
            }
        });

        mDynamicMainAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Double taps are ignored so the detail screen is not opened twice.
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            DynamicListEntity entity = (DynamicListEntity) adapter.getItem(position);
            DynamicRouter.openDynamicDetail(entity.id, false, false);
        });
        // The page is raised before the request; getDynamicList's error handler lowers it again on
        // failure, so the counter matches the last loaded page.
        mDynamicMainAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getDynamicList();
        });
    }

    /**
     * 初始化话题列表
     */
    private void initTopicList() {
        // Two-column grid inside the header. A topic id of "-1" opens the topic picker; a null id
        // is ignored; any other id opens that topic.
        dynamicTopAdapter = new DynamicTopicAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerTop.setLayoutManager(gridLayoutManager);
        recyclerTop.setAdapter(dynamicTopAdapter);
        dynamicTopAdapter.setOnItemClickListener((adapter, view, position) -> {
            DynamicTopicEntity item = dynamicTopAdapter.getItem(position);
            if (item.getTopicId() == null) {
                return;
            }
            if ("-1".equals(item.getTopicId())) {
                SelectTopicActivity.launch(getActivity(), 2);
            } else {
                DynamicRouter.openTopicDetail(item.getTopicId());
            }
        });
    }

    /**
     * The author id must be a numeric string, because Integer.valueOf throws on anything else. The
     * reply is handled by DynamicLikeSubscriber, which flips the like state and redraws the row.
     */
    private void dianZan(DynamicListEntity dynamicListEntity, int position, View view) {
        List<Integer> userIdS = new ArrayList<>();
        userIdS.add(Integer.valueOf(dynamicListEntity.userId));
        BizLayer.getInstance().getDynamicModule().addLike(dynamicListEntity.id, "", userIdS,
                new DynamicLikeSubscriber(this, dynamicListEntity, view, position));
    }

    /**
     * Maps the user's own gender to the filter value: 0 stays 0, 1 becomes 2, and any other value
     * becomes 1. Example: a user with gender 2 gets filter 1.
     */
    private void setGender() {
        if (UserCache.getLoginInfo().getUserInfo().getGender() == 0) {
            gender = 0;
        } else {
            gender = UserCache.getLoginInfo().getUserInfo().getGender() == 1 ? 2 : 1;
        }
    }

    private void rxBusCallback() {
        // Recomputes the filter and fetches page 1 again.
        observerRxBus(SetSexEvent.class, data -> {
            setGender();
            mCurrentPage = 1;
            getDynamicList();
        });
        // Finds the first item whose id matches the event and copies the like, count, visibility,
        // follow, top and comment values. The row is redrawn only if the like state, like count or
        // comment count changed. With a header the adapter position is one past the data index;
        // for example, item 3 becomes position 4.
        observerRxBus(DynamicDataUpdateEvent.class, data -> {
            boolean isRefresh = false;
            for (int i = 0; i < mDynamicMainAdapter.getData().size(); i++) {
                DynamicListEntity temp = mDynamicMainAdapter.getData().get(i);
                if (TextUtils.equals(data.dynamicId, temp.id)) {
                    if (data.isLike != temp.isLike) {
                        isRefresh = true;
                        temp.isLike = data.isLike;
                    }
                    if (temp.likeCount != data.zanNum) {
                        isRefresh = true;
                        temp.likeCount = data.zanNum;
                    }
                    if (temp.visibleType != data.visibleType) {
                        temp.visibleType = data.visibleType;
                    }
                    if (temp.follow != data.follow) {
                        temp.follow = data.follow;
                    }
                    if (temp.top != data.isTop) {
                        temp.top = data.isTop;
                    }
                    if (temp.commentCount != data.commentCount) {
                        isRefresh = true;
                        temp.commentCount = data.commentCount;
                    }
                    if (isRefresh && mDynamicMainAdapter != null) {
                        if (mDynamicMainAdapter.getHeaderLayoutCount() != 0) {
                            mDynamicMainAdapter.notifyItemChanged(i + 1);
                        } else {
                            mDynamicMainAdapter.notifyItemChanged(i);
                        }
                    }
                    break;
                }
            }
        });
        observerRxBus(SetVisibleTypeEvent.class, (SetVisibleTypeEvent data) -> {
            setVisibleType(data.dynamicId, data.visibleType);
        });
        // Type 605 deletes the post, 602 and 603 both apply the event's top flag, 600 follows and
        // 601 unfollows the user, and 607 reloads page 1; any other type is ignored.
        observerRxBus(ShareDynamicEvent.class, event -> {
            if (event.type == 605) {
                deleteDynamic(event.dynamicId);
            } else if (event.type == 602) {
                setTop(event.dynamicId, event.isTop);
            } else if (event.type == 603) {
                setTop(event.dynamicId, event.isTop);
            } else if (event.type == 600) {
                setAttention(event.dynamicId, event.uid, true);
            } else if (event.type == 601) {
                setAttention(event.dynamicId, event.uid, false);
            } else if (event.type == 607) {
                mCurrentPage = 1;
                getDynamicList();
            }
        });
        // Removes only the first item with the matching id and stops scanning, since the removal
        // shifts the later indices.
        observerRxBus(NoInterestedEvent.class, event -> {
            if (mDynamicMainAdapter != null) {
                List<DynamicListEntity> data = mDynamicMainAdapter.getData();
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    DynamicListEntity entity = data.get(i);
                    if (TextUtils.equals(entity.id, event.getDyId())) {
                        mDynamicMainAdapter.remove(i);
                        return;
                    }
                }
            }

        });
        observerRxBus(DynamicRefresh.class, data -> {
            // Posted through the handler so the refresh is cancelled if the view is destroyed
            // within the second.
            handler.postDelayed(() -> mRefreshLayout.autoRefresh(), 1000);
        });
        // Scrolls to the top and refreshes once it gets there. If the list is already at the top,
        // it refreshes at once. Otherwise a one-shot listener waits until the list can no longer
        // scroll up, refreshes and removes itself. If two events add two listeners, the first to
        // reach the top refreshes and clears isCanReRefresh, and the second only removes itself.
        observerRxBus(DynamicTopEvent.class, event -> {

            mRecyclerView.canScrollVertically(-1);
            isCanReRefresh = true;
            mRecyclerView.smoothScrollToPosition(0);
            if (!mRecyclerView.canScrollVertically(-1) && isCanReRefresh) {
                mRefreshLayout.autoRefresh();
                isCanReRefresh = false;
            } else {
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        if (!mRecyclerView.canScrollVertically(-1)) {
                            if (isCanReRefresh) {
                                mRefreshLayout.autoRefresh();
                                isCanReRefresh = false;
                            }
                            recyclerView.removeOnScrollListener(this);
                        }
                    }
                });
            }
        });
        observerRxBus(TabSwitchEvent.class, event -> {
            if (event.getTabIndex() == 1) {
                // A refresh happens only when the stored flag at slot 1, index 0, is 0; the scroll
                // to top is skipped when there are no items.
                int flag = ArrayCache.getInstance().get(1)[0];
                if (flag == 0) {
                    if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0) {
                        mRecyclerView.scrollToPosition(0);
                    }
                    mRefreshLayout.autoRefresh();
                }
            }
        });
        //事件：筛选男女
        observerRxBus(SayuDynamicEvent.class, event -> {
            // A filter containing "1" wins even when "2" is also present; no match resets the
            // filter to 0. The refresh listener then resets paging to page 1.
            if (event != null && event.getFilters() != null) {
                if (event.getFilters().contains("1")) {
                    gender = 1;
                } else if (event.getFilters().contains("2")) {
                    gender = 2;
                } else {
                    gender = 0;
                }
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Sends status 1 to follow or 0 to unfollow for a single uid. On success only the first item
     * with the matching post id gets its follow flag changed.
     */
    private void setAttention(String dynamicId, String uid, boolean isAttention) {
        FollowUserStatusRequest request = new FollowUserStatusRequest();
        List<String> uidList = new ArrayList<>();
        uidList.add(uid);
        request.setUidRels(uidList);
        request.setStatus(isAttention ? 1 : 0);
        BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(request, new AresSubscriber<HttpResponse>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onSuccess(HttpResponse httpResponse) {
                ToastUtil.showMessage(isAttention ? "关注成功！" : "取消关注成功！");
                for (DynamicListEntity entity : mDynamicMainAdapter.getData()) {
                    if (TextUtils.equals(dynamicId, entity.id)) {
                        entity.follow = isAttention;
                        break;
                    }
                }
            }
        });
    }

    private void setTop(String dynamicId, boolean topStatus) {
        // The sent value is the inverse of the current flag: 0 when the post is top, 1 when it is
        // not.
        BizLayer.getInstance().getDynamicModule().setDynamicTop(dynamicId, topStatus ? 0 : 1, new AresSubscriber<Object>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onSuccess(Object topResponse) {
                ToastUtil.showMessage(topStatus ? "取消成功!" : "设置成功！");
                // On the user's own list, page 1 is reloaded after 500 ms. On other lists, every
                // item with the matching id has its top flag flipped locally.
                if (TextUtils.equals(userId, UserCache.getAccid())) {
                    handler.postDelayed(() -> {
                        mCurrentPage = 1;
                        getDynamicList();
                    }, 500);
                } else {
                    for (int i = 0; i < mDynamicMainAdapter.getData().size(); i++) {
                        if (TextUtils.equals(dynamicId, mDynamicMainAdapter.getData().get(i).id)) {
                            mDynamicMainAdapter.getData().get(i).top = !topStatus;
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }
        });
    }

    /**
     * On success only the first item with the matching id takes the new visibility.
     */
    private void setVisibleType(String dynamicId, int visibleType) {
        BizLayer.getInstance().getDynamicModule().setVisibleType(dynamicId, visibleType, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object topResponse) {
                ToastUtil.showMessage("设置成功！");
                for (DynamicListEntity entity : mDynamicMainAdapter.getData()) {
                    if (TextUtils.equals(dynamicId, entity.id)) {
                        entity.visibleType = visibleType;
                        break;
                    }
                }
            }


        });
    }

    private void deleteDynamic(String dynamicId) {
        BizLayer.getInstance().getDynamicModule().deleteDynamic(dynamicId, new AresSubscriber<Object>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onSuccess(Object topResponse) {
                ToastUtil.showMessage("删除成功！");
                // After a delete, page 1 is reloaded after 500 ms instead of removing the row
                // locally; the handler drops the reload if the view is destroyed first.
                handler.postDelayed(() -> {
                    mCurrentPage = 1;
                    getDynamicList();
                }, 500);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }
        });
    }

    /**
     * Holds its context only through a weak reference. It overrides no message handling and is
     * used here only to post delayed tasks.
     */
    public static class WeakContextHandler extends Handler {
        public WeakReference<Context> contextRef;

        public WeakContextHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Clears every pending delayed refresh and reload so none of them runs against views
            // that no longer exist; all video playback is then stopped.
            handler.removeCallbacksAndMessages(null);
        }
        Jzvd.releaseAllVideos();
    }


}
