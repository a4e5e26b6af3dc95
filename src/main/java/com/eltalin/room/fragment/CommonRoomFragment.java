/*
 * Fragment that shows a paged, pull-to-refresh list of rooms for one type, chosen through
 * getInstance before the views are built. Type -3 wires a GameRoomAdapter fed by getGameRoomList;
 * any other type wires a ChatRoomListAdapter fed by a GetChatRoomListRequest. netWorkRequest and
 * onRefresh load page 1, and the load-more listeners ask for mCurrentPage + 1. Each success
 * replaces the list on page 1 or appends to it otherwise, and records the page. Two RxBus
 * observers patch noble-effect icons in place and trigger a refresh when tab 2 is reselected,
 * while item clicks hand the chosen room to chatRoomService.
 */
package com.eltalin.room.fragment;

import android.graphics.Color;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.adapter.ChatRoomListAdapter;
import app.chatroom.adapter.GameRoomAdapter;
import app.refresh.layout.RefreshLayout2;
import app.refresh.listener.OnRefreshListener2;
import app.room.dialog.GameTypeDialog;
import app.util4.ArrayCache;
import app.util4.PageTracker;
import app.util4.ViewUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.BroadCastNobleEffect;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.chatroom.GameRoomResponse;
import com.eltalin.base.network.entity.chatroom.GetChatRoomListRequest;
import com.eltalin.base.rxbus.main.NobleEffectStatusEvent;
import com.eltalin.base.rxbus.main.TabSwitchEvent;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.room.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CommonRoomFragment extends BaseLazyFragment implements OnRefreshListener2 {


    /**
     * Read by installViews, getChatRoomList and onSelectItemClick, so it must be set before the
     * views are installed; -3 selects the game-room path.
     */
    private int type;
    private RefreshLayout2 mRefreshLayout;
    private RecyclerView mListRv;
    /**
     * Created only when type is not -3; otherwise it stays null, and the noble-effect observer
     * checks for that.
     */
    private ChatRoomListAdapter roomItemAdapter;
    /**
     * Created only when type is -3; otherwise it stays null.
     */
    private GameRoomAdapter gameRoomListAdapter;

    /**
     * Set by CommonRoomFragment$$ARouter$$Autowired.inject; onSelectItemClick dereferences it
     * without a null check.
     */
    @Autowired
    IChatRoomService chatRoomService;


    /**
     * Records the page once it loads successfully; the load-more listeners request the next page
     * from it.
     */
    private void getChatRoomList(int page) {

        // type -3 is the game room list
        if (type != -3) {
            // The chat-room request carries page, PAGE_SIZE and the fragment's type; the game-room
            // branch below passes page and size directly instead.
            GetChatRoomListRequest getRoomListRequest = new GetChatRoomListRequest();
            getRoomListRequest.setPage(page);
            getRoomListRequest.setSize(PAGE_SIZE);
            getRoomListRequest.setType(type);

            BizLayer.getInstance().getChatRoomModule().getChatRoomList(getRoomListRequest, new AresSubscriber<ArrayList<ChatRoomBasicInfo>>() {
                @Override
                public void onSuccess(ArrayList<ChatRoomBasicInfo> result) {
                    // The page is recorded before the empty check, so an empty later page still
                    // advances it; onError never updates it. For example, if page 2 fails,
                    // mCurrentPage stays 1 and the next load-more asks for page 2 again.
                    mCurrentPage = page;
                    if (result == null) {
                        result = new ArrayList<ChatRoomBasicInfo>();
                    }

                    // The empty check and the replace/append choice below use the page captured
                    // for this call.
                    if (page == 1 && result.isEmpty()) {
                        // Ending load-more before showing the empty view stops the adapter from
                        // requesting page 2 of an empty list; the return also skips
                        // loadMoreComplete.
                        roomItemAdapter.getLoadMoreModule().loadMoreEnd(true);
                        roomItemAdapter.setEmptyView(getEmptyView("暂无数据"));
                        return;
                    }

                    if (page == 1) {
                        roomItemAdapter.removeEmptyView();
                        // setList replaces everything, so a pull-to-refresh drops all previously
                        // appended pages.
                        roomItemAdapter.setList(result);
                    } else {
                        roomItemAdapter.addData(result);
                    }
                    roomItemAdapter.getLoadMoreModule().loadMoreComplete();

                    // A short page means no more data. For example, with a PAGE_SIZE of 20, a page
                    // of 7 items ends load-more, while exactly 20 items allows one more request,
                    // which may come back empty.
                    if (result.size() < PAGE_SIZE) {
                        roomItemAdapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);

                    // A first-page failure shows the server message in the empty view, while a
                    // later-page failure marks load-more as failed so the footer can retry the
                    // same page.
                    if (page == 1) {
                        roomItemAdapter.setEmptyView(getEmptyView(msg));
                    } else {
                        roomItemAdapter.getLoadMoreModule().loadMoreFail();
                    }

                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();

                    // Both refresh and load-more are finished here, whichever one started the
                    // request; hideLayoutPage clears the loading view shown by netWorkRequest.
                    hideLayoutPage();

                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            });

        } else {
            // Mirrors the chat-room branch step for step, but uses gameRoomListAdapter and
            // GameRoomResponse items.
            BizLayer.getInstance().getChatRoomModule().getGameRoomList(page, PAGE_SIZE, new AresSubscriber<List<GameRoomResponse>>() {
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);

                    if (page == 1) {
                        gameRoomListAdapter.setEmptyView(getEmptyView(msg));
                    } else {
                        gameRoomListAdapter.getLoadMoreModule().loadMoreFail();
                    }

                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();

                    hideLayoutPage();

                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }

                @Override
                public void onSuccess(List<GameRoomResponse> result) {
                    mCurrentPage = page;
                    if (result == null) {
                        result = new ArrayList<GameRoomResponse>();
                    }

                    if (page == 1 && result.isEmpty()) {
                        gameRoomListAdapter.getLoadMoreModule().loadMoreEnd(true);
                        gameRoomListAdapter.setEmptyView(getEmptyView("暂无数据"));

                        return;
                    }

                    if (page == 1) {
                        gameRoomListAdapter.removeEmptyView();
                        gameRoomListAdapter.setList(result);
                    } else {
                        gameRoomListAdapter.addData(result);
                    }


                    gameRoomListAdapter.getLoadMoreModule().loadMoreComplete();

                    // Same short-page rule as the chat-room branch, which ends load-more once
                    // fewer than PAGE_SIZE items arrive.
                    if (result.size() < PAGE_SIZE) {
                        gameRoomListAdapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                }
            });
        }

    }

    /**
     * Only the type field is set here; the adapter, the request type and the click handling all
     * follow from it.
     */
    public static CommonRoomFragment getInstance(int type) {
        CommonRoomFragment commonRoomFragment = new CommonRoomFragment();
        commonRoomFragment.type = type;
        return commonRoomFragment;
    }


    @Override
    public boolean isRegisterSoftInputChangeLister() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_item;
    }

    @Override
    public int getPageBgColor() {
        return ContextCompat.getColor(mActivity, R.color.transparent);
    }

    @Override
    public void installViews() {
        mLlBaseRoot.setBackgroundColor(Color.TRANSPARENT);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        mRefreshLayout.setOnRefreshListener(this);
        mListRv = findViewById(R.id.list_rv);
        // The game-room listeners call onSelectItemClick directly, without the
        // ViewUtils.isRapidClick guard that the chat-room listeners use.
        if (type == -3) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            mListRv.setLayoutManager(linearLayoutManager);
            gameRoomListAdapter = new GameRoomAdapter();
            mListRv.setAdapter(gameRoomListAdapter);

            // Load-more always requests the page after the last successful one, which
            // getChatRoomList records in mCurrentPage.
            gameRoomListAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getChatRoomList(mCurrentPage + 1));
            gameRoomListAdapter.setOnItemClickListener((adapter, view, position) -> onSelectItemClick(position));
            gameRoomListAdapter.setOnItemChildClickListener((adapter, view, position) -> onSelectItemClick(position));

        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            mListRv.setLayoutManager(linearLayoutManager);
            roomItemAdapter = new ChatRoomListAdapter();
            mListRv.setAdapter(roomItemAdapter);
            roomItemAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getChatRoomList(mCurrentPage + 1));
            roomItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Drops taps that ViewUtils.isRapidClick reports as too close together, so a
                // double tap does not open a room twice.
                if (ViewUtils.isRapidClick()) {
                    return;
                }
                onSelectItemClick(position);
            });
            roomItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (ViewUtils.isRapidClick()) {
                    return;
                }
                onSelectItemClick(position);
            });

        }

        //房间tag动效
        observerRxBus(NobleEffectStatusEvent.class, nobleEffectStatusEvent -> {
            //房间列表  贵族特效
            BroadCastNobleEffect broadCastNobleEffect = nobleEffectStatusEvent.getBroadCastNobleEffect();
            // Skipped for type 5 and for the game-room list, where roomItemAdapter is null.
            if (type == 5 || roomItemAdapter == null) {
                return;
            }

            List<ChatRoomBasicInfo> data = roomItemAdapter.getData();
            int size = data.size();
            // A linear scan updates only the first row whose room id matches; entering sets the
            // icon URL, leaving clears it to an empty string, and only that row is redrawn.
            for (int i = 0; i < size; i++) {
                ChatRoomBasicInfo chatRoomBasicInfo = data.get(i);
                if (chatRoomBasicInfo.getRoomid().equals(broadCastNobleEffect.getRoomId())) {
                    chatRoomBasicInfo.setNobleSpecialEffect(broadCastNobleEffect.isEnter() ? broadCastNobleEffect.getIconUrl() : "");
                    roomItemAdapter.notifyItemChanged(i);
                    break;
                }
            }

        });

        // scroll to top and refresh when tab 2 is reselected
        observerRxBus(TabSwitchEvent.class, tabSwitchEvent -> {

            if (tabSwitchEvent.getTabIndex() == 2) {
                // The refresh goes ahead only when the first entry of the array cached under key 2
                // is also 2.
                int startingTab = ArrayCache.getInstance().get(2)[0];
                if (startingTab == 2) {
                    // Scrolling is done only on a non-empty list; autoRefresh then drives
                    // onRefresh, which reloads page 1.
                    if (mListRv.getAdapter() != null && mListRv.getAdapter().getItemCount() > 0) {
                        mListRv.scrollToPosition(0);
                    }
                    mRefreshLayout.autoRefresh();
                }

            }
        });


    }

    /**
     * Chat rooms are tagged with an entrance label and their list position, then sent to
     * updateRoomInfo if they need a password or to createRoom if not. Game rooms with a non-empty
     * icon list open GameTypeDialog; the rest enter the room by its id converted to a string.
     */
    private void onSelectItemClick(int position) {
        if (type != -3) {
            ChatRoomBasicInfo chatRoomBasicInfo = roomItemAdapter.getItem(position);
            chatRoomBasicInfo.setEntrance("房间-交友");
            chatRoomBasicInfo.setRoom_index(position);
            if (chatRoomBasicInfo.isNeedPwd()) {
                chatRoomService.updateRoomInfo(chatRoomBasicInfo.getRoomid(), chatRoomBasicInfo);
            } else {
                chatRoomService.createRoom(chatRoomBasicInfo.getRoomid(), chatRoomBasicInfo);
            }

        } else {
            GameRoomResponse gameRoomResponse = gameRoomListAdapter.getItem(position);
            if (gameRoomResponse.getGameIcon() != null && gameRoomResponse.getGameIcon().size() > 0) {
                //跳转游戏弹窗
                BaseDialogFragment.showDialog(mActivity, GameTypeDialog.class);
            } else {
                //跳转游戏房间
                chatRoomService.enterRoom(String.valueOf(gameRoomResponse.getRoomId()));
            }
        }

    }

    @Override
    public void netWorkRequest() {
        // The loading view is shown only on the first load, and onFinallyEnd hides it once the
        // request settles.
        showLoadingView();
        getChatRoomList(1);

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout2 refreshLayout) {
        // A pull-to-refresh reloads page 1 without the loading view; setList then replaces the old
        // pages.
        getChatRoomList(1);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Passes the type to PageTracker each time the fragment becomes visible, before the
            // base class handles the hint.
            PageTracker.getInstance().setCount(type);
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

}
