/*
 * Shows a paged, pull-to-refresh list of rooms fetched with request type -3, and above it cards
 * for the user's own room and studio taken from getMyRoom. netWorkRequest and onRefresh both fetch
 * the cards and page 1 of the list; netWorkRequest also shows the loading page, which the list
 * request's final callback hides. The adapter's load-more asks for the page after mCurrentPage,
 * and the page is stored only when a request succeeds. The getMyRoom result is kept in
 * mMyChatRoomInfo, which onClick reads when the user taps a card's edit, status or create views.
 */
package com.eltalin.room.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.GradeInfo;
import com.eltalin.base.network.entity.MyChatRoomInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.chatroom.GetChatRoomListRequest;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.rxbus.main.TabSwitchEvent;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.chatroom.adapter.ChatRoomListAdapter;
import app.util.CacheStore;
import app.chatroom3.ChatRoomUtil;
import app.room.dialog.RealNameDialog;
import app.route.ChatRoomRouter;
import app.util4.ArrayCache;
import app.util4.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏房间
 */
@Keep
public class StorageRoomFragment extends BaseLazyFragment implements OnRefreshListener {

    @Autowired
    IChatRoomService chatRoomService;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mListRv;
    private LinearLayout llMyRoom;
    private ChatRoomListAdapter storageRoomAdapter;
    /**
     * Holds the latest getMyRoom result, replaced on each success, even by null; onClick reads its
     * certification flag and room id.
     */
    private MyChatRoomInfo mMyChatRoomInfo;

    public static StorageRoomFragment getInstance() {
        return new StorageRoomFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_room;
    }

    @Override
    public void installViews() {
        llMyRoom = (LinearLayout) findViewById(R.id.layout_my_room);
        // The fragment-level ll_main is hidden, while each card inflated by addMyRoom carries its
        // own visible ll_main.
        findViewById(R.id.ll_main).setVisibility(View.GONE);
        // These views share this fragment as their listener, and onClick(int) below branches on
        // the same ids.
        findViewById(R.id.checking_tv).setOnClickListener(this);
        findViewById(R.id.ll_check_failure).setOnClickListener(this);
        findViewById(R.id.fl_editor).setOnClickListener(this);
        findViewById(R.id.ll_main).setOnClickListener(this);
        findViewById(R.id.ll_create_room).setOnClickListener(this);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        mRefreshLayout.setOnRefreshListener(this);
        mListRv = findViewById(R.id.list_rv);
        mListRv.setLayoutManager(new LinearLayoutManager(mActivity));
        storageRoomAdapter = new ChatRoomListAdapter();
        mListRv.setAdapter(storageRoomAdapter);
        mListRv.setNestedScrollingEnabled(true);
        // 开启加载更多功能
        storageRoomAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getHttpData(mCurrentPage + 1));
        storageRoomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // The entrance tag and list position are written onto the item itself before it is
                // handed to the service. Only taps on ll_layout (the row) open a room.
                ChatRoomBasicInfo chatRoomBasicInfo = (ChatRoomBasicInfo) baseQuickAdapter.getData().get(i);
                chatRoomBasicInfo.setEntrance("房间-收藏");
                chatRoomBasicInfo.setRoom_index(i);
                if (view.getId() == R.id.ll_layout) {
                    // Rooms that need a password go through updateRoomInfo and others through
                    // createRoom, each with the row's id and the tagged item.
                    if (chatRoomBasicInfo.isNeedPwd()) {
                        chatRoomService.updateRoomInfo(chatRoomBasicInfo.getRoomid(), chatRoomBasicInfo);
                    } else {
                        chatRoomService.createRoom(chatRoomBasicInfo.getRoomid(), chatRoomBasicInfo);
                    }
                }
            }
        });
        NestedScrollView nestedScrollView = findViewById(R.id.nsv_scroll);
        observerRxBus(TabSwitchEvent.class, event -> {
            // Reacts only to tab index 2, and only when the first value in ArrayCache slot 2 is 0.
            // Both scroll views then return to the top, and autoRefresh runs onRefresh through the
            // listener set above.
            if (event.getTabIndex() == 2 && ArrayCache.getInstance().get(2)[0] == 0) {
                if (nestedScrollView != null) {
                    nestedScrollView.scrollTo(0, 0);
                }
                // The count check skips scrolling an empty list.
                if (mListRv.getAdapter() != null && mListRv.getAdapter().getItemCount() > 0) {
                    mListRv.scrollToPosition(0);
                }
                this.mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public boolean isRegisterSoftInputChangeLister() {
        return false;
    }

    @Override
    public void netWorkRequest() {
        // Only the first load shows the loading page; a pull-down refresh uses the header instead.
        // hideLayoutPage in the list request's final callback removes the loading page.
        showLoadingView();
        getMyChatRoom();
        getHttpData(1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getMyChatRoom();
        getHttpData(1);
    }

    /**
     * 获取房间列表
     */
    private void getHttpData(int page) {
        // The page is recorded when the request succeeds. Load-more asks for mCurrentPage + 1, so
        // after loading page 2 the next load-more asks for page 3.
        GetChatRoomListRequest request = new GetChatRoomListRequest();
        request.setPage(page);
        request.setSize(PAGE_SIZE);
        // PAGE_SIZE is also the threshold in onSuccess: a reply shorter than it ends load-more.
        request.setType(-3);
        BizLayer.getInstance().getChatRoomModule().getChatRoomList(request, new AresSubscriber<ArrayList<ChatRoomBasicInfo>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomBasicInfo> results) {
                StorageRoomFragment.this.mCurrentPage = page;
                // A null reply is treated as an empty page, so page 1 shows the empty text and the
                // size check ends paging.
                if (results == null) {
                    results = new ArrayList<>();
                }
                if (page == 1) {
                    // The old empty view is removed first and set again only when page 1 is empty,
                    // so a refresh that finds rooms shows the list.
                    storageRoomAdapter.removeEmptyView();
                    if (results.isEmpty()) {
                        storageRoomAdapter.setEmptyView(getEmptyView("没有收藏"));
                    }
                    storageRoomAdapter.setList(results);
                } else {
                    // Later pages go to the adapter's upsertData; only page 1 replaces the whole
                    // list with setList.
                    storageRoomAdapter.upsertData(results);
                }
                storageRoomAdapter.getLoadMoreModule().loadMoreComplete();
                if (results.size() < PAGE_SIZE) {
                    storageRoomAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // A failed page 1 shows the same empty text as an empty result. A failed later
                // page marks load-more as failed and keeps mCurrentPage where it was.
                if (page == 1) {
                    storageRoomAdapter.setEmptyView(getEmptyView("没有收藏"));
                } else {
                    storageRoomAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public boolean onErrorToast() {
                return true;
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                hideLayoutPage();
                // Both the refresh and load-more states of the refresh layout are finished
                // whatever the result.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 获取我的房间
     */
    private void getMyChatRoom() {
        BizLayer.getInstance().getChatRoomModule().getMyRoom(new AresSubscriber<MyChatRoomInfo>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(MyChatRoomInfo o) {
                mMyChatRoomInfo = o;
                // Old cards are removed first, so repeated refreshes do not stack copies of the
                // same room.
                llMyRoom.removeAllViews();
                //我的房间
                if (o != null && o.getMyRoom() != null) {
                    // An own room becomes a type 1 card and hides the create-room entry; without
                    // one, that entry is shown. A studio, if present, is added after it as a type
                    // 2 card.
                    MyChatRoomInfo.MyRoomBean myRoom = o.getMyRoom();
                    addMyRoom(myRoom, 1);
                    findViewById(R.id.ll_create_room).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_create_room).setVisibility(View.VISIBLE);
                }
                //工作室
                if (o != null && o.getStudio() != null) {
                    MyChatRoomInfo.MyRoomBean studio = o.getStudio();
                    addMyRoom(studio, 2);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure, the previous cards and mMyChatRoomInfo stay as they were.
                super.onError(code, msg);
            }
        });
    }

    /**
     * Folds the statuses of the first three review entries into one value. It gives -1 with no
     * reviews, the shared status when all three match, -1 when all three are nonzero but differ,
     * and 0 otherwise. For example, 2,2,2 gives 2, 1,2,1 gives -1 and 0,2,1 gives 0. A non-empty
     * list is expected to hold at least three entries.
     */
    private int getRoomStatus(MyChatRoomInfo myChatRoomInfo) {
        List<MyChatRoomInfo.ReviewListBean> reviewList = myChatRoomInfo.getReviewList();
        if (reviewList == null || reviewList.size() == 0) {
            return -1;
        }
        int status_0 = reviewList.get(0).getStatus();
        int status_1 = reviewList.get(1).getStatus();
        int status_2 = reviewList.get(2).getStatus();
        if (status_0 == status_1 && status_1 == status_2) {
            return status_0;
        }
        if (status_0 != 0 && status_1 != 0 && status_2 != 0) {
            return -1;
        }
        return 0;
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        // Taps on the status and editor views of the fragment and of a type 1 card all land here.
        // An uncertified account gets a dialog whose confirm stores relaname_setting as 1 and
        // opens real-name with 0. A certified account opens the room editor with the own room's id
        // as text.
        if (id == R.id.checking_tv || id == R.id.ll_check_failure || id == R.id.fl_editor) {
            if (!mMyChatRoomInfo.isIfCertified()) {
                DialogUtils.showTitledDialog(mActivity,
                        mActivity.getString(R.string.str_authentication)
                        , getString(R.string.room_authentication_label)
                        , mActivity.getString(R.string.cancel)
                        , mActivity.getString(R.string.str_go_auth), new DialogUtils.DialogCallback() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onSureClick() {
                                CacheStore.getInstance().putInt("relaname_setting",1);
                                ChatRoomRouter.openRealName(0);
                            }
                        });
            } else {
                ChatRoomRouter.openChatRoomEdit(mMyChatRoomInfo.getMyRoom().getRoomId() + "");
            }
        } else if (id == R.id.ll_main) {
            // Joins the own room through ChatRoomUtil; card rows have their own listener, which
            // calls chatRoomService.enterRoom instead.
            ChatRoomUtil.joinRoom(mMyChatRoomInfo.getMyRoom().getRoomId());
        } else if (id == R.id.ll_create_room) {
            PersonalDetail personalDetail = UserCache.getPersonalDetail();
            // Creating a room needs a verified cached profile; a missing profile counts as
            // unverified and opens RealNameDialog.
            if (personalDetail != null && personalDetail.isVerified()) {
                ChatRoomRouter.openCreateNewRoom();
            } else {
                BaseDialogFragment.showDialog(mActivity, RealNameDialog.class);
            }
        }
    }

    /**
     * Builds one card, for the own room (type 1) or a studio (any other type), and appends it to
     * llMyRoom. The type sets the background, the voice or video label, and where the edit and
     * status views lead. The row itself always enters the room through chatRoomService.
     */
    private void addMyRoom(MyChatRoomInfo.MyRoomBean myRoom, int type) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_storage_room, null);
        View layoutBg = view.findViewById(R.id.layout_bg);
        if (type == 1) {
            layoutBg.setBackground(getResources().getDrawable(R.drawable.round_my_room_label_bg));
        } else {
            layoutBg.setBackground(getResources().getDrawable(R.drawable.video_tv_bg));
        }
        view.findViewById(R.id.ll_main).setVisibility(View.VISIBLE);
        final View layoutFl = view.findViewById(R.id.fl_editor);
        view.findViewById(R.id.room_icon_anim).setVisibility(View.GONE);
        RoundImageView roundImageView = (RoundImageView) view.findViewById(R.id.avatar_riv);
        ImageLoadUtil.loadImageQuiet(roundImageView.getContext(), myRoom.getIcon(), roundImageView, R.mipmap.default_photo);
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        TextView myRoomLabel = (TextView) view.findViewById(R.id.my_room_label_tv);
        myRoomLabel.setText(type == 1 ? "语音房" : "视频房");
        titleTv.setText(myRoom.getTitle());
        TextView hostTv = (TextView) view.findViewById(R.id.host_tv);
        hostTv.setText("主持 " + myRoom.getCompereUserName());
        // An empty host name replaces the text just set with the no-host text.
        if (TextUtils.isEmpty(myRoom.getCompereUserName())) {
            hostTv.setText("暂无主持");
        }
        TextView roomParticipate = (TextView) view.findViewById(R.id.room_participate_tv);
        roomParticipate.setText(String.valueOf(myRoom.getNumberOfPeople()));
        TextView tvRoomHeat = (TextView) view.findViewById(R.id.tv_room_heat);
        tvRoomHeat.setText(String.valueOf(myRoom.getHeatPower()));
        GradeInfo gradeInfo = myRoom.getGradeInfo();
        ImageView levelIv = (ImageView) view.findViewById(R.id.user_level_label_iv);
        // The level badge is shown only when the grade info has a non-empty icon URL; otherwise it
        // is hidden.
        if (gradeInfo != null && !TextUtils.isEmpty(gradeInfo.getIcon())) {
            levelIv.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageSimple(levelIv.getContext(), gradeInfo.getIcon(), levelIv);
        } else {
            levelIv.setVisibility(View.GONE);
        }
        layoutFl.setVisibility(View.VISIBLE);
        // Type 1 cards send these three views to onClick(int), which checks certification first.
        // Other cards open the editor for their own room id directly, without that check.
        if (type == 1) {
            view.findViewById(R.id.checking_tv).setOnClickListener(this);
            view.findViewById(R.id.ll_check_failure).setOnClickListener(this);
            layoutFl.setOnClickListener(this);
        } else {
            view.findViewById(R.id.checking_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatRoomRouter.openChatRoomEdit(myRoom.getRoomId() + "");
                }
            });
            view.findViewById(R.id.ll_check_failure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatRoomRouter.openChatRoomEdit(myRoom.getRoomId() + "");
                }
            });
            layoutFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatRoomRouter.openChatRoomEdit(myRoom.getRoomId() + "");
                }
            });
        }
        view.findViewById(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRoomService.enterRoom(myRoom.getRoomId());
            }
        });

        llMyRoom.addView(view);
    }

    private void setDefaultRoomViewStatus() {
        // Hides the status and editor views found from the fragment's root, not those inside
        // cards.
        findViewById(R.id.checking_tv).setVisibility(View.GONE);
        findViewById(R.id.ll_check_failure).setVisibility(View.GONE);
        findViewById(R.id.fl_editor).setVisibility(View.GONE);
    }
}
