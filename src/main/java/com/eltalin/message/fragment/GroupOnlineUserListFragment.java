/*
 * Paged, searchable list of a group's online users. installViews sets up the RecyclerView and
 * adapter, registers load-more, and requests the first page. loadOnlineUsers sends groupType,
 * keyword, groupId, pageIndex and pageSize; page 1 replaces the list and later pages are appended.
 * A page shorter than pageSize ends load-more. searchUsers starts over at page 1 with a new
 * keyword, so pageIndex and keyword are state shared by all requests.
 */
package com.eltalin.message.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.GroupOnlineUser;
import com.eltalin.message.R;

import java.util.List;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import app.message.list.GroupUserAdapter;

/**
 * 群组在线联系人显示与搜索
 */
public class GroupOnlineUserListFragment extends BaseLazyFragment {

    public int listType;
    public String groupId;
    public int groupType;
    public GroupUserAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * One-based page number: load-more raises it before requesting, and searchUsers resets it to
     * 1.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    public String keyword = "";

    public GroupOnlineUserListFragment(int listType, String groupId, int groupType){
        this.listType = listType;
        this.groupId = groupId;
        this.groupType = groupType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_user_list;
    }

    @Override
    public void installViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_user_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GroupUserAdapter(listType);
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The increment comes first so that loadOnlineUsers asks for the following page.
                pageIndex++;
                loadOnlineUsers();
            }
        });
        loadOnlineUsers();
    }

    @Override
    public void netWorkRequest() {

    }

    public final void loadOnlineUsers(){
        BizLayer.getInstance().getMessageModule().loadGroupOnLineList(groupType,keyword,groupId, pageIndex, pageSize, new AresSubscriber<List<GroupOnlineUser>>() {
            @Override
            public void onSuccess(List<GroupOnlineUser> onlineUserList) {
                // Page 1 means a fresh load or a new search, so old rows are replaced rather than
                // kept.
                if (pageIndex == 1){
                    adapter.setList(onlineUserList);
                }else {
                    adapter.addData(onlineUserList);
                }
                // Marks the current load-more as finished before deciding whether more pages
                // exist.
                adapter.getLoadMoreModule().loadMoreComplete();
                // 不足一页时表示没有更多数据
                if (onlineUserList == null || onlineUserList.size() < pageSize){
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    public void searchUsers(String keyword){
        // Resetting to 1 makes the search result replace the list instead of being appended.
        pageIndex = 1;
        this.keyword = keyword;
        loadOnlineUsers();
    }
}
