/*
 * Shows a paged list of the user's quick greeting messages in a RecyclerView. Tapping an item
 * whose isAdopt is 1 passes its content to selectListener and closes the dialog. The delete icon
 * removes an entry from the list only after the server call succeeds. loadMessages fetches pages
 * of pageSize items, and pageIndex records the latest page asked for, so replies for any other
 * page are dropped. Any EventHub event resets the list to page 1; the listener is registered in
 * bindView and removed in onDestroy.
 */
package app.greeting;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SayHelloAdapter;
import app.dialog5.BaseDialog;
import app.events.EventHub;
import app.util.DisplayUtils;

import com.eltalin.base.R;
import com.eltalin.base.dialog.sayhi.NewEditReasonActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.NewSayHelloBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class NewSayHelloDialog extends BaseDialog implements EventHub.Listener {

    public RecyclerView recyclerView;
    public SayHelloAdapter adapter;
    public String userId;
    /**
     * Latest page requested, starting at 1. loadNextPage increments it, onEvent resets it, and a
     * failed load-more decrements it.
     */
    public int pageIndex = 1;
    public static int pageSize = 10;
    public OnMessageSelectedListener selectListener;

    /**
     * Receives the content text of the chosen message.
     */
    public interface OnMessageSelectedListener {
        void onMessageSelected(String messageContent);
    }

    public void setSelectListener(OnMessageSelectedListener listener) {
        this.selectListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_new_sayhi_simple;
    }

    @Override
    public void bindView(View dialogView) {
        // Requires arguments; getArguments() must not be null here.
        userId = getArguments().getString("intent_user_id");

        // Setup RecyclerView with adapter
        recyclerView = dialogView.findViewById(R.id.list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new SayHelloAdapter();
        recyclerView.setAdapter(adapter);

        // Handle message selection
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The outer adapter field is used because the parameter of the same name shadows
                // it.
                NewSayHelloBean.ListDTO data = NewSayHelloDialog.this.adapter.getItem(position);

                // Items whose isAdopt is not 1, or clicks when no listener is set, do nothing and
                // leave the dialog open.
                if (selectListener != null && data.getIsAdopt() == 1) {
                    selectListener.onMessageSelected(data.getContent());
                    dismissAllowingStateLoss();
                }
            }
        });

        // Handle delete clicks
        adapter.addChildClickViewIds(R.id.ivDelete);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.ivDelete) {
                    try {
                        NewSayHelloBean.ListDTO bean = NewSayHelloDialog.this.adapter.getItem(position);
                        // Items without an id are skipped, and no request is sent for them.
                        if (TextUtils.isEmpty(bean.getId())) return;

                        // Show loading and call delete API
                        showMProgress();
                        // Called with the item id, "2" and an empty string. The row is removed
                        // only in onSuccess, while the progress indicator is closed in
                        // onFinallyEnd.
                        BizLayer.getInstance().getSayuModule().editGreetingPanel(
                                bean.getId(), "2", "", new AresSubscriber() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        // Remove item from adapter on success
                                        NewSayHelloDialog.this.adapter.remove(bean);
                                    }

                                    @Override
                                    public void onFinallyEnd() {
                                        super.onFinallyEnd();
                                        closeProgress();
                                    }
                                });
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Setup pagination
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());

        // Subscribe to message updates
        EventHub.getInstance().addListener(this);

        // Setup close and submit buttons
        dialogView.findViewById(R.id.ivClose).setOnClickListener(this);
        dialogView.findViewById(R.id.submit_tv).setOnClickListener(this);

        // Load initial data
        loadMessages(pageIndex, pageSize);
    }

    /**
     * Requests one page using "1", the userId, the page number and the page size. The pageIndex
     * parameter shadows the field and is compared against it in both callbacks.
     */
    public void loadMessages(int pageIndex, int pageSize) {
        BizLayer.getInstance().getMessageModule().getMyQuickMessage(
                "1", userId, pageIndex, pageSize, new AresSubscriber<NewSayHelloBean>() {
                    // Set only when onSuccess runs, so onFinallyEnd can tell a failed request
                    // apart.
                    private boolean loaded;

                    @Override
                    public void onSuccess(NewSayHelloBean newSayHelloBean) {
                        loaded = true;
                        // Drops stale replies. For example, if page 3 is in flight when an event
                        // resets the field to 1, the page-3 reply no longer matches and is
                        // ignored.
                        if (pageIndex != NewSayHelloDialog.this.pageIndex) return;
                        // Update adapter with new data
                        if (pageIndex == 1) {
                            // Page 1 replaces the whole list and scrolls to the top.
                            adapter.setList(newSayHelloBean.getList());
                            recyclerView.scrollToPosition(0);
                        } else {
                            adapter.addData(newSayHelloBean.getList());
                        }

                        // Handle loading state
                        adapter.getLoadMoreModule().loadMoreComplete();

                        // Check if more data available
                        if (adapter.getData().size() >= newSayHelloBean.getTotal()) {
                            // Paging ends once the loaded count reaches the total. For example,
                            // with a total of 23 and a page size of 10, page 3 brings the count to
                            // 23, and loading more stops.
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        // A failed page above 1 that is still current rolls pageIndex back by one.
                        // For example, if page 2 fails, the field returns to 1 and the next
                        // load-more asks for page 2 again. A failure on page 1 changes nothing.
                        if (!loaded && pageIndex > 1 && pageIndex == NewSayHelloDialog.this.pageIndex) {
                            NewSayHelloDialog.this.pageIndex -= 1;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                }
        );
    }

    @Override
    public void onEvent(String event, String msg) {
        // The event name and message are ignored; every event reloads from page 1.
        pageIndex = 1;
        loadMessages(pageIndex, pageSize);
    }

    /**
     * update does nothing; only onEvent triggers a reload.
     */
    @Override
    public void update() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The submit button opens NewEditReasonActivity with an empty string.
        if (v.getId() == R.id.submit_tv) {
            // Open greeting submission form
            NewEditReasonActivity.start(mActivity, "");
        } else if (v.getId() == R.id.ivClose) {
            dismissAllowingStateLoss();
        }
    }

    private void loadNextPage() {
        // The field is advanced before the request, so the reply matches in loadMessages.
        pageIndex += 1;
        loadMessages(pageIndex, pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in bindView.
        EventHub.getInstance().removeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Configure dialog appearance and dimensions
        final Dialog dialog = getDialog();
        final Window window = dialog.getWindow();
        if (window != null) {
            // Set transparent background for window
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));

            // Configure dialog size and position
            final WindowManager.LayoutParams attr = window.getAttributes();
            attr.gravity = getGravity();
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The division runs first in integer arithmetic. A screen height of 2400 gives 800 × 2
            // = 1600, and so does 2401.
            attr.height = (DisplayUtils.getScreenHeight() / 3) * 2;
            window.setAttributes(attr);
        }

        dialog.setCanceledOnTouchOutside(true);
    }
}
