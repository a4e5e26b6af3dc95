/*
 * Shows a paged, pull-to-refresh list of visitor users for the account in mUserId, with a type
 * value passed to the server. installViews resolves arguments, works out isSelfProfile, and wires
 * the RecyclerView adapter, its load-more hook and, for type 0, a bottom upsell bar.
 * netWorkRequest starts the refresh. onRefresh resets the shared mCurrentPage counter to 1, and
 * load-more increments it; both then call getHttpData. getHttpData either replaces or appends rows
 * and decides, from the VIP flag in the response, whether to show the upsell bar. Failed fetches
 * roll the page counter back.
 */
package com.eltalin.mine.friend.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.VipEntity;
import com.eltalin.base.network.entity.mine.MineUserList;
import com.eltalin.base.network.entity.mine.VisitorEntry;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.mine.R;

import app.analytics.AnalyticsTracker;
import app.config.ConfigManager;
import app.refresh.layout.RefreshLayout2;
import app.refresh.listener.OnRefreshListener2;
import app.route.MainRouter;
import app.route.UserNavigator;
import app.user.adapter.VisibleUserAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Route(path = "/mine/VisibleListFragment")
public class VisibleListFragment extends BaseLazyFragment implements OnRefreshListener2 {

    public RefreshLayout2 refreshLayout;
    public LinearLayout bottomLayout;
    public TextView likeMeNumTv;
    public TextView openTv;
    public VisibleUserAdapter visitorAdapter;
    public RecyclerView recyclerView;
    /**
     * The account whose visitors are listed; compared against the cached account id to choose self
     * versus other wording.
     */
    @Autowired
    public String mUserId ;
    /**
     * Sent as-is to the visitor list request; only 0 adds the bottom bar and the non-member count
     * teaser.
     */
    @Autowired
    public int type;
    /**
     * When true, isSelfProfile starts as false regardless of mUserId.
     */
    @Autowired
    public boolean isMainComeIn;
    // 进来自己
    public boolean isSelfProfile;
    public Set<String> shownUserIds = new HashSet<>();

    /**
     * Stores arguments under the same keys installViews reads back.
     */
    public static VisibleListFragment newInstance(int type, String currentUserId) {
        VisibleListFragment visibleListFragment = new VisibleListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("mUserId", currentUserId);
        visibleListFragment.setArguments(args);
        return visibleListFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visible_list;
    }


    @Override
    public int getPageBgColor() {
        return ContextCompat.getColor(getContext(), R.color.transparent);
    }


    @Override
    public void installViews() {
        // A present bundle overrides injected values; Bundle.getInt returns 0 and getString null
        // for missing keys, so a bundle without "type" resets type to 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            mUserId = arguments.getString("mUserId");
        }
        // isSelfProfile ends true only when not entered from main and mUserId is null or equals
        // the cached account id; e.g. isMainComeIn false with another user's id gives false.
        if (isMainComeIn) {
            isSelfProfile = false;
        } else {
            isSelfProfile = true;
        }
        if (mUserId != null && !mUserId.equals(UserCache.getAccid())) {
            isSelfProfile = false;
        }
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);
        bottomLayout = findViewById(R.id.bottom_layout);
        recyclerView = findViewById(R.id.visible_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        visitorAdapter = new VisibleUserAdapter();
        visitorAdapter.setMode(4);
        visitorAdapter.setHideActions(true);
        recyclerView.setAdapter(visitorAdapter);
        // Rows are MineUserList items; a tap records the click, then opens that user's profile.
        visitorAdapter.setOnItemClickListener((adapter, view, position) -> {
            MineUserList item = (MineUserList) adapter.getData().get(position);
            AnalyticsTracker.getInstance().trackUserClick(item.getUid(), item.getUsername(), "访客页面");
            UserNavigator.openPersonalDetail(item.getUid());
        });

        // The page number is advanced before fetching; onError decrements it again if the fetch
        // fails.
        visitorAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getHttpData();
        });

        // Only type 0 builds the bottom bar, so likeMeNumTv and openTv stay null for other types,
        // and later uses are guarded by type or null checks.
        if (type == 0) {
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.layout_visible_bottom, null);
            likeMeNumTv = inflate.findViewById(R.id.like_me_num_tv);
            openTv = inflate.findViewById(R.id.open_tv);
            // Both views send clicks to onClick, which only acts on open_layout itself.
            likeMeNumTv.setOnClickListener(this);
            final View openLayout = inflate.findViewById(R.id.open_layout);
            openLayout.setOnClickListener(this);
            bottomLayout.removeAllViews();
            bottomLayout.addView(inflate);
            // Kept hidden until the first response decides whether the viewer is a member.
            bottomLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void netWorkRequest() {
        // The first load goes through the refresh header; onRefresh, registered as listener above,
        // resets paging and fetches.
        showLoadingView();
        refreshLayout.autoRefresh();
    }


    @SuppressLint("StringFormatMatches")
    public void getHttpData() {
        // Requests page mCurrentPage with a page size of 10.
        BizLayer.getInstance().getAccountModule()
                .visitorlist(type, mUserId, mCurrentPage, 10, new AresSubscriber<VisitorEntry>() {
                    @Override
                    public void onSuccess(VisitorEntry visitorEntry) {
                        List<MineUserList> list = visitorEntry.getList();
                        VipEntity vip = visitorEntry.getVip();
                        // Page 1 replaces the list and toggles the empty view; later pages append.
                        if (mCurrentPage == 1) {
                            if (list.size() == 0) {
                                visitorAdapter.setEmptyView(getEmptyView());
                            } else {
                                visitorAdapter.removeEmptyView();
                            }
                            visitorAdapter.setList(list);
                        } else {
                            visitorAdapter.addData(list);
                        }
                        visitorAdapter.getLoadMoreModule().loadMoreComplete();
                        //加载完毕
                        if (list.size() < 10) {
                            visitorAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        // Any non-zero isVip counts as a member: the bar is hidden and the button,
                        // if built, reads as renewal.
                        if (vip != null && vip.getIsVip() != 0) {
                            if (openTv != null) {
                                openTv.setText("续费黑金会员");
                            }
                            bottomLayout.setVisibility(View.GONE);
                        } else {
                            // 非会员
                            if (type == 0) {
                                if (visitorEntry.getNum() == 0) {
                                    likeMeNumTv.setText(R.string.visible_not_more);
                                } else {
                                    // A non-zero count is wrapped in a colored font tag and
                                    // formatted into the own-profile or other-profile string; e.g.
                                    // num 5 shows a highlighted 5.
                                    likeMeNumTv.setText(Html.fromHtml(getString(TextUtils.equals(mUserId, UserCache.getAccid()) ? R.string.visible_more : R.string.visible_more_other,
                                            "<font color='#FF6550'>" + visitorEntry.getNum() + "</font>")));
                                }
                                bottomLayout.setVisibility(View.VISIBLE);
                                openTv.setText("开通黑金会员");
                                visitorAdapter.setList(list);
                                visitorAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                        hideLayoutPage();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // On page 1 the error view replaces the list and isNetWorking is cleared;
                        // on later pages the counter rolls back so a retry asks for the same page,
                        // e.g. failing page 3 returns it to 2.
                        if (mCurrentPage == 1) {
                            visitorAdapter.setEmptyView(getErrorView(msg));
                            isNetWorking = false;
                        } else {
                            mCurrentPage--;
                            visitorAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        refreshLayout.finishRefresh();
                        hideLayoutPage();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The membership page address comes from the system config held by ConfigManager.
        if (id == R.id.open_layout) {
            MainRouter.openWeb(ConfigManager.getInstance().getSystemConfig().getBackConfigParameters().getRechangeVipUrl());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout2 refreshLayout) {
        // Resets paging to page 1 so the next response replaces the list rather than appending.
        shownUserIds.clear();
        mCurrentPage=1;
        getHttpData();
    }

}
