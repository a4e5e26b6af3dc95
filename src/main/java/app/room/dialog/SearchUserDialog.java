/*
 * Searches users by keyword in pages of 10 and lists them. Picking a user opens a
 * CommonConfirmDialog whose MagicChangeListener sends the magic change request and, on success,
 * closes this dialog. Keyboard actions store the keyword and call submitSearch. submitSearch saves
 * the keyword to history, resets to page 1 and bumps searchSeq; load-more bumps pageIndex and
 * reuses the keyword. Each response compares the sequence captured at request time, so replies
 * from a replaced search are ignored.
 */
package app.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sayu.SearchUser;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import app.chatroom.adapter.SearchUserAdapter;
import app.dialog5.CommonConfirmDialog;
import app.util.DisplayUtils;
import app.util.StringUtils;
import app.util4.ViewUtils;
import app.dialog5.BaseDialog;
import history.SearchHistoryHelper;

import java.util.List;

/**
 * @名称: SearchUserDialog
 * @描述: 查找用户
 */
public class SearchUserDialog extends BaseDialog implements TextView.OnEditorActionListener {

    public EditText searchInput;
    public SearchUserAdapter adapter;

    /**
     * The last submitted trimmed text; load-more reuses it, not whatever is in the input now.
     */
    public String keyword;
    /**
     * roomId and userId are read from arguments here and read again by MagicChangeListener on
     * submit.
     */
    public String roomId;
    public String userId;

    /**
     * Also the end-of-data threshold: a page shorter than this turns load-more off.
     */
    public final int pageSize = 10;
    /**
     * One-based. While it is 1, a response replaces the list instead of appending.
     */
    public int pageIndex = 1;
    /**
     * Bumped once per new search; replies holding an older value are dropped.
     */
    private int searchSeq;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_search_user_list;
    }

    @Override
    public void bindView(View v) {
        roomId = getArguments().getString("roomId");
        userId = getArguments().getString("userId");
        RecyclerView rvUserList = findViewById(R.id.rv_user_list);
        searchInput = findViewById(R.id.input_data_et);
        searchInput.setOnEditorActionListener(this);
        findViewById(R.id.iv_close).setOnClickListener(v1 -> dismiss());
        rvUserList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvUserList.setAdapter(adapter = new SearchUserAdapter());
        adapter.setOnItemClickListener(this::onUserItemClick);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
    }

    private void onUserItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int pos) {
        SearchUser user = this.adapter.getData().get(pos);
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "取消");
        bundle.putString("intent_submit", "确认");
        // The confirmation text names the target user's uid on a second line.
        bundle.putString("intent_content", "确认后ta的头像将变成\nID " + user.getUid());
        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class, bundle);
        // The listener holds this dialog so the success handler can read roomId and userId and
        // dismiss it.
        dialog.setListener(new MagicChangeListener(this, user));
    }

    /**
     * Advances the page first, then searches with the stored keyword. If this page fails, onError
     * steps the index back so the next load-more retries the same page.
     */
    private void onLoadMore() {
        pageIndex++;
        searchUsers(keyword);
    }

    public void searchUsers(String keyword) {
        // Captured per request. Example: submit A with seq 1, then submit B with seq 2 before A
        // answers; A's reply sees 1 != 2 and changes nothing.
        final int seq = searchSeq;
        BizLayer.getInstance().getAccountModule().searchUser(keyword, pageIndex, pageSize, new AresSubscriber<List<SearchUser>>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (seq != searchSeq) {
                    return;
                }
                // A failure on the first page shows an error view with the message. A failure on a
                // later page rolls back the index and marks load-more as failed.
                if (pageIndex == 1) {
                    adapter.setEmptyView(getErrorView(message));
                } else {
                    pageIndex--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onSuccess(List<SearchUser> data) {
                if (seq != searchSeq) {
                    return;
                }
                // On page 1 the list is replaced, and an empty result shows the empty view
                // instead.
                if (pageIndex == 1) {
                    if (data.size() == 0) {
                        adapter.setEmptyView(getEmptyView());
                    } else {
                        adapter.removeEmptyView();
                    }
                    adapter.setList(data);
                } else {
                    adapter.addData(data);
                }

                // Completes the load first, then ends it if the page is short. Example: 7 results
                // against pageSize 10 mark no more data. Exactly 10 keep load-more on, and an
                // empty next page then ends it.
                adapter.getLoadMoreModule().loadMoreComplete();
                if (data.size() < pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    public final void submitSearch() {
        // An empty keyword is rejected with a toast before history, page or sequence change.
        if (StringUtils.isEmpty(keyword)) {
            ToastUtil.showMessage("请输入要搜索的关键字？");
            return;
        }
        ViewUtils.hideKeyboard(mActivity);
        SearchHistoryHelper.getInstance().saveName(keyword);
        // 新的搜索从第一页开始
        searchSeq++;
        pageIndex = 1;
        // The sequence was bumped above before this call, so this request captures the new value
        // and older in-flight replies fail the check.
        searchUsers(keyword);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 0 is EditorInfo.IME_ACTION_UNSPECIFIED, so Enter from keyboards that send no specific
        // action also searches.
        if (actionId == 0 ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_GO) {
            keyword = searchInput.getText().toString().trim();
            submitSearch();
        }
        // Returns true for every action, so the event counts as handled even when no search
        // starts.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            params.gravity = getGravity();
            params.width = DisplayUtils.getScreenWidth();
            //设定布局的高度
            params.height = DisplayUtils.dipToPx(325.0F);
            window.setAttributes(params);
        }
        //设定为触摸取消
        dialog.setCanceledOnTouchOutside(true);
    }

}
