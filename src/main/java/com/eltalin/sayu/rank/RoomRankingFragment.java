/*
 * Shows a ranking of chat rooms. requestRankList fetches a ChatRoomRankResponse for rankType and
 * isOwnRank, and bindRankResponse splits it: the first room goes to a list header (winged avatar,
 * name, heat and up to three of its users), the remaining rooms go to the adapter, and the
 * viewer's own room fills a bottom bar. installViews must run before any response is bound,
 * because it creates the adapter, the header and the per-slot view lists that the bind methods
 * index into. Scrolling the list blends the top bar from transparent to blue, and tapping the
 * header room or a list row enters that room.
 */
package com.eltalin.sayu.rank;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rank.RoomRankAdapter;
import app.route.UserNavigator;
import app.util.DisplayUtils;
import app.util.StringUtils;
import app.util4.VipTextColors;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankMineRoomInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankRoomInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankRoomTopsInfo;
import com.eltalin.base.widget.app.LevelUrlView;
import com.eltalin.base.widget.app.NobleView;
import com.eltalin.base.widget.app.VipView;
import com.eltalin.base.widget.OfficialIconAdapter;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.find.widget.AvatarWingView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

import java.util.ArrayList;
import java.util.List;

public class RoomRankingFragment extends BaseLazyFragment {

    /**
     * Sent as the first argument of getRoomRankingList; onCreate restores it from the arguments.
     */
    public int rankType;
    /**
     * When true, the bottom "mine" bar and the adapter divider are hidden; the flag is also sent
     * with the ranking request.
     */
    public boolean isOwnRank;

    public RecyclerView rankRecyclerView;
    public RoomRankAdapter adapter;

    public AvatarWingView avatarWingView;
    public TextView firstNameTv;
    public TextView firstNumTv;

    public ViewGroup topRootLayout;

    /**
     * These lists run in parallel: initHeaderView adds slots 1, 2 and 3 in that order, so index 0
     * is slot 1 in every list, and bindTopRoom reads all of them with the same index.
     */
    public List<ViewGroup> topContainers = new ArrayList<>();
    public List<ImageView> topAvatarViews = new ArrayList<>();
    public List<TextView> topNicknameTvs = new ArrayList<>();
    public List<LevelUrlView> topLevelViews = new ArrayList<>();
    public List<NobleView> topNobleViews = new ArrayList<>();
    public List<VipView> topVipViews = new ArrayList<>();
    public List<RecyclerView> topLabelRecyclers = new ArrayList<>();
    public List<OfficialIconAdapter> topLabelAdapters = new ArrayList<>();
    public List<TextView> topContributionTvs = new ArrayList<>();
    /**
     * Holds every room from the last response, including the header room, so onClick can find the
     * header room at index 0; it is final and is cleared and refilled on each bind.
     */
    public final List<ChatRoomRankRoomInfo> roomList = new ArrayList<>();

    public TextView rankNumTv;
    public RoundImageView ownerAvatarView;
    public TextView ownerNicknameTv;
    public TextView heatNumTv;
    public TextView topLabelTv;
    public TextView lastNumTv;

    public RelativeLayout topLayout;
    public ArgbEvaluator argbEvaluator;
    /**
     * Running sum of the vertical scroll deltas since the listener was attached; it is the only
     * input to the top bar colour.
     */
    public int scrollOffset = 0;
    /**
     * Offset in pixels at which the top bar reaches its full colour; for example, an offset of 300
     * gives a fraction of 0.5.
     */
    public final float scrollThreshold = 600F;

    /**
     * Both values are written to the fields and also put in the arguments, which onCreate reads
     * back into the fields (so a fragment the system recreates keeps them). installViews, which
     * runs after onCreate, reads isOwnRank to pick the divider and the bottom bar.
     */
    public static RoomRankingFragment newInstance(int rankType, boolean isOwnRank) {
        RoomRankingFragment fragment = new RoomRankingFragment();
        fragment.rankType = rankType;
        fragment.isOwnRank = isOwnRank;
        Bundle args = new Bundle();
        args.putInt("rankType", rankType);
        args.putBoolean("isOwnRank", isOwnRank);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each key falls back to the current field value, so a missing key keeps what newInstance set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            rankType = args.getInt("rankType", rankType);
            isOwnRank = args.getBoolean("isOwnRank", isOwnRank);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_ranking_item;
    }

    /**
     * initRecyclerView must come before initHeaderView, because the header is inflated against
     * rankRecyclerView and handed to the adapter, and both are null until initRecyclerView runs.
     */
    @Override
    public void installViews() {
        topLayout = findViewById(R.id.top_layout);
        initRecyclerView();
        initHeaderView();

        findViewById(R.id.mine_info_layout).setOnClickListener(v -> {

        });

        // The bar stays hidden for the own-room ranking; bindMineRoomInfo can hide it later but
        // never shows it again.
        findViewById(R.id.mine_info_layout).setVisibility(isOwnRank ? View.GONE : View.VISIBLE);

        rankNumTv = findViewById(R.id.num_tv);
        ownerAvatarView = findViewById(R.id.avater_riv);
        ownerNicknameTv = findViewById(R.id.nickname_tv);
        topLabelTv = findViewById(R.id.top_label_tv);
        heatNumTv = findViewById(R.id.content_tv);
        lastNumTv = findViewById(R.id.last_num_tv);
    }

    /**
     * avatarWingView is null until initHeaderView runs, so a hint that arrives earlier is ignored;
     * after that, the wing animation runs only while the page is visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (avatarWingView != null) {
            if (isVisibleToUser) {
                avatarWingView.startWingAnimation();
            } else {
                avatarWingView.stopWingAnimation();
            }
        }
    }

    @Override
    public void netWorkRequest() {
        requestRankList();
    }

    /**
     * Only the header's first-room slot is handled here; list rows use the adapter's item click
     * listener instead.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.user_layout1) {
            // An empty roomList (no response yet, or an empty one) means there is no header room
            // to enter.
            if (roomList.size() < 1) {
                return;
            }
            IChatRoomService service = ARouter.getInstance().navigation(IChatRoomService.class);
            service.enterRoom(String.valueOf(roomList.get(0).getRoomId()));
            return;
        }
    }

    /**
     * A null response or a null room list returns without touching any view. An empty list leaves
     * the header as it was but still clears roomList and binds the own-room bar. For example, five
     * rooms put room 0 in the header and rooms 1 to 4 in the adapter.
     */
    public void bindRankResponse(ChatRoomRankResponse response) {
        if (response == null) {
            return;
        }

        List<ChatRoomRankRoomInfo> listRoom = response.getRoomList();

        if (listRoom == null) {
            return;
        }
        if (listRoom.size() > 0) {
            final ChatRoomRankRoomInfo roomInfo = listRoom.get(0);
            // Loads the room icon inside the first-place frame with its two wing images; the
            // animation starts straight away, and setUserVisibleHint later stops or restarts it.
            avatarWingView.loadAvatar(roomInfo.getRoomIcon(),
                    R.mipmap.icon_room_rank_num_one_avatar_frame,
                    R.mipmap.icon_room_rank_left_wing,
                    R.mipmap.icon_room_rank_right_wing);
            avatarWingView.startWingAnimation();
            firstNameTv.setText(roomInfo.getRoomName());
            firstNumTv.setText(roomInfo.getHeatNum());

            if (roomInfo.getUserInfoList() != null) {
                // The users block is shown only when the header room has a user list; bindTopRoom
                // ignores users beyond the third.
                topRootLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < roomInfo.getUserInfoList().size(); i++) {
                    ChatRoomRankRoomTopsInfo chatRoomRankRoomTopsInfo = roomInfo.getUserInfoList().get(i);
                    bindTopRoom(i, chatRoomRankRoomTopsInfo);
                }
            }
        }

        this.roomList.clear();
        this.roomList.addAll(listRoom);
        if (listRoom.size() > 1) {
            // The adapter only gets the rooms after the first; with exactly one room, no new list
            // is passed to it.
            adapter.setList(listRoom.subList(1, listRoom.size()));
        }

        // The own-room bar is bound last, whatever the size of the list.
        bindMineRoomInfo(response.getUserRoom());
    }

    /**
     * A null info hides the bar. Rank 0 shows "-" and the heat still needed to get onto the list.
     * Ranks 1 to 3 show a medal image with empty text. Any higher rank shows its number with no
     * background; for example, rank 7 shows "7" and the gap to the room above.
     */
    public void bindMineRoomInfo(ChatRoomRankMineRoomInfo info) {
        if (info == null) {
            findViewById(R.id.mine_info_layout).setVisibility(View.GONE);
            return;
        }

        ImageLoadUtil.loadImageAdjusted(mActivity, info.getRoomIcon(), ownerAvatarView);

        ownerNicknameTv.setText(info.getRoomName());

        if (info.getRankNo() == 0) {//没有上榜
            rankNumTv.setText("-");
            // Background resource 0 clears a medal left by an earlier bind.
            rankNumTv.setBackgroundResource(0);
            topLabelTv.setText("未上榜");
            lastNumTv.setVisibility(View.VISIBLE);
            lastNumTv.setText("距上榜还差\t" + info.getDiffHeatNum());
        } else {
            if (info.getRankNo() == 1) {
                rankNumTv.setText("");
                rankNumTv.setBackgroundResource(R.mipmap.icon_rank_num_one);
            } else if (info.getRankNo() == 2) {
                rankNumTv.setText("");
                rankNumTv.setBackgroundResource(R.mipmap.icon_rank_num_two);
            } else if (info.getRankNo() == 3) {
                rankNumTv.setText("");
                rankNumTv.setBackgroundResource(R.mipmap.icon_rank_num_three);
            } else {
                rankNumTv.setText(String.valueOf(info.getRankNo()));
                rankNumTv.setBackgroundResource(0);
            }
            topLabelTv.setText("已上榜");
            // First place has no room above it, so the gap line is hidden.
            if (info.getRankNo() == 1) {
                lastNumTv.setVisibility(View.GONE);
            } else {
                lastNumTv.setVisibility(View.VISIBLE);
                lastNumTv.setText("距上一名还差\t" + info.getDiffHeatNum());
            }
        }

        // Heat and the hot icon are shown whether or not the room is ranked.
        heatNumTv.setText(info.getHeatNum());
        heatNumTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_rank_room_hot, 0);
    }

    /**
     * Only onSuccess is overridden here, so no view changes on this path unless the call succeeds.
     */
    public final void requestRankList() {
        BizLayer.getInstance().getSayuModule().getRoomRankingList(this.rankType, isOwnRank, new AresSubscriber<ChatRoomRankResponse>() {
            @Override
            public void onSuccess(ChatRoomRankResponse subscriberResult) {
                bindRankResponse(subscriberResult);
            }
        });
    }

    public final void initHeaderView() {
        // Inflated with rankRecyclerView as parent but not attached, so it gets layout params from
        // the list while the adapter decides where it is placed.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_room_ranking, rankRecyclerView, false);
        // Routes header taps to this fragment's onClick, which checks for the user_layout1 id.
        headerView.findViewById(R.id.user_layout1).setOnClickListener(this);
        avatarWingView = headerView.findViewById(R.id.view_avatar_wing);
        firstNameTv = headerView.findViewById(R.id.name_tv1);
        firstNumTv = headerView.findViewById(R.id.num_tv1);

        topRootLayout = headerView.findViewById(R.id.root_room_rank_top);

        topContainers.add(headerView.findViewById(R.id.layout_room_rank_top_1));
        topContainers.add(headerView.findViewById(R.id.layout_room_rank_top_2));
        topContainers.add(headerView.findViewById(R.id.layout_room_rank_top_3));
        topAvatarViews.add(headerView.findViewById(R.id.iv_room_rank_top_1_avatar));
        topAvatarViews.add(headerView.findViewById(R.id.iv_room_rank_top_2_avatar));
        topAvatarViews.add(headerView.findViewById(R.id.iv_room_rank_top_3_avatar));
        topNicknameTvs.add(headerView.findViewById(R.id.iv_room_rank_top_1_nickname));
        topNicknameTvs.add(headerView.findViewById(R.id.iv_room_rank_top_2_nickname));
        topNicknameTvs.add(headerView.findViewById(R.id.iv_room_rank_top_3_nickname));

        topLevelViews.add(headerView.findViewById(R.id.charm_room_rank_top_1_level));
        topLevelViews.add(headerView.findViewById(R.id.charm_room_rank_top_2_level));
        topLevelViews.add(headerView.findViewById(R.id.charm_room_rank_top_3_level));

        topNobleViews.add(headerView.findViewById(R.id.medal_room_rank_top_1_svga));
        topNobleViews.add(headerView.findViewById(R.id.medal_room_rank_top_2_svga));
        topNobleViews.add(headerView.findViewById(R.id.medal_room_rank_top_3_svga));

        topVipViews.add(headerView.findViewById(R.id.vip_view_room_rank_top_1));
        topVipViews.add(headerView.findViewById(R.id.vip_view_room_rank_top_2));
        topVipViews.add(headerView.findViewById(R.id.vip_view_room_rank_top_3));

        topLabelRecyclers.add(headerView.findViewById(R.id.off_label_rv_room_rank_top_1));
        topLabelRecyclers.add(headerView.findViewById(R.id.off_label_rv_room_rank_top_2));
        topLabelRecyclers.add(headerView.findViewById(R.id.off_label_rv_room_rank_top_3));

        topContributionTvs.add(headerView.findViewById(R.id.tv_room_rank_top_1_contribution));
        topContributionTvs.add(headerView.findViewById(R.id.tv_room_rank_top_2_contribution));
        topContributionTvs.add(headerView.findViewById(R.id.tv_room_rank_top_3_contribution));

        // The header's position in the adapter comes from RoomRankAdapter.
        adapter.setHeaderView(headerView);
    }

    public final void initRecyclerView() {
        rankRecyclerView = findViewById(R.id.list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rankRecyclerView.setLayoutManager(layoutManager);
        adapter = new RoomRankAdapter();
        // Reads isOwnRank, so onCreate must already have restored it from the arguments.
        adapter.setHideDivider(isOwnRank);
        rankRecyclerView.setAdapter(adapter);
        argbEvaluator = new ArgbEvaluator();
        rankRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // tracks how far the list is from where it started.
                scrollOffset += dy;

                // Fade the top bar in as the list scrolls down
                int colorStart = ContextCompat.getColor(mActivity, R.color.transparent);
                int colorTarget = ContextCompat.getColor(mActivity, R.color.color_3685ED);
                int colorTransition;
                // Below 0 the bar is fully transparent, and above 600 it is the full target
                // colour. In between, the ArgbEvaluator blends the two; for example, an offset of
                // 150 gives a fraction of 0.25, a quarter of the way toward the target.
                if (scrollOffset < 0){
                    colorTransition = ContextCompat.getColor(mActivity, R.color.transparent);
                }else if (scrollOffset > scrollThreshold){
                    colorTransition = colorTarget;
                }else{
                    float fraction = scrollOffset / scrollThreshold;
                    colorTransition = (int) argbEvaluator.evaluate(fraction, colorStart, colorTarget);
                }
                topLayout.setBackgroundColor(colorTransition);
            }
        });

        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // The item comes from the adapter's own data, the rooms after the first, so the index
            // is not looked up in roomList.
            ChatRoomRankRoomInfo info = (ChatRoomRankRoomInfo) baseQuickAdapter.getItem(i);
            IChatRoomService service = ARouter.getInstance().navigation(IChatRoomService.class);
            service.enterRoom(String.valueOf(info.getRoomId()));
        });
    }

    /**
     * Only three slots exist, so any index above 2 is dropped, and a null user leaves that slot's
     * views as they were. Each bound slot is made visible and gets its avatar, name, level, noble,
     * VIP, official icons and contribution.
     */
    public final void bindTopRoom(int index, ChatRoomRankRoomTopsInfo info) {
        if (index > 2) {
            return;
        }
        if (info == null) {
            return;
        }

        ViewGroup container = topContainers.get(index);
        container.setVisibility(View.VISIBLE);

        ImageLoadUtil.loadThumbnailUrl(topAvatarViews.get(index).getContext(),
                info.getAvatar(),
                topAvatarViews.get(index),
                DisplayUtils.dpToPx(70.0F));
        // Each bind replaces the listener, so a tap always opens the profile of the user last
        // bound to that slot.
        topAvatarViews.get(index).setOnClickListener(v -> {
                    openUserProfile(info, v);
        });
        topNicknameTvs.get(index).setText(info.getNickName());

        // The old level image is recycled before a new one is loaded, because the same slot view
        // is reused across binds.
        topLevelViews.get(index).recycleImage();
        topLevelViews.get(index).loadImage(info.getRoleIcon(), DisplayUtils.dpToPx(14.0F));

        topNobleViews.get(index).setUrl(info.getNobleDynamicImage());

        topVipViews.get(index).setVipInfo(info.getVip());

        // Runs after the nickname text is set and colours the name from the user's VIP info.
        VipTextColors.applyChatRoomVipNameColor(topNicknameTvs.get(index), info.getVip());

        // A new horizontal adapter is built on every bind; an empty icon list hides the row, and a
        // null list leaves the row as it was.
        if (info.getOfficialIdentifyIconList() != null) {
            RecyclerView officialRecyclerView = topLabelRecyclers.get(index);
            officialRecyclerView.setLayoutManager(new LinearLayoutManager(officialRecyclerView.getContext(), RecyclerView.HORIZONTAL, false));
            OfficialIconAdapter officialIconAdapter = new OfficialIconAdapter();
            officialIconAdapter.setIconSize(14);
            officialIconAdapter.setList(info.getOfficialIdentifyIconList());
            officialRecyclerView.setAdapter(officialIconAdapter);
            officialRecyclerView.setVisibility(info.getOfficialIdentifyIconList().size() <= 0 ? View.GONE : View.VISIBLE);
        }

        topContributionTvs.get(index).setText(StringUtils.formatNumber(info.getContributionHeatNum()));
    }

    private static void openUserProfile(ChatRoomRankRoomTopsInfo info, View v) {
        UserNavigator.openPersonalDetail(String.valueOf(info.getUid()));
    }
}
