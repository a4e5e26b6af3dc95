/*
 * Shows a paged list of chat rooms under a header that holds a banner carousel, three featured
 * room slots and two ranking rows of avatars. The first request, a pull-to-refresh and a matching
 * tab-switch event all go through the refresh layout, whose listener resets to page 1 and starts
 * four loads: rooms, banners and both boards. Page 1 puts its first three rooms in the header
 * slots and the rest in the adapter. Load-more merges later pages into the adapter, advancing
 * mCurrentPage before each request and stepping it back on failure. A click on a featured slot or
 * a list row opens the room through mChatRoomService, choosing the call by whether a password is
 * needed.
 */
package com.eltalin.room.fragment;

import app.chatroom.adapter.ChatRoomListAdapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.BannerData;
import com.eltalin.base.network.entity.chatroom.BannerResponse;
import com.eltalin.base.network.entity.chatroom.BroadCastNobleEffect;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankUserInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomUserRankResponse;
import com.eltalin.base.network.entity.chatroom.GetChatRoomListRequest;
import com.eltalin.base.rxbus.main.NobleEffectStatusEvent;
import com.eltalin.base.rxbus.main.TabSwitchEvent;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

import app.route.MainRouter;
import app.route.SayuNavigator;

import app.util.DisplayUtils;

import app.banner3.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.refresh.listener.OnRefreshListener2;

import app.util4.ArrayCache;
import app.util4.ViewUtils;

import app.chatroom3.SvgaImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.refresh.layout.RefreshLayout2;

@Keep
public class RecommendRoomFragment extends BaseLazyFragment implements OnRefreshListener2 {
    /**
     * Filled in by the generated injector through ARouter; it must be injected before any room
     * click, since both click paths call it without a null check.
     */
    @Autowired
    IChatRoomService mChatRoomService;
    private ChatRoomListAdapter roomItemAdapter;
    private RefreshLayout2 mRefreshLayout;
    private RecyclerView mListRv;
    /**
     * 1-based page sent with each room request; reset to 1 by onRefresh, bumped by load-more and
     * stepped back when a later page fails.
     */
    private int mCurrentPage = 1;
    private MZBannerView mMZBannerView;
    /**
     * Backs both the banner pages and the banner click handler, so a click position indexes this
     * list as last replaced by getBanner.
     */
    private List<BannerData> mBannerList = new ArrayList<>();

    /**
     * Inflated once in installViews and reused by every refresh to hold the banner, the three
     * featured slots and the ranking avatars.
     */
    private View headerView;

    /**
     * Tag values passed to setBoard to pick which avatar row a response fills; setBoard compares
     * only against tuHaoBoard, so any other value selects the meili row.
     */
    private int tuHaoBoard = 1;
    private int meiLiBoard = 2;


    private void getBanner() {
        // Asks for banners with a fixed argument of 10; on success the list is replaced, not
        // appended, so each refresh shows only the latest set.
        BizLayer.getInstance().getChatRoomModule().getBannerList(10, new AresSubscriber<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse chatRoomBannerInfoBanner) {
                mBannerList.clear();
                if (chatRoomBannerInfoBanner.getBannerLists() != null) {
                    mBannerList.addAll(chatRoomBannerInfoBanner.getBannerLists());
                }
                // An empty or null response hides the carousel while still handing it the empty
                // list.
                mMZBannerView.setVisibility(mBannerList.size() > 0 ? View.VISIBLE : View.GONE);
                mMZBannerView.setPages(mBannerList, () -> new BannerImageHolder());
                mMZBannerView.start();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
            }
        });
    }

    private void getChatRoomList() {
        GetChatRoomListRequest getChatRoomListRequest = new GetChatRoomListRequest();
        getChatRoomListRequest.setPage(mCurrentPage);
        getChatRoomListRequest.setSize(PAGE_SIZE);
        getChatRoomListRequest.setType(type);
        BizLayer.getInstance().getChatRoomModule().getChatRoomList(getChatRoomListRequest, new AresSubscriber<ArrayList<ChatRoomBasicInfo>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomBasicInfo> chatRoomBasicInfos) {
                // A null body is treated as an empty page so the split and the end-of-data check
                // below still run.
                if (chatRoomBasicInfos == null) {
                    chatRoomBasicInfos = new ArrayList<>();
                }
                // Example: page 1 with 10 rooms sends indices 0 to 2 to the header slots and 3 to
                // 9 to the adapter, replacing whatever the list held before.
                if (mCurrentPage == 1) {
                    List<ChatRoomBasicInfo> topHot = new ArrayList<>();
                    List<ChatRoomBasicInfo> goodHot = new ArrayList<>();
                    for (int i = 0; i < chatRoomBasicInfos.size(); i++) {
                        if (i < 3) {
                            topHot.add(chatRoomBasicInfos.get(i));
                        } else {
                            goodHot.add(chatRoomBasicInfos.get(i));
                        }

                    }
                    initTopChatRoom(headerView, topHot);
                    roomItemAdapter.setList(goodHot);
                } else {
                    // Later pages are merged through upsertData rather than replacing the list
                    // built from page 1.
                    roomItemAdapter.upsertData(chatRoomBasicInfos);
                }

                mListRv.setItemViewCacheSize(0);
                // The load-more state is closed first; a page shorter than PAGE_SIZE then marks
                // the end, so with a page size of 20 a page of 7 stops further load-more calls
                // until a refresh.
                roomItemAdapter.getLoadMoreModule().loadMoreComplete();
                if (chatRoomBasicInfos.size() < PAGE_SIZE) {
                    roomItemAdapter.getLoadMoreModule().loadMoreEnd(true);
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // Only a failed load-more is undone: the page steps back so the next load-more
                // asks for the same page again. A failed page 1 leaves the list as it was.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    roomItemAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public boolean onErrorToast() {
                return true;
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Stops the refresh spinner and reveals the list, which installViews hides until
                // the first room response arrives.
                mRefreshLayout.finishRefresh();
                if (mListRv.getVisibility() == View.GONE)
                    mListRv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Room category read from the "type" argument in installViews and sent with every room
     * request.
     */
    private int type;

    /**
     * installViews reads the value back from these arguments with no fallback, so the fragment
     * should be created through this factory.
     */
    public static RecommendRoomFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        RecommendRoomFragment recommendRoomFragment = new RecommendRoomFragment();
        recommendRoomFragment.setArguments(bundle);
        return recommendRoomFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void netWorkRequest() {
        // Shows the loading view and lets the refresh layout start the load through its listener,
        // which is this fragment's onRefresh; mRefreshLayout must already be set by installViews.
        showLoadingView();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void installViews() {
        mLlBaseRoot.setBackgroundColor(Color.TRANSPARENT);
        type = getArguments().getInt("type");
        mRefreshLayout = (RefreshLayout2) findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        mRefreshLayout.setOnRefreshListener(this);//下拉刷新事件监听
        mListRv = (RecyclerView) findViewById(R.id.list_rv);
        roomItemAdapter = new ChatRoomListAdapter();
        mListRv.setAdapter(roomItemAdapter);
        mListRv.setItemViewCacheSize(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mListRv.setLayoutManager(linearLayoutManager);
        // Kept hidden until the first room request finishes, when onFinallyEnd shows it.
        mListRv.setVisibility(View.GONE);

        // Inflated against the RecyclerView for its layout params but not attached, because the
        // adapter adds it as a header.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_recommend, mListRv, false);
        roomItemAdapter.addHeaderView(headerView);
        // Turning off clipping on the header container lets header children, such as the enlarged
        // slot borders, draw past their parents' bounds.
        roomItemAdapter.getHeaderLayout().setClipChildren(false);
        roomItemAdapter.getHeaderLayout().setClipToPadding(false);


        roomItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Ignores taps that ViewUtils.isRapidClick reports as coming too quickly.
                if (ViewUtils.isRapidClick()) {
                    return;
                }
                ChatRoomBasicInfo chatRoomBasicInfo = roomItemAdapter.getItem(position);
                // Tags the room with a fixed entrance label and its list position before it is
                // handed to the service.
                chatRoomBasicInfo.setEntrance("房间-热门");
                chatRoomBasicInfo.setRoom_index(position);
                // Password rooms go through updateRoomInfo and open rooms through createRoom; the
                // featured slots in resetRoom use the same branch.
                if (chatRoomBasicInfo.isNeedPwd()) {
                    mChatRoomService.updateRoomInfo(chatRoomBasicInfo.getRoomid(), chatRoomBasicInfo);
                } else {
                    mChatRoomService.createRoom(chatRoomBasicInfo.getRoomid(), chatRoomBasicInfo);
                }
            }
        });
        roomItemAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; getChatRoomList's onError steps it back
                // if this page fails.
                mCurrentPage++;
                getChatRoomList();
            }
        });
        initBanner(headerView);
        initRank(headerView);

        // When a noble effect starts or ends in a room, the first list row with the same room id
        // gets the effect's icon URL or an empty string, and only that row is redrawn. The three
        // header slots are not scanned here.
        observerRxBus(NobleEffectStatusEvent.class, nobleEffectStatusEvent -> {
            BroadCastNobleEffect broadCastNobleEffect = nobleEffectStatusEvent.getBroadCastNobleEffect();
            List<ChatRoomBasicInfo> dataList = roomItemAdapter.getData();
            for (int i = 0, size = dataList.size(); i < size; i++) {
                ChatRoomBasicInfo roomBasicInfo = dataList.get(i);
                if (roomBasicInfo.getRoomid().equals(broadCastNobleEffect.getRoomId())) {
                    roomBasicInfo.setNobleSpecialEffect(broadCastNobleEffect.isEnter() ? broadCastNobleEffect.getIconUrl() : "");
                    // offset by one for the header view
                    roomItemAdapter.notifyItemChanged(i + 1);
                    break;
                }
            }
        });
        observerRxBus(TabSwitchEvent.class, tabSwitchEvent -> {
            // Reacts only to tab index 2 when the first entry of ArrayCache slot 2 equals 1; it
            // scrolls to the top when rows exist and then triggers a full refresh.
            if (tabSwitchEvent.getTabIndex() == 2 && ArrayCache.getInstance().get(2)[0] == 1) {
                if (mListRv.getAdapter() != null && mListRv.getAdapter().getItemCount() > 0) {
                    mListRv.scrollToPosition(0);
                }
                mRefreshLayout.autoRefresh();
            }
        });

        headerView.findViewById(R.id.rank_tuhao_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rank headers open the same top list screen and differ only in the last
                // argument, 2 here and 1 for the meili layout.
                SayuNavigator.openSayuTopListTyped(false, -1, 2);
            }
        });

        headerView.findViewById(R.id.rank_meili_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SayuNavigator.openSayuTopListTyped(false, -1, 1);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout2 refreshLayout) {
        // Every refresh restarts at page 1 and reloads rooms, banners and both boards side by
        // side; only the room request's onFinallyEnd stops the spinner.
        mCurrentPage = 1;
        getHttpData();
    }

    private void getHttpData() {
        hideLayoutPage();
        getChatRoomList();
        getBanner();
        getLeaderBoard();
    }

    private void initBanner(View headerView) {
        mMZBannerView = (MZBannerView) headerView.findViewById(R.id.banner_view);
        mMZBannerView.setIndicatorRes(R.drawable.tab_advertise_unselected, R.drawable.tab_advertise_selected);
        mMZBannerView.setVisibility(View.GONE);
        mMZBannerView.setCanLoop(true);
        // The click reads mBannerList at click time, so it follows the latest banners loaded by
        // getBanner.
        mMZBannerView.setBannerPageClickListener((view, position) -> MainRouter.openWeb(mBannerList.get(position).getLink()));
    }

    private void initTopChatRoom(View headerView, List<ChatRoomBasicInfo> roomList) {
        // Only positions 0 to 2 have header slots, and the slot views are looked up again on every
        // call; a list shorter than three leaves the remaining slots showing their previous rooms.
        for (int i = 0; i < roomList.size(); i++) {
            ChatRoomBasicInfo chatRoomBasicInfo = roomList.get(i);
            switch (i) {
                case 0:
                    resetRoom(chatRoomBasicInfo, headerView.findViewById(R.id.riv_1), headerView.findViewById(R.id.tv_fire_1), headerView.findViewById(R.id.image_custom_lable),
                            headerView.findViewById(R.id.llRoomType), (TextView) headerView.findViewById(R.id.tv_chatroom_type), (ImageView) headerView.findViewById(R.id.recommend_lock_iv),
                            (TextView) headerView.findViewById(R.id.tv_room_people_num), (ImageView) headerView.findViewById(R.id.iv_room_anim_1), (TextView) headerView.findViewById(R.id.ellipsizeTextView),
                            headerView.findViewById(R.id.viewBorder));
                    break;
                case 1:
                    resetRoom(chatRoomBasicInfo, headerView.findViewById(R.id.riv_2), headerView.findViewById(R.id.tv_fire_2), headerView.findViewById(R.id.image_custom_lable2),
                            headerView.findViewById(R.id.llRoomType2), (TextView) headerView.findViewById(R.id.tv_chatroom_type2), (ImageView) headerView.findViewById(R.id.recommend_lock_iv2),
                            (TextView) headerView.findViewById(R.id.tv_room_people_num2), (ImageView) headerView.findViewById(R.id.iv_room_anim_2), (TextView) headerView.findViewById(R.id.ellipsizeTextView2),
                            headerView.findViewById(R.id.viewBorder2));
                    break;
                case 2:
                    resetRoom(chatRoomBasicInfo, headerView.findViewById(R.id.riv_3), headerView.findViewById(R.id.tv_fire_3), headerView.findViewById(R.id.image_custom_lable3),
                            headerView.findViewById(R.id.llRoomType3), (TextView) headerView.findViewById(R.id.tv_chatroom_type3), (ImageView) headerView.findViewById(R.id.recommend_lock_iv3),
                            (TextView) headerView.findViewById(R.id.tv_room_people_num3), (ImageView) headerView.findViewById(R.id.iv_room_anim_3), (TextView) headerView.findViewById(R.id.ellipsizeTextView3),
                            headerView.findViewById(R.id.viewBorder3));
                    break;
            }
        }
    }

    /**
     * Binds one featured slot; because the same views are rebound on every refresh, each step
     * either sets or clears state, and the attach listener is swapped through the view tag.
     */
    private void resetRoom(ChatRoomBasicInfo chatRoomBasicInfo, RoundImageView backgroundRiv, TextView fireCountTv, ImageView chatRoomLabelFlagIv,
                           LinearLayout ll_chatroom_type, TextView tv_chatroom_type, ImageView iv_recommend_lock, TextView tvRoomPeopleNum, ImageView iv_gif_ing, TextView tvRoomInfo, SVGAImageView viewBorder) {
        // A room without label info hides the label icon, so a slot reused from a labeled room
        // does not keep the old icon.
        if (null != chatRoomBasicInfo.getLabelInfo()) {
            chatRoomLabelFlagIv.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageSimple(getContext(), chatRoomBasicInfo.getLabelInfo().getIcon(), chatRoomLabelFlagIv);
        } else {
            chatRoomLabelFlagIv.setVisibility(View.GONE);
        }
        ImageLoadUtil.loadImageQuiet(getContext(), chatRoomBasicInfo.getIcon(), backgroundRiv, R.mipmap.default_photo);
        ImageLoadUtil.loadResourceGifLoop(getContext(), R.mipmap.gif_room_ing, iv_gif_ing);
        tv_chatroom_type.setText(chatRoomBasicInfo.getLabel());
        // Roomtype 2 gets one background; every other value falls through to the second.
        if (chatRoomBasicInfo.getRoomtype() == 2) {
            ll_chatroom_type.setBackgroundResource(R.drawable.chatroom_type_jiao_you);
        } else {
            ll_chatroom_type.setBackgroundResource(R.drawable.chatroom_type_chang_ge);
        }
        iv_recommend_lock.setVisibility(chatRoomBasicInfo.isNeedPwd() ? View.VISIBLE : View.GONE);
        // The heat value is turned into text and a fixed label substring is removed from it before
        // display.
        fireCountTv.setText(String.valueOf(chatRoomBasicInfo.getTheHeat()).replace("热力", ""));
        tvRoomPeopleNum.setText(String.valueOf(chatRoomBasicInfo.getNum()));
        tvRoomInfo.setText(chatRoomBasicInfo.getTitle());
        // The border starts hidden on every bind; the attach listener below decides whether an
        // effect is loaded into it.
        viewBorder.setVisibility(View.GONE);
        // Posted so it runs after the image has been laid out and has a real size; the border
        // params become 10 percent larger, e.g. a 200 by 100 image gives 220 by 110.
        backgroundRiv.post(() -> {
            ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) viewBorder.getLayoutParams());
            layoutParams.height = (int) (backgroundRiv.getHeight() + backgroundRiv.getHeight() * 0.1f);
            layoutParams.width = (int) (backgroundRiv.getWidth() + backgroundRiv.getWidth() * 0.1f);
        });
        //贵族进房特效，SVGA渲染
        if (viewBorder.getTag() != null) {
            // The previous bind's listener is kept in the tag and removed first, so a rebound slot
            // does not keep listeners for rooms it no longer shows.
            viewBorder.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) viewBorder.getTag());
        }
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // The effect loads on attach, or at bind when already attached. An empty effect
                // keeps the border hidden.
                if (!TextUtils.isEmpty(chatRoomBasicInfo.getNobleSpecialEffect())) {
                    SvgaImageLoader.loadImage(viewBorder, chatRoomBasicInfo.getNobleSpecialEffect());
                } else {
                    viewBorder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        };

        viewBorder.addOnAttachStateChangeListener(listener);
        viewBorder.setTag(listener);
        // A view already in the window gets no new attach callback, so the listener is run once
        // now for the current room.
        if (viewBorder.isAttachedToWindow()) {
            listener.onViewAttachedToWindow(viewBorder);
        }

        // setOnClickListener replaces the previous bind's handler, so the slot opens the room it
        // was bound to last.
        backgroundRiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isRapidClick()) {
                    return;
                }
                if (chatRoomBasicInfo.isNeedPwd()) {
                    mChatRoomService.updateRoomInfo(chatRoomBasicInfo.getRoomid(), chatRoomBasicInfo);
                } else {
                    mChatRoomService.createRoom(chatRoomBasicInfo.getRoomid(), chatRoomBasicInfo);
                }
            }
        });
    }

    private void initRank(View headerView) {
    }

    private void getLeaderBoard() {
        // Converted once and shared by both board requests as the avatar corner radius.
        float bubbleCornerRadius = DisplayUtils.dipToPx(24.0f);
        // The two board requests differ only in the third argument and run independently; each
        // response fills its own row through tuHaoBoard or meiLiBoard.
        BizLayer.getInstance().getSayuModule().getListBoard(false, "2", "2", false, new AresSubscriber<ChatRoomUserRankResponse>() {
            @Override
            public void onSuccess(ChatRoomUserRankResponse chatRoomUserRankResponse) {
                // A null response or list leaves the row's avatars as they were.
                if (chatRoomUserRankResponse != null && chatRoomUserRankResponse.getList() != null) {
                    ArrayList<ChatRoomRankUserInfo> userList = chatRoomUserRankResponse.getList();
                    for (int i = 0; i < userList.size(); i++) {
                        setBoard(headerView, i, userList.get(i), bubbleCornerRadius, tuHaoBoard);
                    }
                }
            }
        });

        BizLayer.getInstance().getSayuModule().getListBoard(false, "2", "1", false, new AresSubscriber<ChatRoomUserRankResponse>() {
            @Override
            public void onSuccess(ChatRoomUserRankResponse chatRoomUserRankResponse) {
                if (chatRoomUserRankResponse != null && chatRoomUserRankResponse.getList() != null) {
                    ArrayList<ChatRoomRankUserInfo> userList = chatRoomUserRankResponse.getList();
                    for (int i = 0; i < userList.size(); i++) {
                        setBoard(headerView, i, userList.get(i), bubbleCornerRadius, meiLiBoard);
                    }
                }
            }
        });
    }

    /**
     * Maps a ranked user to one avatar view: index 0 goes to the views ending in _3, 1 to _2 and 2
     * to _1, so rank order runs against the id suffixes. Indices above 2 are ignored, and all six
     * views are looked up on every call.
     */
    private void setBoard(View headerView, int index, ChatRoomRankUserInfo chatUserInfo, Float bubbleCornerRadius, int type) {
        RoundImageView iv1 = (RoundImageView) headerView.findViewById(R.id.iv_rank_tuhao_3);
        RoundImageView iv2 = (RoundImageView) headerView.findViewById(R.id.iv_rank_tuhao_2);
        RoundImageView iv3 = (RoundImageView) headerView.findViewById(R.id.iv_rank_tuhao_1);

        RoundImageView iv4 = (RoundImageView) headerView.findViewById(R.id.iv_rank_meili_3);
        RoundImageView iv5 = (RoundImageView) headerView.findViewById(R.id.iv_rank_meili_2);
        RoundImageView iv6 = (RoundImageView) headerView.findViewById(R.id.iv_rank_meili_1);
        switch (index) {
            case 0:
                ImageLoadUtil.loadSlimImageWithPlaceholder(getContext(), chatUserInfo.getAvatar(), type == tuHaoBoard ? iv1 : iv4, R.mipmap.default_photo, bubbleCornerRadius);
                break;
            case 1:
                ImageLoadUtil.loadSlimImageWithPlaceholder(getContext(), chatUserInfo.getAvatar(), type == tuHaoBoard ? iv2 : iv5, R.mipmap.default_photo, bubbleCornerRadius);
                break;
            case 2:
                ImageLoadUtil.loadSlimImageWithPlaceholder(getContext(), chatUserInfo.getAvatar(), type == tuHaoBoard ? iv3 : iv6, R.mipmap.default_photo, bubbleCornerRadius);
                break;
        }
    }

}
