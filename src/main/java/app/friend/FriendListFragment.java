/*
 * Shows a paged, pull-to-refresh friend list and reuses it as a picker. A tap can open a profile,
 * set a blue-name id, invite someone to a family, @-mention them or share to them. Factory methods
 * set type and the picker options before the fragment is shown. installViews builds the list,
 * netWorkRequest starts a refresh, and onRefresh and load-more both call getHttpData. Clicks
 * choose an action from pageMode, atMode and shareOption in that order. Subscriber classes write
 * results back into the list through the static getters.
 */
package app.friend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.chatroom.ConfessionChoiceFriendEvent;
import com.eltalin.base.eventbus.chatroom.ShareFriendEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.ChatRoomShareOption;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.network.entity.mine.MineUserList;
import com.eltalin.base.rxbus.dynamic.AtPeopleEvent;
import com.eltalin.base.rxbus.user.BlueIdEvent;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;
import com.eltalin.mine.friend.SearchFriendActivity;

import app.analytics.AnalyticsTracker;
import app.route.UserNavigator;
import app.user.adapter.VisibleUserAdapter;
import app.util4.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendListFragment extends BaseLazyFragment implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public VisibleUserAdapter adapter;

    /**
     * Sent to friendList as the list kind and to the adapter as its mode. Types 0 and -1 get the
     * search header, and types 0 and 2 enable the online-tip toggle.
     */
    public int type;
    /**
     * Non-null while picking a share target; taps then send the chosen uid through it and close
     * the activity.
     */
    public ChatRoomShareOption shareOption;
    /**
     * Sent to friendList as 1 when true, else 0.
     */
    public boolean filterFlag;

    /**
     * Value 1 posts the chosen user as a blue-name id, and 2 invites them to familyId. Any other
     * value falls through to atMode and sharing.
     */
    public int pageMode;
    public boolean atMode;
    public String familyId;

    /**
     * Static getters let the subscriber classes in this package reach the adapter, refresh layout
     * and host activity.
     */
    public static VisibleUserAdapter getAdapter(FriendListFragment fragment) {
        return fragment.adapter;
    }

    public static com.scwang.smart.refresh.layout.api.RefreshLayout getRefreshLayout(FriendListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static FragmentActivity getHostActivity(FriendListFragment fragment) {
        return fragment.mActivity;
    }

    public static FriendListFragment create(int type) {
        return createFiltered(type, false);
    }

    public static FriendListFragment createFiltered(int type, boolean filterFlag) {
        FriendListFragment fragment = new FriendListFragment();
        fragment.type = type;
        fragment.filterFlag = filterFlag;
        return fragment;
    }

    /**
     * Picker variant; pageMode 2 needs familyId for the invite call.
     */
    public static FriendListFragment createForShare(int type, ChatRoomShareOption shareOption,
                                                    boolean atMode, int pageMode, String familyId) {
        FriendListFragment fragment = new FriendListFragment();
        fragment.type = type;
        fragment.shareOption = shareOption;
        fragment.atMode = atMode;
        fragment.pageMode = pageMode;
        fragment.familyId = familyId;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_list;
    }

    @Override
    public void installViews() {
        mLlBaseRoot.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout top_layout = findViewById(R.id.top_layout);
        // The search bar click reaches onClick because this fragment is its listener.
        if (type == 0 || type == -1) {
            View head_layout = LayoutInflater.from(mActivity).inflate(R.layout.layout_friend_searh, null);
            head_layout.findViewById(R.id.search_tv).setOnClickListener(this);
            top_layout.removeAllViews();
            top_layout.addView(head_layout);
        }
        initRefreshAndList();
    }

    /**
     * Must run before any request, because netWorkRequest and the subscribers use the
     * refreshLayout and adapter set here.
     */
    public final void initRefreshAndList() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter = new VisibleUserAdapter());
        adapter.setMode(type);
        adapter.setOnItemClickListener((adapter, view, position) -> handleItemClick(adapter, view, position));

        // Only these three child views report to handleItemChildClick.
        adapter.addChildClickViewIds(R.id.follow_tv, R.id.avater_riv, R.id.tv_online_tip);
        adapter.setOnItemChildClickListener((adapter, view, position) -> handleItemChildClick(adapter, view, position));

        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadNextPage();
        });

    }

    private void handleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (ViewUtils.isRapidClick()) {
            return;
        }
        MineUserList mineUserList = (MineUserList) adapter.getData().get(position);
        // Checks run in order, so pageMode 1 or 2 wins over atMode, and atMode wins over sharing.
        if (pageMode == 1) {
            // 蓝名id设置
            RxBus.getDefault().post(new BlueIdEvent(mineUserList.getUidRel(), mineUserList.getUsername()));
            mActivity.finish();
        } else if (pageMode == 2) {
            // 指定的家族成员邀请
            BizLayer.getInstance().getUnionModule().inviteToJoinTheFamily(mineUserList.getUidRel(), familyId,
                    new FriendInviteSubscriber(this));
        } else if (atMode) {
            RxBus.getDefault().post(new AtPeopleEvent(mineUserList.getUidRel(), mineUserList.getUsername()));
            mActivity.finish();
        } else {
            // shareToUser does nothing without shareOption, so a plain list tap reaches only the
            // tracking and profile branch. With shareOption, the activity finishes instead.
            shareToUser(mineUserList.getUidRel(), mineUserList.getUsername(), mineUserList.getAvatar());
            if (shareOption == null) {
                AnalyticsTracker.getInstance().trackUserClick(mineUserList.getUidRel(), mineUserList.getUsername(), "亲密好友粉丝关注页");
                UserNavigator.openPersonalDetail(mineUserList.getUidRel());
            }
        }
    }

    private void handleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (ViewUtils.isRapidClick()) {
            return;
        }
        MineUserList rollInfo = (MineUserList) adapter.getData().get(position);

        // The request sends the flipped value: noticeUp 1 sends 0, and anything else sends 1.
        // NoticeUpSubscriber applies the same flip to the row on success.
        if (view.getId() == R.id.tv_online_tip && (type == 0 || type == 2)) {
            int noticeUp = rollInfo.getNoticeUp();
            BizLayer.getInstance().getAccountModule().setFriendOnLineTips(noticeUp == 1 ? 0 : 1, rollInfo.getUidRel(),
                    new NoticeUpSubscriber(this, rollInfo, noticeUp, position));
        } else if (view.getId() == R.id.follow_tv && rollInfo.getIsFans() != 1) {
            //关注
            FollowUserStatusRequest followStatus = new FollowUserStatusRequest();
            // Only sent while isFans is not 1. The request carries one uid with status 1, and
            // FollowUserSubscriber sets isFans on success.
            List<String> uids = new ArrayList<>();
            uids.add(rollInfo.getUidRel());
            followStatus.setUidRels(uids);
            followStatus.setStatus(1);
            BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(followStatus, new FollowUserSubscriber(this, rollInfo, position));
        } else if (view.getId() == R.id.avater_riv) {
            // A nonzero chat room id joins that room. Otherwise the profile opens only outside
            // share mode.
            if (rollInfo.getChatRoom().getId() != 0) {
                //进入房间
                ARouter.getInstance().navigation(IChatRoomService.class)
                        .joinRoom(String.valueOf(rollInfo.getChatRoom().getId()), rollInfo.getUidRel(), null);
            } else if (shareOption == null) {
                AnalyticsTracker.getInstance().trackUserClick(rollInfo.getUidRel(), rollInfo.getUsername(), "亲密好友粉丝关注页");
                UserNavigator.openPersonalDetail(rollInfo.getUidRel());
            }
        } else if (shareOption != null) {
            // Reached only by the online-tip view outside types 0 and 2, or the follow view on a
            // user already at isFans 1. With shareOption set, it shares, finishes the activity and
            // then reports the share.
            shareOption.setTargetUid(rollInfo.getUidRel());
            RxBus.getDefault().post(new ShareFriendEvent(shareOption));
            ToastUtil.showMessage("分享成功");
            mActivity.finish();
            BizLayer.getInstance().getChatRoomModule().chatRoomShare(0,
                    new ChatRoomShareSubscriber(this));
        }
    }

    @Override
    public void netWorkRequest() {
        // The refresh it starts calls onRefresh, which resets to page 1 and fetches.
        showLoadingView();
        refreshLayout.autoRefresh();
    }

    /**
     * Requests mCurrentPage with PAGE_SIZE rows. Page 1 replaces the list and later pages append
     * to it.
     */
    public void getHttpData() {
        BizLayer.getInstance().getAccountModule().friendList(type, "", mCurrentPage, PAGE_SIZE, filterFlag ? 1 : 0,
                new AresSubscriber<List<MineUserList>>() {
                    @Override
                    public void onError(int resultCode, String message) {
                        super.onError(resultCode, message);
                        // A failed first page shows the error view. A failed later page steps the
                        // counter back: failing page 3 leaves it at 2, so the next load-more asks
                        // for 3 again.
                        if (mCurrentPage == 1) {
                            isNetWorking = false;
                            adapter.setEmptyView(getErrorView(message));
                        } else {
                            mCurrentPage--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        // Stops the refresh spinner and hides the loading page once the request
                        // ends.
                        refreshLayout.finishRefresh();
                        hideLayoutPage();
                    }

                    @Override
                    public void onSuccess(List<MineUserList> rollInfoList) {
                        if (mCurrentPage == 1) {
                            // An empty first page shows the empty-friends view, and any rows
                            // remove it.
                            if (rollInfoList.size() == 0) {
                                adapter.setEmptyView(getEmptyView(R.mipmap.icon_empty_friend, getString(R.string.empty_friend)));
                            } else {
                                adapter.removeEmptyView();
                            }
                            adapter.setList(rollInfoList);
                        } else {
                            adapter.addData(rollInfoList);
                        }
                        // A page shorter than PAGE_SIZE ends load-more; with PAGE_SIZE 20, a page
                        // of 7 rows stops further loading.
                        adapter.getLoadMoreModule().loadMoreComplete();
                        //不足一页时结束加载更多
                        if (rollInfoList.size() < PAGE_SIZE)
                            adapter.getLoadMoreModule().loadMoreEnd();
                        hideLayoutPage();
                    }
                });
    }

    private void loadNextPage() {
        // Advanced before the request; getHttpData's error path steps it back.
        mCurrentPage++;
        getHttpData();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
        mCurrentPage = 1;
        getHttpData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.search_tv) {
            // In share mode, search opens for a result with code 112, which onActivityResult turns
            // into a share.
            if (shareOption != null) {
                SearchFriendActivity.startForResult(this, 112);
            } else {
                SearchFriendActivity.start(mActivity);
            }
        }
    }

    /**
     * Does nothing without shareOption. A non-empty msgType posts a ShareFriendEvent. Otherwise
     * the avatar and name are added and a ConfessionChoiceFriendEvent is posted. Both paths finish
     * the host activity.
     */
    public final void shareToUser(String uidRel, String username, String avatar) {
        if (shareOption != null) {
            shareOption.setTargetUid(uidRel);
            if (!TextUtils.isEmpty(shareOption.getMsgType())) {
                ToastUtil.showMessage("分享成功");
                RxBus.getDefault().post(new ShareFriendEvent(shareOption));
            } else {
                shareOption.setHeadUrl(avatar);
                shareOption.setUserName(username);
                RxBus.getDefault().post(new ConfessionChoiceFriendEvent(shareOption));
            }
            mActivity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "intent_user_id" extra holds a serialized MineUserList.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            // Only code 112 with RESULT_OK is handled, and the picked user is passed to
            // shareToUser.
            MineUserList userList = (MineUserList) data.getSerializableExtra("intent_user_id");
            shareToUser(userList.getUidRel(), userList.getUsername(), userList.getAvatar());
        }
    }
}
