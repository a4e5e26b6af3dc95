/*
 * Shows one gift or diamond leaderboard, either as a ranking list or as the detail ranking for one
 * target, fetched page by page, 20 rows per request. installViews builds the RecyclerView and
 * adapter first, then inflates a header whose views bindRankData fills from the first entry of
 * page one; the remaining entries go into the adapter, and later pages are appended. rankList
 * keeps the whole first page so header clicks can reach the top entry. A scroll listener fades the
 * top bar from transparent to a colour chosen by isGiftRank as the list scrolls, and page
 * visibility starts or stops the header's wing animation.
 */
package com.eltalin.sayu.rank;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rank.GiftRankAdapter;
import app.route.SayuNavigator;
import app.route.UserNavigator;

import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomGiftRankResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankGiftInfo;
import com.eltalin.base.widget.OfficialIconAdapter;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.NobleView;
import com.eltalin.base.widget.app.VipView;
import com.eltalin.find.widget.AvatarWingView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

import app.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物排行榜页
 */
@SuppressLint("SetTextI18n")
public class GiftRankFragment extends BaseLazyFragment {
    /**
     * Bar whose background colour the scroll listener sets on every scroll event.
     */
    public RelativeLayout topLayout;
    public RecyclerView listView;

    public AvatarWingView avatarWingView;
    public TextView nameText;
    public GenderAgeView genderAgeView;
    public NobleView nobleView;
    public CharmLevelView charmLevelView;
    public VipView vipView;
    public RecyclerView officialLabelList;
    public TextView giftNameText;
    public ImageView giftIconView;

    public GiftRankAdapter adapter;
    /**
     * Copy of the latest first page, with the top entry at index 0, read by onClick for the
     * header's avatar and gift area.
     */
    public final List<ChatRoomRankGiftInfo> rankList = new ArrayList<>();

    /**
     * Passed to the adapter and the requests; a value of 1 selects the "之王" gift title, and
     * otherwise "之星" is used.
     */
    public int rankType;
    public boolean isGiftRank;
    /**
     * True for the detail ranking of one target, which is requested with targetId and disables the
     * jumps into the detail page.
     */
    public boolean isDetail;
    public int targetId;

    // 累计滑动距离
    public int scrollOffset = 0;
    // 顶部颜色渐变的滑动临界值
    public final float scrollThreshold = 600;
    // 颜色值计算
    public ArgbEvaluator argbEvaluator;

    /**
     * Sets the fields directly rather than through arguments, so the options exist only on the
     * instance built here.
     */
    public static GiftRankFragment newInstance(boolean isGiftRank, int rankType, boolean isDetail, int targetId) {
        GiftRankFragment f = new GiftRankFragment();
        f.isGiftRank = isGiftRank;
        f.rankType = rankType;
        f.isDetail = isDetail;
        f.targetId = targetId;
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_ranking_item;
    }

    @Override
    public void installViews() {
        topLayout = findViewById(R.id.top_layout);

        initRecyclerView();
        addHeaderView();
    }

    @Override
    public void netWorkRequest() {
        requestRankList();
    }

    /**
     * Requests page mCurrentPage; both branches hand a non-null response to bindRankData and then
     * close the load-more state. A null response is ignored and leaves load-more as it was.
     */
    public final void requestRankList() {
        if (isDetail) {
            // 详情
            BizLayer.getInstance().getSayuModule().getGiftRankingListDetail(rankType, targetId, mCurrentPage, 20, new AresSubscriber<ChatRoomGiftRankResponse>() {
                @Override
                public void onSuccess(ChatRoomGiftRankResponse chatGiftList) {
                    if (chatGiftList != null) {
                        bindRankData(chatGiftList);
                        adapter.getLoadMoreModule().loadMoreComplete();
                        // A null or empty page also triggers loadMoreEnd(), after loadMoreComplete().
                        if (chatGiftList.getVoList() == null || chatGiftList.getVoList().size() == 0) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            });
        } else {
            // 榜单
            BizLayer.getInstance().getSayuModule().getGiftRankingList(isGiftRank ? 1 : 2, rankType, mCurrentPage, 20, new AresSubscriber<ChatRoomGiftRankResponse>() {
                @Override
                public void onSuccess(ChatRoomGiftRankResponse chatGiftList) {
                    if (chatGiftList != null) {
                        bindRankData(chatGiftList);
                        adapter.getLoadMoreModule().loadMoreComplete();
                        // An empty or missing page marks the end, so the adapter stops calling
                        // loadNextPage.
                        if (chatGiftList.getVoList() == null || chatGiftList.getVoList().size() == 0) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            });
        }
    }

    public final void initRecyclerView() {
        listView = findViewById(R.id.list_rv);
        listView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new GiftRankAdapter();
        adapter.setOptions(rankType, isDetail);
        // Scrolling to the end of the list calls loadNextPage, which advances the shared page
        // counter.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        listView.setAdapter(adapter);
        argbEvaluator = new ArgbEvaluator();
        // 根据滑动距离计算顶部栏颜色
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 增加滑动距离
                scrollOffset += dy;
                // 渐变终点颜色
                int endColor = ContextCompat.getColor(mActivity, isGiftRank ? R.color.color_6E6DF2 : R.color.color_3685ED);
                // 当前页面顶部颜色
                int targetColor;
                // Three ranges: below 0 stays transparent, above 600 uses the end colour, and
                // anything in between interpolates. For example, an offset of 300 gives a fraction
                // of 300 / 600 = 0.5, which is halfway from transparent to the end colour,
                // including half alpha.
                if (scrollOffset < 0) {
                    // 滑动距离为负时保持透明
                    targetColor = ContextCompat.getColor(mActivity, R.color.transparent);
                } else if (scrollOffset > scrollThreshold) {
                    // 滑动距离超过临界值，按榜单类型设置颜色
                    targetColor = endColor;
                } else {
                    // 使用估值器计算目标状态颜色值
                    Integer evaluate = (Integer) argbEvaluator.evaluate(scrollOffset / scrollThreshold, ContextCompat.getColor(mActivity, R.color.transparent), endColor);
                    targetColor = evaluate;
                }
                topLayout.setBackgroundColor(targetColor);
            }
        });
        // In the ranking list a row opens the detail ranking for that row's gift; in the detail
        // ranking, row clicks do nothing.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            if (!isDetail) {
                // 榜单中点击跳转到详情中
                SayuNavigator.openGiftRankingDetail(isGiftRank, adapter.getItem(position).getGiftId(), rankType);
            }
        });
        // 添加item子控件点击事件，设置点击后跳转到个人详情
        adapter.addChildClickViewIds(R.id.avater_riv);
        // Only the avatar view registered above reaches here; it records a click with the "排行榜"
        // source, then opens that user's profile.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            ChatRoomRankGiftInfo item = (ChatRoomRankGiftInfo) baseQuickAdapter.getItem(position);
            if (view.getId() == R.id.avater_riv) {
                AnalyticsTracker.getInstance().trackUserClick(String.valueOf(item.getUid()), item.getNickName(), "排行榜");
                UserNavigator.openPersonalDetail(String.valueOf(item.getUid()));
            }
        });
    }

    /**
     * 加载下一页，当前页面加一，并请求列表数据
     */
    private void loadNextPage() {
        // Advances the page before requesting, so bindRankData sees a page other than 1 and
        // appends instead of replacing.
        mCurrentPage++;
        requestRankList();
    }


    /**
     * 刷新列表数据
     *
     * @param chatGiftList 列表数据
     */
    public void bindRankData(ChatRoomGiftRankResponse chatGiftList) {
        // A response without a list changes neither the header nor the rows, and the counter keeps
        // the page already advanced.
        List<ChatRoomRankGiftInfo> voList = chatGiftList.getVoList();
        if (voList == null) {
            return;
        }
        // The first entry of page one fills the header instead of appearing as a row.
        if (mCurrentPage == 1 && voList.size() > 0) {
            ChatRoomRankGiftInfo chatGiftRankInfo = voList.get(0);
            nobleView.setUrl(chatGiftRankInfo.getNobleDynamicImage());
            // The second argument is 2 when rankType is 1, and 1 otherwise.
            charmLevelView.setLevel(chatGiftRankInfo.getRiChGrade(), rankType == 1 ? 2 : 1);
            avatarWingView.loadAvatar(chatGiftRankInfo.getAvatar(), R.mipmap.icon_gift_rank_num_one_avatar_frame,
                    R.mipmap.icon_gift_rank_left_wing, R.mipmap.icon_gift_rank_right_wing);
            avatarWingView.startWingAnimation();

            charmLevelView.setVisibility(View.VISIBLE);
            nameText.setText(chatGiftRankInfo.getNickName());

            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            officialLabelList.setLayoutManager(layoutManager);
            OfficialIconAdapter officialIconAdapter = new OfficialIconAdapter();
            // A list of zero or one icon is shown in single-icon mode; a longer list is not.
            if (chatGiftRankInfo.getOfficialIdentifyIconList().size() <= 1) {
                officialIconAdapter.setSingleIcon(true);
            } else {
                officialIconAdapter.setSingleIcon(false);
            }
            officialIconAdapter.setIconSize(14);
            officialLabelList.setAdapter(officialIconAdapter);
            officialIconAdapter.setList(chatGiftRankInfo.getOfficialIdentifyIconList());

            // Hides the row of official icons when the entry has none.
            officialLabelList.setVisibility(chatGiftRankInfo.getOfficialIdentifyIconList().size() > 0 ? View.VISIBLE : View.GONE);

            genderAgeView.setGenderAndAge(chatGiftRankInfo.getGender(), chatGiftRankInfo.getAge());
            genderAgeView.setVisibility(View.VISIBLE);
            vipView.setVipInfo(chatGiftRankInfo.getVip());
            // 礼物说明
            giftNameText.setText(chatGiftRankInfo.getGiftName() + (rankType == 1 ? "之王" : "之星"));
            ImageLoadUtil.loadImageBasic(giftIconView.getContext(), chatGiftRankInfo.getGiftIcon(), giftIconView);
        }

        // 将第一页数据保存下
        // 设置主页中请求到数据
        if (mCurrentPage == 1) {
            rankList.clear();
            rankList.addAll(voList);
            if (voList.size() > 1) {
                List<ChatRoomRankGiftInfo> list = voList.subList(1, voList.size());
                adapter.setList(list);
            }
        } else {
            adapter.addData(voList);
        }
    }


    public final void addHeaderView() {
        // Inflated with listView as parent but not attached, so the adapter places it as its
        // header.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_gift_ranking, listView, false);

        FrameLayout selectLayout = headerView.findViewById(R.id.layout_bg);
        if (isGiftRank) {
            selectLayout.setBackgroundResource(R.mipmap.icon_gift_top_lengthen_bg);
        } else {
            selectLayout.setBackgroundResource(R.mipmap.icon_zuanshi_top_lengthen_bg);
        }

        // 头像区域设置点击监听
        avatarWingView = headerView.findViewById(R.id.view_avatar_wing);
        // The fragment itself handles clicks on the avatar and the gift area, in onClick.
        avatarWingView.setOnClickListener(this);

        nameText = headerView.findViewById(R.id.name_tv1);
        genderAgeView = headerView.findViewById(R.id.gender_age_view1);
        nobleView = headerView.findViewById(R.id.medal_svga1);
        charmLevelView = headerView.findViewById(R.id.charm_level1);
        vipView = headerView.findViewById(R.id.vip_view1);
        officialLabelList = headerView.findViewById(R.id.off_label_rv1);
        giftNameText = headerView.findViewById(R.id.tv_gift_name);
        giftIconView = headerView.findViewById(R.id.iv_gift_icon);

        headerView.findViewById(R.id.ll_gift_area).setOnClickListener(this);
        adapter.setHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.view_avatar_wing) {
            // 点击头像翻转区域
            if (rankList.size() >= 1) {
                AnalyticsTracker.getInstance().trackUserClick(String.valueOf(rankList.get(0).getUid()), rankList.get(0).getNickName(), "排行榜");
                UserNavigator.openPersonalDetail(String.valueOf(rankList.get(0).getUid()));
            }
        } else if (v.getId() == R.id.ll_gift_area) {
            if (!isDetail) {
                // 详情中点击礼物不跳转
                if (rankList.size() >= 1) {
                    SayuNavigator.openGiftRankingDetail(isGiftRank, rankList.get(0).getGiftId(), rankType);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // avatarWingView stays null until addHeaderView has run, so visibility changes before the
        // views exist are ignored.
        if (avatarWingView != null) {
            if (isVisibleToUser) {
                avatarWingView.startWingAnimation();
            } else {
                avatarWingView.stopWingAnimation();
            }
        }
    }
}
