/*
 * Paged list of call records with pull-to-refresh, load-more, callback actions and long-press
 * delete. The refresh and load-more listeners both move the shared currentPage and then call
 * getRecordList. getRecordList captures that page and checks it again in its callbacks, so a stale
 * response can neither overwrite newer data nor undo a refresh. Tapping a row's avatar opens the
 * user's profile, and tapping its action button places a voice or video call. A long press opens a
 * delete popup that removes the row once the server confirms the delete.
 */
package com.eltalin.call.agore.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dp.call.R;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.CallRecord;
import com.eltalin.base.widget.BasePopupWindow;
import com.eltalin.base.widget.recorddown.RecordDownFrameLayout;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.call.agore.adapter.CallRecordListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.route.UserNavigator;
import app.util.DisplayUtils;
import popup.MenuItem;
import popup.OptionPopup;

import java.util.List;

@Keep
@Route(path = "/call/CallRecordListFragment")
public class CallRecordListFragment extends BaseLazyFragment {

    /**
     * The same page size is sent with every request; any page that returns no items marks the end
     * of the list.
     */
    private static final int PAGE_SIZE = 20;

    private RecordDownFrameLayout rootContent;
    private SmartRefreshLayout refreshLayout;
    private CallRecordListAdapter callRecordListAdapter;
    private RecyclerView rvCallRecord;

    /**
     * The next page to request, starting at 1. Refresh resets it, load-more increments it, and a
     * failed load-more rolls it back.
     */
    private int currentPage = 1;

    @Override
    public int getPageBgColor() {
        return ContextCompat.getColor(getContext(), R.color.transparent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call_record_list;
    }

    @Override
    public void installViews() {
        rootContent = findViewById(R.id.root_content);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(refreshLayoutL -> {
            // Resetting to page 1 makes any load-more still in flight stale: its onSuccess sees
            // page != currentPage and discards its items.
            currentPage = 1;
            getRecordList();
        });

        rvCallRecord = findViewById(R.id.rv_call_record);
        rvCallRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        callRecordListAdapter = new CallRecordListAdapter();

        // 头像点击进入主页，操作按钮点击回拨
        callRecordListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The item is read at tap time, and the tapped child's id picks the action.
                CallRecord item = callRecordListAdapter.getItem(position);
                if (view.getId() == R.id.iv_record_avatar) {
                    UserNavigator.openPersonalDetail(String.valueOf(item.getTargetUid()));
                } else if (view.getId() == R.id.iv_record_action) {
                    // A record of type 3 gets a video call back; every other type gets a voice
                    // call.
                    if (item.getType() == 3) {
                        ARouter.getInstance().navigation(ICallService.class).callVideo(mActivity, String.valueOf(item.getTargetUid()), 5);
                    } else {
                        ARouter.getInstance().navigation(ICallService.class).callVoice(mActivity, String.valueOf(item.getTargetUid()), 5);
                    }
                }
            }
        });

        // 长按弹窗
        callRecordListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MenuItem menuItem = new MenuItem();
                menuItem.title = "删除";
                menuItem.color = Color.parseColor("#FF6550");
                // The position is captured when the popup is built. The delete reads the item at
                // that position when the menu item is tapped.
                menuItem.listener = () -> requestDeleteCallRecord(position);

                BasePopupWindow basePopupWindow = new OptionPopup.Builder()
                        .setActivity(mActivity)
                        .addItem(menuItem)
                        .build();

                // The popup's x offset follows the finger. In the right half of the screen it
                // shifts 135 dp left to stay on screen. For example, a touch at x 900 on a 1080 px
                // screen at density 3 passes 540, so the offset becomes 900 - 405 = 495.
                float lastDownX = rootContent.getLastDownX();
                int offSetXStart = (int) lastDownX;
                if (lastDownX > DisplayUtils.getDisplayWidth(mActivity) / 2f) {
                    offSetXStart = (int) (lastDownX - DisplayUtils.dipToPx(135));
                }
                // The -100 dp y offset lifts the popup up over the pressed row instead of below
                // it.
                basePopupWindow.showAsDropDown(view, offSetXStart, -DisplayUtils.dpToPx(100));

                basePopupWindow.setOnDismissListener(() -> {
                    view.setBackgroundColor(Color.TRANSPARENT);
                });
                // The row is tinted while the popup is open, and the dismiss listener set above
                // clears the tint whatever way the popup closes.
                view.setBackgroundColor(Color.parseColor("#11000000"));
                return true;
            }
        });

        callRecordListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failure rolls it back in
                // onFinallyEnd.
                currentPage++;
                getRecordList();
            }
        });
        rvCallRecord.setAdapter(callRecordListAdapter);
        showLoadingView();
    }

    @Override
    public void netWorkRequest() {
        getRecordList();
    }

    private void getRecordList() {
        // The page is copied so the callbacks can compare it with currentPage, which may have
        // moved by the time the response arrives.
        final int page = currentPage;
        BizLayer.getInstance().getCallModule().getCallRecordList(page, PAGE_SIZE, new AresSubscriber<List<CallRecord>>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();

                refreshLayout.finishRefresh();
                // onSuccess calls loadMoreComplete, which clears the loading flag. A load-more
                // that ends still loading therefore got no success: the page rolls back and is
                // marked failed. For example, if page 3 fails, currentPage returns to 2, so the
                // next retry asks for page 3 again.
                if (page > 1 && page == currentPage && callRecordListAdapter.getLoadMoreModule().isLoading()) {
                    currentPage = page - 1;
                    callRecordListAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(List<CallRecord> callRecords) {
                // This drops a late load-more page after a refresh or a newer request has moved
                // currentPage.
                if (page > 1 && page != currentPage) {
                    return;
                }
                // Page 1 replaces the list and leaves the loading view; later pages are appended.
                if (page == 1) {
                    showNormalView();
                    callRecordListAdapter.setList(callRecords);
                } else {
                    callRecordListAdapter.addData(callRecords);
                }
                callRecordListAdapter.getLoadMoreModule().loadMoreComplete();
                // An empty or null page ends load-more, so no further pages are requested until
                // the next refresh.
                if (callRecords == null || callRecords.size() == 0) {
                    callRecordListAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    private void requestDeleteCallRecord(int position) {
        // Removal uses the record object, not the position, so a list that shifted while the
        // request was in flight still loses the right row. On failure the row stays.
        CallRecord callRecord = callRecordListAdapter.getItem(position);
        BizLayer.getInstance().getCallModule().deleteCallRecord(callRecord.getOid(), new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                callRecordListAdapter.remove(callRecord);
            }
        });
    }


}
