/*
 * Shows a paged list of posts, either one user's (userId from the arguments) or unfiltered when
 * userId is empty, and handles like, not-like, follow, pin, visibility, delete and chat actions on
 * them. installViews builds the views and adapter, subscribes to bus events, then loads page 1.
 * getDynamicList is the single loader, and mCurrentPage decides whether its results replace or
 * extend the adapter data. Load-more and pull-to-refresh move mCurrentPage before calling it, and
 * a failure on a later page rolls the page back. Actions send a request and, on success, either
 * edit the matching adapter entries in place or post a delayed page-1 reload through handler.
 */
package dynamic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.route.DynamicRouter;
import app.route.UserNavigator;
import app.util.CacheStore;
import app.util.ClickUtils;
import app.util.NetworkUtils;
import app.widget2.VideoAutoPlayUtils;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.rxbus.dynamic.DynamicDataUpdateEvent;
import com.eltalin.base.rxbus.dynamic.DynamicRefresh;
import com.eltalin.base.rxbus.dynamic.NoInterestedEvent;
import com.eltalin.base.rxbus.dynamic.SetVisibleTypeEvent;
import com.eltalin.base.rxbus.dynamic.ShareDynamicEvent;
import com.eltalin.base.rxbus.user.FollowStatusChangeEvent;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.moduledynamic.R;
import com.eltalin.network.response.HttpResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import dynamic.adapter.DynamicListAdapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.analytics.AnalyticsTracker;

/**
 * Registered under this route path so other modules can create it through ARouter. adapter and
 * likeAnimation are public so LikeCallback and NotLikeCallback can update rows and hold the
 * running animation.
 */
@Route(path = "/dinamic/PersonalDynamicFragment")
public class PersonalDynamicFragment extends BaseLazyFragment {

    public DynamicListAdapter2 adapter;

    /**
     * Decided once in initDynamicList from the cached video setting and the network type at that
     * moment; the scroll-idle handler checks it before auto-starting video.
     */
    public boolean autoPlayVideo;

    /**
     * Created in installViews. Every delayed reload and refresh is posted here, and onDestroyView
     * clears its queue.
     */
    public Handler handler;

    public Animation likeAnimation;

    public LinearLayoutManager layoutManager;

    public RecyclerView recyclerView;

    public SmartRefreshLayout refreshLayout;

    /**
     * Whose posts are listed; set to a non-null value in installViews. When it equals the cached
     * account id, this is the viewer's own list, which shows the publish button, makes rows
     * selectable and makes pinning reload page 1.
     */
    public String userId;

    public Set<String> idSet = new HashSet();

    /**
     * A Handler on the creating thread's looper that holds the context only through a weak
     * reference.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<Context> contextRef;

        public WeakHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }
    }

    /**
     * Opens publishing with no call or room check, unlike onClick and onPublishLongClick.
     */
    public static void onPublishClick(View view) {
        DynamicRouter.openDynamicPublish();
    }

    /**
     * ClickUtils.isDoubleClick filters out rapid repeat taps. A row tap opens the post detail with
     * both flags false.
     */
    public static void onDynamicItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        if (!ClickUtils.isDoubleClick()) {
            DynamicListEntity entity = (DynamicListEntity) baseAdapter.getItem(position);
            DynamicRouter.openDynamicDetail(entity.id, false, false);
        }
    }

    /**
     * The page number goes up before the request. If that request fails, getDynamicList's onError
     * steps it back, so the next load-more asks for the same page again.
     */
    private void loadNextPage() {
        this.mCurrentPage++;
        getDynamicList();
    }

    /**
     * Handles taps on the child views registered in initDynamicList; taps on ids not listed there
     * never reach this method.
     */
    private void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        if (!ClickUtils.isDoubleClick()) {
            DynamicListEntity entity = (DynamicListEntity) baseAdapter.getItem(position);
            if (view.getId() == R.id.tv_topic) {
                DynamicRouter.openTopicDetail(entity.getTopicId());
            } else if (view.getId() == R.id.iv_head) {
                // A post tied to a chat room with a positive id sets the room notice instead, and
                // the early return skips both the analytics call and the profile.
                if (entity.chatRoom.getId() > 0) {
                    ARouter.getInstance().navigation(IChatRoomService.class).setRoomNotice(String.valueOf(entity.chatRoom.getId()), entity.userId);
                    return;
                }
                AnalyticsTracker.getInstance().trackUserClick(entity.userId, entity.nickName, "动态列表");
                UserNavigator.openPersonalDetailFull(entity.userId, 1, "动态");
            } else if (view.getId() == R.id.iv_reply_num || view.getId() == R.id.tv_reply_num) {
                // The last flag is true only when the post has no comments yet: commentCount 0
                // gives true, 3 gives false.
                DynamicRouter.openDynamicDetail(entity.id, false, entity.commentCount == 0);
            } else if (view.getId() == R.id.iv_like) {
                AnalyticsTracker.getInstance().trackDynamicAction(entity.id, entity.userId, entity.nickName, "点赞", entity.timeDesc);
                // The entity is not changed here. LikeCallback flips it only after the server
                // answers.
                dianZan(entity, position, view);
            } else if (view.getId() == R.id.iv_not_like) {
                dianNotZan(entity, position, view);
            } else if (view.getId() == R.id.iv_action) {
                startAConversation(entity);
            }
        }
    }

    /**
     * Returns true only when the publish screen opens, so the normal click does not also fire.
     * Publishing is blocked during an active call or while a room name is set.
     */
    public static boolean onPublishLongClick(View view) {
        // These checks run in the same order as in onClick, so with both a call and a room active
        // only the call message shows.
        if (ARouter.getInstance().navigation(ICallService.class).getCurrentCallState() > 0) {
            ToastUtil.showMessage("正在通话中,无法发布动态哦～");
            return false;
        } else if (!TextUtils.isEmpty(ARouter.getInstance().navigation(IChatRoomService.class).getRoomName())) {
            ToastUtil.showMessage("您正在房间中，无法发布动态哦～");
            return false;
        } else {
            DynamicRouter.openDynamicPublishLongClick(true);
            return true;
        }
    }

    /**
     * Setting page 1 makes getDynamicList replace the adapter data instead of appending to it.
     */
    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout2) {
        this.mCurrentPage = 1;
        getDynamicList();
    }

    private void onFollowStatusChanged(FollowStatusChangeEvent followStatusChangeEvent) {
        updateDynamicListFollowStatus(followStatusChangeEvent.getUserId(), followStatusChangeEvent.isFollow());
    }

    /**
     * On success the list is not edited locally. Page 1 reloads 500 ms later through handler, so
     * installViews must have run first.
     */
    public final void deleteDynamic(String dynamicId) {
        BizLayer.getInstance().getDynamicModule().deleteDynamic(dynamicId, new AresSubscriber<Object>() {
            public void onSuccess(Object obj) {
                ToastUtil.showMessage("删除成功！");
                PersonalDynamicFragment.this.handler.postDelayed(new Runnable() {
                    public void run() {
                        reloadFirstPage();
                    }

                    private void reloadFirstPage() {
                        PersonalDynamicFragment.this.mCurrentPage = 1;
                        PersonalDynamicFragment.this.getDynamicList();
                    }
                }, 500);
            }

            public void onError(int code, String message) {
                super.onError(code, message);
            }

            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    /**
     * dynamicId is the post id, targetUserId the target user id, and follow true to follow
     * (status 1) or false to unfollow (status 0). On success only the first post with that id gets the new follow flag,
     * and no redraw is requested here.
     */
    public final void setAttention(String dynamicId, String targetUserId, boolean follow) {
        // The request takes a list of uids, and here it holds only the single target user.
        FollowUserStatusRequest followUserRequest = new FollowUserStatusRequest();
        ArrayList<String> uids = new ArrayList<>();
        uids.add(targetUserId);
        followUserRequest.setUidRels(uids);
        followUserRequest.setStatus(follow ? 1 : 0);
        BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(followUserRequest, new AresSubscriber<HttpResponse>() {
            public void onSuccess(HttpResponse httpResponse) {
                ToastUtil.showMessage(follow ? "关注成功！" : "取消关注成功！");
                for (DynamicListEntity dynamicListEntity : PersonalDynamicFragment.this.adapter.getData()) {
                    if (TextUtils.equals(dynamicId, dynamicListEntity.id)) {
                        dynamicListEntity.follow = follow;
                        return;
                    }
                }
            }

            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    /**
     * isTop is the post's current top state. The request sends 0 when isTop is true and 1 when
     * false. On the viewer's own list page 1 reloads after 500 ms. Otherwise every matching post is
     * flipped locally to !isTop.
     */
    public final void setTop(String dynamicId, boolean isTop) {
        BizLayer.getInstance().getDynamicModule().setDynamicTop(dynamicId, isTop ? 0 : 1, new AresSubscriber<Object>() {
            public void onSuccess(Object obj) {
                ToastUtil.showMessage(isTop ? "取消成功!" : "设置成功！");
                if (TextUtils.equals(PersonalDynamicFragment.this.userId, UserCache.getAccid())) {
                    PersonalDynamicFragment.this.handler.postDelayed(new Runnable() {
                        public void run() {
                            reloadFirstPage();
                        }

                        private void reloadFirstPage() {
                            PersonalDynamicFragment.this.mCurrentPage = 1;
                            PersonalDynamicFragment.this.getDynamicList();
                        }
                    }, 500);
                } else {
                    // No notify call follows this loop, so the flipped flag shows only when the
                    // row is next bound.
                    for (int i = 0; i < PersonalDynamicFragment.this.adapter.getData().size(); i++) {
                        if (TextUtils.equals(dynamicId, PersonalDynamicFragment.this.adapter.getData().get(i).id)) {
                            PersonalDynamicFragment.this.adapter.getData().get(i).top = !isTop;
                        }
                    }
                }
            }

            public void onError(int code, String message) {
                super.onError(code, message);
            }

            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    /**
     * Also driven by SetVisibleTypeEvent from the bus. On success only the first post with that id
     * takes the new type, and no notify call follows.
     */
    public final void setVisibleType(String dynamicId, int visibleType) {
        BizLayer.getInstance().getDynamicModule().setVisibleType(dynamicId, visibleType, new AresSubscriber<Object>() {
            public void onSuccess(Object obj) {
                ToastUtil.showMessage("设置成功！");
                for (DynamicListEntity dynamicListEntity : PersonalDynamicFragment.this.adapter.getData()) {
                    if (TextUtils.equals(dynamicId, dynamicListEntity.id)) {
                        dynamicListEntity.visibleType = visibleType;
                        return;
                    }
                }
            }
        });
    }

    /**
     * Sends the post author's id; a successful reply only shows a toast.
     */
    public final void startAConversation(DynamicListEntity dynamicListEntity) {
        BizLayer.getInstance().getDynamicModule().startAConversation(dynamicListEntity.userId, new AresSubscriber<String>() {
            public void onSuccess(String str) {
                ToastUtil.showMessage("搭讪成功");
            }
        });
    }

    /**
     * The callback carries the entity, the row view and the position, so the flag flip and icon
     * change happen only after the response.
     */
    public final void dianNotZan(DynamicListEntity dynamicListEntity, int position, View view) {
        BizLayer.getInstance().getDynamicModule().addNotLike(dynamicListEntity.id, new NotLikeCallback(this, dynamicListEntity, view, position));
    }

    /**
     * dynamicListEntity.userId must parse as an int, or Integer.valueOf throws
     * NumberFormatException before any request is sent. The author's id is the only entry in the
     * uid list sent with the post id.
     */
    public final void dianZan(DynamicListEntity dynamicListEntity, int position, View view) {
        ArrayList<Integer> likeUids = new ArrayList<>();
        likeUids.add(Integer.valueOf(dynamicListEntity.userId));
        BizLayer.getInstance().getDynamicModule().addLike(dynamicListEntity.id, "", likeUids, new LikeCallback(this, dynamicListEntity, view, position));
    }

    /**
     * Inflated without a parent for use as the adapter's empty view on the viewer's own list. Its
     * publish button calls onPublishClick.
     */
    public final View getDynamicEmptyView() {
        View ivEmptyView = LayoutInflater.from(this.mActivity).inflate(R.layout.layout_empty_dynamic, null);
        View tvPublish = ivEmptyView.findViewById(R.id.tv_publish);
        tvPublish.setOnClickListener(view -> onPublishClick(view));
        return ivEmptyView;
    }

    /**
     * The only list loader. It sends the page number and PAGE_SIZE as strings, with userId as the
     * owner filter. The callbacks below read mCurrentPage when the response arrives, not when the
     * request was sent.
     */
    public final void getDynamicList() {
        BizLayer.getInstance().getDynamicModule().getMainDynamicList("", String.valueOf(this.mCurrentPage), String.valueOf(PAGE_SIZE), this.userId, 0, 0, new AresSubscriber<List<DynamicListEntity>>() {
            public void onSuccess(List<DynamicListEntity> list) {
                // Page 1 replaces the data and chooses an empty view; later pages append.
                if (PersonalDynamicFragment.this.mCurrentPage == 1) {
                    if (list.size() == 0) {
                        // An empty first page picks its view by owner, testing the own-account
                        // case first: the own account gets the publish prompt, an empty userId
                        // gets the base empty view, and any other user gets the not-posted-yet
                        // view.
                        if (TextUtils.equals(PersonalDynamicFragment.this.userId, UserCache.getAccid())) {
                            PersonalDynamicFragment.this.adapter.setEmptyView(PersonalDynamicFragment.this.getDynamicEmptyView());
                        } else if (TextUtils.isEmpty(PersonalDynamicFragment.this.userId)) {
                            PersonalDynamicFragment.this.adapter.setEmptyView(PersonalDynamicFragment.this.getEmptyView());
                        } else {
                            PersonalDynamicFragment.this.adapter.setEmptyView(PersonalDynamicFragment.this.getEmptyView(R.mipmap.icon_dynamic_not_data, "TA尚未发布动态"));
                        }
                    } else {
                        // A non-empty first page drops any empty or error view left by an earlier
                        // load.
                        PersonalDynamicFragment.this.adapter.removeEmptyView();
                    }
                    PersonalDynamicFragment.this.adapter.setList(list);
                } else {
                    PersonalDynamicFragment.this.adapter.addData(list);
                }
                PersonalDynamicFragment.this.adapter.getLoadMoreModule().loadMoreComplete();
                // A short page means no more to load. With PAGE_SIZE 10, a page of 7 calls
                // loadMoreEnd() after loadMoreComplete(). A page of exactly 10 does not, so one
                // more request follows.
                if (list.size() < BaseLazyFragment.PAGE_SIZE) {
                    PersonalDynamicFragment.this.adapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            public void onError(int code, String message) {
                super.onError(code, message);
                // A failed first page shows the error view with the message. A failed later page
                // undoes loadNextPage's increment: page 3 fails, mCurrentPage returns to 2, and
                // the next load-more asks for page 3 again.
                if (PersonalDynamicFragment.this.mCurrentPage == 1) {
                    PersonalDynamicFragment.this.isNetWorking = false;
                    PersonalDynamicFragment.this.adapter.setEmptyView(PersonalDynamicFragment.this.getErrorView(message));
                } else {
                    PersonalDynamicFragment.this.mCurrentPage--;
                    PersonalDynamicFragment.this.adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            // Hides the loading page and stops the refresh header once the request ends.
            public void onFinallyEnd() {
                super.onFinallyEnd();
                PersonalDynamicFragment.this.hideLayoutPage();
                PersonalDynamicFragment.this.refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_dynamic;
    }

    /**
     * Must run after recyclerView is found and userId is set, because the adapter's selectable
     * mode and tag filter come from userId.
     */
    public final void initDynamicList() {
        this.layoutManager = new LinearLayoutManager(this.mActivity);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new DynamicListAdapter2(this.mActivity);
        // Rows are selectable only on the viewer's own list.
        this.adapter.setSelectable(TextUtils.equals(this.userId, UserCache.getAccid()));
        this.adapter.setTagFilter(this.userId);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            public void onChildViewAttachedToWindow(View view) {
            }

            // When a row with the playing video scrolls off, all videos are released, unless the
            // current player is full screen.
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (!(jzvd == null || jzvd.jzDataSource == null || Jzvd.CURRENT_JZVD == null || !jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()))) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Video auto-play: "all" always, "wifi" only on wifi, unset counts as "all"
        String dynamicVideoMode = CacheStore.getInstance().getString("dynamic_video", "");
        String networkType = NetworkUtils.getNetworkType();
        if (TextUtils.equals(dynamicVideoMode, "all")) {
            this.autoPlayVideo = true;
        } else if (TextUtils.equals(dynamicVideoMode, "wifi")) {
            this.autoPlayVideo = TextUtils.equals(networkType, "wifi");
        } else {
            this.autoPlayVideo = false;
        }
        // This check runs after the chain above and overrides it. An empty setting first falls to
        // the else branch and gets false, then is set to true here, while any other unrecognised
        // value stays false.
        if (TextUtils.isEmpty(dynamicVideoMode)) {
            this.autoPlayVideo = true;
        }
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int scrollOffset = 0;

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                this.scrollOffset += dy;
                // Every vertical move passes the current visible range to releaseVideoOutOfRange;
                // events with dy 0 are skipped.
                if (dy != 0) {
                    VideoAutoPlayUtils.releaseVideoOutOfRange(PersonalDynamicFragment.this.layoutManager.findFirstVisibleItemPosition(), PersonalDynamicFragment.this.layoutManager.findLastVisibleItemPosition(), 0.2f);
                }
            }

            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-play starts only once scrolling settles, and only if the setting allows it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && PersonalDynamicFragment.this.autoPlayVideo) {
                    VideoAutoPlayUtils.autoStartVideo(recyclerView, R.id.videoplayer, PersonalDynamicFragment.this.layoutManager.findFirstVisibleItemPosition(), PersonalDynamicFragment.this.layoutManager.findLastVisibleItemPosition());
                }
            }
        });
        // Only these child ids reach onItemChildClick, so a new clickable view in the row layout
        // must also be added here.
        this.adapter.addChildClickViewIds(R.id.iv_head, R.id.iv_like, R.id.iv_not_like, R.id.iv_action, R.id.iv_reply_num, R.id.tv_reply_num, R.id.tv_topic);
        this.adapter.setOnItemChildClickListener((baseAdapter, view, position) -> onItemChildClick(baseAdapter, view, position));
        this.adapter.setOnItemClickListener((baseAdapter, view, position) -> onDynamicItemClick(baseAdapter, view, position));
        // Load-more goes through loadNextPage so the page number goes up before the request.
        this.adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
    }

    @Override
    public void installViews() {
        // Created before any request is sent, because the delete, pin and refresh callbacks post
        // to it.
        this.handler = new WeakHandler(getContext());

        // Sets the shared page size before the first load. getDynamicList uses it both in the
        // request and in the short-page test.
        PAGE_SIZE = 10;
        if (getArguments() != null) {
            this.userId = getArguments().getString("userId", "");
        }
        // userId is still null when there are no arguments. Mapping it to empty keeps the equals
        // call below from throwing.
        String givenUserId = this.userId;
        if (givenUserId == null) {
            givenUserId = "";
        }
        this.userId = givenUserId;
        // The publish button is shown only on the viewer's own list.
        if (this.userId.equals(UserCache.getAccid())) {
            findViewById(R.id.iv_push).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_push).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_push).setOnClickListener(this);
        findViewById(R.id.iv_push).setOnLongClickListener((View.OnLongClickListener) view -> onPublishLongClick(view));
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        this.recyclerView = (RecyclerView) findViewById(R.id.dynamic_list);
        // Pull-to-refresh is left enabled only when no user filter is set.
        if (!TextUtils.isEmpty(this.userId)) {
            this.refreshLayout.setEnableRefresh(false);
        }
        this.refreshLayout.setRefreshHeader(new MySimpleHeader(this.mActivity));
        this.refreshLayout.setOnRefreshListener((refreshLayout) -> onRefresh(refreshLayout));
        // The adapter must exist before the bus subscriptions, whose handlers read it, and before
        // the first load fills it.
        initDynamicList();
        rxBusCallback();

        this.mCurrentPage = 1;
        getDynamicList();
    }

    @Override
    public void netWorkRequest() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_push) {
            if (ARouter.getInstance().navigation(ICallService.class).getCurrentCallState() > 0) {
                ToastUtil.showMessage("正在通话中,无法发布动态哦～");
            } else if (!TextUtils.isEmpty(ARouter.getInstance().navigation(IChatRoomService.class).getRoomName())) {
                ToastUtil.showMessage("您正在房间中，无法发布动态哦～");
            } else {
                DynamicRouter.openDynamicPublish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the handler queue drops pending delayed reloads and auto-refreshes so they do
        // not run after the view is gone; every video player is then released.
        super.onDestroyView();
        Handler weakHandler = this.handler;
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }

        Jzvd.releaseAllVideos();
    }

    /**
     * Subscribes to events from other screens. Each handler either patches adapter entries
     * directly or reuses the action and loading methods above.
     */
    public final void rxBusCallback() {
        observerRxBus(DynamicDataUpdateEvent.class, dynamicDataUpdateEvent -> {
            boolean isUpdate = false;
            for (int i = 0; i < this.adapter.getData().size(); i++) {
                DynamicListEntity entity = this.adapter.getData().get(i);
                // Only the first post with the event's id is handled; each branch below returns,
                // which ends the scan.
                if (TextUtils.equals(dynamicDataUpdateEvent.dynamicId, entity.id)) {
                    if (dynamicDataUpdateEvent.isNotLike != entity.isNotLike) {
                        entity.isNotLike = dynamicDataUpdateEvent.isNotLike;
                        isUpdate = true;
                    }
                    if (dynamicDataUpdateEvent.isLike != entity.isLike) {
                        entity.isLike = dynamicDataUpdateEvent.isLike;
                        isUpdate = true;
                    }
                    if (entity.notLikeCount != dynamicDataUpdateEvent.notLikeCount) {
                        entity.notLikeCount = dynamicDataUpdateEvent.notLikeCount;
                        isUpdate = true;
                    }
                    if (entity.likeCount != dynamicDataUpdateEvent.zanNum) {
                        entity.likeCount = dynamicDataUpdateEvent.zanNum;
                        isUpdate = true;
                    }
                    // Visibility, follow and top changes are copied without setting isUpdate, so
                    // on their own they trigger no redraw.
                    if (entity.visibleType != dynamicDataUpdateEvent.visibleType) {
                        entity.visibleType = dynamicDataUpdateEvent.visibleType;
                    }
                    if (entity.follow != dynamicDataUpdateEvent.follow) {
                        entity.follow = dynamicDataUpdateEvent.follow;
                    }
                    if (entity.top != dynamicDataUpdateEvent.isTop) {
                        entity.top = dynamicDataUpdateEvent.isTop;
                    }
                    if (entity.commentCount != dynamicDataUpdateEvent.commentCount) {
                        entity.commentCount = dynamicDataUpdateEvent.commentCount;
                        isUpdate = true;
                    }
                    if (isUpdate && this.adapter != null) {
                        // With a header, the adapter position is one past the data index, so data
                        // index 3 becomes position 4; the offset is one whatever the header count.
                        if (this.adapter.getHeaderLayoutCount() != 0) {
                            this.adapter.notifyItemChanged(i + 1);
                            return;
                        } else {
                            this.adapter.notifyItemChanged(i);
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        });
        observerRxBus(SetVisibleTypeEvent.class, setVisibleTypeEvent -> setVisibleType(setVisibleTypeEvent.dynamicId, setVisibleTypeEvent.visibleType));
        // The event type picks the action: 605 deletes, 602 and 603 both pass the event's isTop to
        // setTop, 600 follows and 601 unfollows the event's uid, and 607 reloads page 1. Other
        // types are ignored.
        observerRxBus(ShareDynamicEvent.class, shareDynamicEvent -> {
            if (shareDynamicEvent.type == 605) {
                deleteDynamic(shareDynamicEvent.dynamicId);
            } else if (shareDynamicEvent.type == 602) {
                setTop(shareDynamicEvent.dynamicId, shareDynamicEvent.isTop);
            } else if (shareDynamicEvent.type == 603) {
                setTop(shareDynamicEvent.dynamicId, shareDynamicEvent.isTop);
            } else if (shareDynamicEvent.type == 600) {
                setAttention(shareDynamicEvent.dynamicId, shareDynamicEvent.uid, true);
            } else if (shareDynamicEvent.type == 601) {
                setAttention(shareDynamicEvent.dynamicId, shareDynamicEvent.uid, false);
            } else if (shareDynamicEvent.type == 607) {
                this.mCurrentPage = 1;
                getDynamicList();
            }
        });
        // Removes only the first post whose id matches, then stops.
        observerRxBus(NoInterestedEvent.class, noInterestedEvent -> {
            if (this.adapter != null) {
                List<DynamicListEntity> dynamicList = this.adapter.getData();
                int size = dynamicList.size();
                int i = 0;
                while (i < size) {
                    if (!TextUtils.equals(dynamicList.get(i).id, noInterestedEvent.getDyId())) {
                        i++;
                    } else {
                        this.adapter.remove(i);
                        return;
                    }
                }
            }
        });
        // The refresh runs 1000 ms later through handler, so onDestroyView can cancel it.
        observerRxBus(DynamicRefresh.class, dynamicRefresh -> this.handler.postDelayed(() -> this.refreshLayout.autoRefresh(), 1000));
        observerRxBus(FollowStatusChangeEvent.class, followStatusChangeEvent -> onFollowStatusChanged(followStatusChangeEvent));
    }

    /**
     * Unlike setAttention, which updates one post, this gives every post by that user the new flag
     * and then redraws the whole list.
     */
    public final void updateDynamicListFollowStatus(String targetUserId, boolean follow) {
        for (DynamicListEntity entity : this.adapter.getData()) {
            if (entity.userId.equals(targetUserId)) {
                entity.follow = follow;
            }
        }
        this.adapter.notifyDataSetChanged();
    }
}
