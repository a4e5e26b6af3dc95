/*
 * Shows a paged list of MakeFriendEntity items that can switch between a two-column grid and a
 * single-column list, with pull-to-refresh and load-more. netWorkRequest scrolls to the top and
 * starts a refresh; onRefresh resets mCurrentPage to 1 and load-more increments it, and both call
 * getHttpData, whose response replaces the list on page 1 and appends to it otherwise. A scroll
 * listener may show an invitation video dialog at fixed positions, guarded by two flags that only
 * a successful first-page load resets. Child clicks on an item open a conversation, a video call,
 * a room notice or a profile, using the services that the generated injector fills in.
 */
package com.eltalin.sayu.chat.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.QiyuHomeAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sayu.InvitationVideoEntity;
import com.eltalin.base.network.entity.sayu.MakeFriendEntity;
import com.eltalin.base.rxbus.sayu.SwitchListTypeEvent;
import com.eltalin.base.widget.smartrefresh.header.WaterDropHeader;
import com.eltalin.sayu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.route.MessageRouter;
import app.route.UserNavigator;

import app.util.DisplayUtils;

import java.util.List;

import app.dialog5.InvitationVideoDialog2;

import app.decoration.EvenGridSpacingDecoration;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import app.refresh.listener.OnRefreshListener2;

import app.refresh.layout.RefreshLayout2;

@Route(path = "/make/SayuQiyuListFragment")
public class SayuQiyuListFragment extends BaseLazyFragment implements OnRefreshListener2 {

    /**
     * One adapter serves both layouts; switchListType only swaps the layout manager and the
     * decoration around it.
     */
    public QiyuHomeAdapter adapter;
    public EvenGridSpacingDecoration itemDecoration;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Each flag lets its scroll trigger fire once; it is cleared when that dialog is requested and
     * set again only when page 1 loads successfully.
     */
    public boolean canPreload = true;
    public boolean canPreloadMore = true;

    /**
     * Read from the "mLableId" argument; Bundle.getInt gives 0 when the key is absent.
     */
    public int labelId;
    /**
     * Both managers are built once in installViews and reused whenever switchListType swaps
     * between them.
     */
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager linearLayoutManager;

    /**
     * Filled by the generated ARouter injector, not by this class.
     */
    @Autowired
    ICallService mICallService;
    @Autowired
    IChatRoomService mChatRoomService;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sayu_item;
    }

    /**
     * Each click reads the entity at the clicked position. The room view and the name or avatar
     * views prefer the recommended room id and fall back to the current room id, and only a
     * positive id is used. The room view then does nothing, while the name or avatar views open
     * the profile.
     */
    public final void initListener() {
        adapter.addChildClickViewIds(R.id.chat_tv, R.id.state_room_view, R.id.video_call_view, R.id.nick_name_tv, R.id.avater_riv);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            MakeFriendEntity entity = (MakeFriendEntity) baseQuickAdapter.getItem(position);

            if (view.getId() == R.id.chat_tv) {
                MessageRouter.openConversation(entity.getUid(), entity.getNickName());
            } else if (view.getId() == R.id.video_call_view) {
                mICallService.callVideo(mActivity, entity.getUid(), 2);
            } else if (view.getId() == R.id.state_room_view) {
                // Example: recommended id 0 and user-in-room id 123 skip this branch and call
                // setRoomNotice("123", uid) below.
                if (entity.getRecommondRoomId() > 0) {
                    mChatRoomService.setRoomNotice(String.valueOf(entity.getRecommondRoomId()), entity.getUid());
                } else if (entity.getUserInRoomId() > 0) {
                    mChatRoomService.setRoomNotice(String.valueOf(entity.getUserInRoomId()), entity.getUid());
                }

            } else if (view.getId() == R.id.nick_name_tv || view.getId() == R.id.avater_riv) {
                if (entity.getRecommondRoomId() > 0) {
                    mChatRoomService.setRoomNotice(String.valueOf(entity.getRecommondRoomId()), entity.getUid());
                } else if (entity.getUserInRoomId() > 0) {
                    mChatRoomService.setRoomNotice(String.valueOf(entity.getUserInRoomId()), entity.getUid());
                } else {
                    // The second argument is a fixed source label string.
                    UserNavigator.openPersonalDetailDefault(entity.getUid(), "视频列表");
                }

            }

        });
    }

    @Override
    public void installViews() {
        labelId = getArguments().getInt("mLableId");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);

        recyclerView = findViewById(R.id.list_rv);
        // Two columns with 5dp converted to pixels; this decoration is attached only in grid mode.
        itemDecoration = new EvenGridSpacingDecoration(2, DisplayUtils.dipToPx(5), false);
        adapter = new QiyuHomeAdapter();
        gridLayoutManager = new GridLayoutManager(mActivity, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //只有1个HeaderView的情况
                if (adapter.hasHeaderLayout() && position == 0 || adapter.getFooterViewPosition() == position) {
                    return 2;   //占用一行的个数
                } else {
                    return 1;
                }
            }
        });
        linearLayoutManager = new LinearLayoutManager(mActivity);

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        initListener();

        // The page is incremented before the request; onError in getHttpData decrements it again
        // if the load fails.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCurrentPage++;
                getHttpData();
            }
        });
        // Every SwitchListTypeEvent posted on the bus toggles this list between grid and list.
        observerRxBus(SwitchListTypeEvent.class, event -> {
            onSwitchListType(event);
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

                // The manager is read on each scroll because switchListType can replace it at any
                // time.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int[] ints = null;
                if (layoutManager instanceof LinearLayoutManager) {
                    ints = new int[]{
                            ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition()};
                } else if (layoutManager instanceof GridLayoutManager) {
                    ints = new int[]{
                            ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition()};
                } else { //这里就不写StaggeredGridLayoutManager了这种瀑布流式的布局了
                    return;
                }
                // The first completely visible position is matched. Either 19 or 20 triggers the
                // first dialog and either 59 or 60 the second. For example, once position 20
                // fires, returning to 19 shows nothing until a page-1 reload sets canPreload back
                // to true.
                switch (ints[0]) {
                    case 19:
                    case 20:
                        if (SayuQiyuListFragment.this.canPreload) {
                            SayuQiyuListFragment.this.canPreload = false;
                            SayuQiyuListFragment.showInvitationDialog(SayuQiyuListFragment.this.getActivity());
                        }
                        break;
                    case 59:
                    case 60:
                        if (SayuQiyuListFragment.this.canPreloadMore) {
                            SayuQiyuListFragment.this.canPreloadMore = false;
                            SayuQiyuListFragment.showInvitationDialog(SayuQiyuListFragment.this.getActivity());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Static and tied only to the given activity. The dialog is shown only when the response is
     * non-null with a non-zero uid, and the whole entity is passed under the "data" key.
     */
    public static void showInvitationDialog(final FragmentActivity activity) {
        BizLayer.getInstance().getSayuModule().getInvitationVideoData("0", "",
                new AresSubscriber<InvitationVideoEntity>() {
                    @Override
                    public void onSuccess(InvitationVideoEntity bean) {
                        if ((bean != null) && (bean.getUid() != 0)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", bean);
                            BaseDialogFragment.showDialog(activity, InvitationVideoDialog2.class, bundle);
                        }
                    }
                });
    }

    @Override
    public void netWorkRequest() {
        // The scroll resets first; autoRefresh then drives onRefresh through the listener
        // registered in installViews.
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    /**
     * 收到切换事件后切换视图
     */
    private void onSwitchListType(SwitchListTypeEvent event) {

        switchListType();

    }

    /**
     * 切换视图
     */
    public void switchListType() {
        // The view type is toggled first, and the layout manager is then chosen from the resulting
        // type. The grid spacing decoration is removed in list mode so that list rows get no grid
        // spacing.
        adapter.toggleViewType();

        if (adapter.getViewType() == QiyuHomeAdapter.gridItemType) {
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(itemDecoration);
        } else {
            recyclerView.removeItemDecoration(itemDecoration);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        initListener();

        // A full rebind is needed so every row is recreated with the new item view type.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout2 refreshLayout) {
        // Resetting to page 1 makes the response replace the list instead of appending to it.
        mCurrentPage = 1;
        getHttpData();
    }

    public void getHttpData() {
        BizLayer.getInstance().getSayuModule().friendList(-1, "0", mCurrentPage, PAGE_SIZE, new AresSubscriber<List<MakeFriendEntity>>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // A failed first page shows the error view. A failed later page rolls the counter
                // back, so a retry asks for the same page: for example, if page 3 fails, the
                // counter returns to 2 and the next load-more requests 3 again.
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
                // The refresh header is stopped from this final callback rather than from
                // onSuccess or onError.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(List<MakeFriendEntity> list) {

                if (mCurrentPage == 1) {
                    // A fresh first page re-arms both scroll-position dialog triggers.
                    canPreload = true;
                    canPreloadMore = true;
                    // An empty first page clears the list and shows the empty view.
                    if (list.size() == 0) {
                        adapter.setList(list);
                        adapter.setEmptyView(getEmptyView());
                    } else {
                        adapter.removeEmptyView();
                        adapter.setList(list);
                    }
                } else {
                    adapter.addData(list);
                }

                // A page shorter than PAGE_SIZE ends loading. For example, if PAGE_SIZE were 20, a
                // page of 7 items would call loadMoreEnd and stop further load-more calls.
                adapter.getLoadMoreModule().loadMoreComplete();
                if (list.size() < PAGE_SIZE) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }
}
