/*
 * Searches chat rooms by keyword and shows the paged results in a pull-to-refresh list; tapping a
 * row enters that room. setKeyword, a pull-down refresh and the first lazy load all restart at
 * page 1, while scrolling to the end asks for the next page. Every request goes through
 * getHttpData. Its callback uses the shared mCurrentPage to decide whether to replace the list or
 * append to it, and it rolls the page back when a later page fails.
 */
package com.eltalin.room.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sayu.SearchChatRoom;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.room.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.chatroom.adapter.SearchRoomAdapter;
import app.config.MainMenuUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRoomFragment extends BaseLazyFragment implements OnRefreshListener {

    public SearchRoomAdapter searchAdapter;
    public RefreshLayout refreshLayout;
    public String keyword;

    public static SearchRoomFragment newInstance() {
        return new SearchRoomFragment();
    }

    /**
     * Searches at once, starting again from page 1.
     */
    public void setKeyword(String keyword) {
        // The keyword is set before the page is reset, so the request below already uses it;
        // earlier results are replaced because page 1 goes through setList.
        this.keyword = keyword;
        mCurrentPage = 1;
        getHttpData();
    }

    public void getHttpData() {
        BizLayer.getInstance().getAccountModule().searchRoom(keyword, mCurrentPage, PAGE_SIZE, new AresSubscriber<List<SearchChatRoom>>() {

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // A failure on page 1 shows the error view in place of the list. A failure on a
                // later page undoes the increment made by the load-more listener, so the next
                // load-more asks for the same page again.
                if (mCurrentPage == 1) {
                    isNetWorking = false;
                    searchAdapter.setEmptyView(getErrorView(msg));
                } else {
                    mCurrentPage--;
                    searchAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Stops the refresh header whatever the outcome of the request.
                refreshLayout.finishRefresh();
                hideLayoutPage();
            }

            @Override
            public void onSuccess(List<SearchChatRoom> chatRooms) {
                // When hasChatRoomMenu is false, the server results are dropped and handled as an
                // empty page, so page 1 shows the empty view and load-more ends.
                if (!MainMenuUtils.hasChatRoomMenu()) {
                    chatRooms = new ArrayList<>();
                }
                if (mCurrentPage == 1) {
                    if (chatRooms.size() == 0) {
                        searchAdapter.setEmptyView(getEmptyView());
                    } else {
                        searchAdapter.removeEmptyView();
                    }
                    searchAdapter.setList(chatRooms);
                } else {
                    searchAdapter.addData(chatRooms);
                }
                //停止加载更多
                searchAdapter.getLoadMoreModule().loadMoreComplete();
                // A short page ends paging: with a page size of 20, a reply of 13 rows ends it,
                // while 20 rows leave load-more open.
                if (chatRooms.size() < PAGE_SIZE) {
                    searchAdapter.getLoadMoreModule().loadMoreEnd();
                }
                hideLayoutPage();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_room_list;
    }

    @Override
    public void installViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);
        RecyclerView mListRv = findViewById(R.id.list_rv);
        mListRv.setLayoutManager(new LinearLayoutManager(mActivity));
        searchAdapter = new SearchRoomAdapter();
        mListRv.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the row from the adapter's current data at the tapped position, then enters
            // its room through the IChatRoomService that ARouter resolves.
            SearchChatRoom chatRoom = (SearchChatRoom) adapter.getData().get(position);
            ARouter.getInstance().navigation(IChatRoomService.class).enterRoom(chatRoom.getRoomId());
        });
        searchAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is raised before the request, and onError lowers it again if this page
            // fails.
            mCurrentPage++;
            getHttpData();
        });
    }

    @Override
    public void netWorkRequest() {
        // autoRefresh plays the header animation and calls onRefresh through the listener set in
        // installViews, so the views must be installed first.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mCurrentPage = 1;
        getHttpData();
    }
}
