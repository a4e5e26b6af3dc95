/*
 * Searches the user's friend list as text is typed, 20 entries per page, with pull-to-refresh and
 * load-more. Every text change, refresh or load-more goes through loadFriends, which reads the
 * shared keyword and mCurrentPage fields; the error path rolls the page back so a failed load-more
 * can be retried. Started with start, a tapped row opens that user's profile; started with
 * startForResult, the tapped row is returned to the caller and the screen closes.
 */
package com.eltalin.mine.friend;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.MineUserList;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;

import app.user.adapter.VisibleUserAdapter;
import app.route.UserNavigator;

import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SearchFriendActivity extends BaseActivity implements OnRefreshListener {
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public VisibleUserAdapter adapter;
    public String keyword;//搜索关键字
    public EditText searchEditText;
    public ImageView clearButton;
    /**
     * Stays 0 unless the launching intent carries a "requestCode" extra; onItemClick treats 0 as
     * "open profile" and any other value as "return the row".
     */
    public int requestCode;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SearchFriendActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The request code is also put in the extras because the started activity cannot read the code
     * passed to startActivityForResult.
     */
    public static void startForResult(Fragment fragment, int requestCode){
        Intent intent = new Intent(fragment.getContext(), SearchFriendActivity.class);
        intent.putExtra("requestCode", requestCode);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_friend;
    }

    @Override
    public void installViews() {
        Intent intent = getIntent();
        if(intent.hasExtra("requestCode")){
            requestCode = intent.getIntExtra("requestCode", 0);
        }

        searchEditText = findViewById(R.id.search_ev);
        clearButton = findViewById(R.id.clear_iv);
        initList();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every edit, including the clear button's setText(""), so each
                // change reloads with the new keyword from the first page.
                clearButton.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
                keyword = s.toString();
                mCurrentPage = 1;
                loadFriends();
            }
        });

        clearButton.setOnClickListener(this);
        findViewById(R.id.cancel_search_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cancel_search_tv) {
            finish();
        } else if (v.getId() == R.id.clear_iv) {
            searchEditText.setText("");
        }
    }

    public final void initList() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);

        RecyclerView listView = findViewById(R.id.list_rv);
        listView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new VisibleUserAdapter();
        // 设置适配器
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> onItemClick(clickedAdapter, view, position));
        // Load-more advances the page before loading, so loadFriends requests the next page; the
        // error handler undoes this if it fails.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 so the result replaces the list rather than appending.
        mCurrentPage = 1;
        loadFriends();
    }

    private void loadNextPage() {
        mCurrentPage++;
        loadFriends();
    }

    public void loadFriends() {
        BizLayer.getInstance().getAccountModule().friendList(0, keyword, mCurrentPage, 20, new AresSubscriber<List<MineUserList>>() {
            @Override
            public void onError(int code, String msg, HttpResponse response) {
                super.onError(code, msg, response);
                // A failed first page shows an error view; a failed later page steps the page
                // back, e.g. page 3 fails, mCurrentPage returns to 2, and the next load-more asks
                // for 3 again.
                if (mCurrentPage == 1) {
                    adapter.setEmptyView(getErrorView(msg));
                } else {
                    mCurrentPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Stops the pull-to-refresh header after any request ends, including load-more and
                // text-change loads.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(List<MineUserList> t) {
                if (mCurrentPage == 1) {
                    // A null or empty first page clears the earlier rows and shows the empty view.
                    if (t == null || t.size() == 0) {
                        adapter.setList(null);
                        adapter.setEmptyView(getEmptyView(R.mipmap.icon_empty_friend, getString(R.string.empty_friend)));
                    } else {
                        adapter.setList(t);
                    }
                } else if (t != null) {
                    // Later pages are appended only when present; a null page adds nothing and
                    // falls through to loadMoreEnd below.
                    adapter.addData(t);
                }
                adapter.getLoadMoreModule().loadMoreComplete();
                // a short or missing page means there is nothing more to load
                if (t == null || t.size() < 20) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        MineUserList item = ((MineUserList) adapter.getData().get(position));
        // A requestCode of 0 means the caller expects no result, so the tap only opens the user's
        // profile.
        if(requestCode == 0){
            UserNavigator.openPersonalDetail(item.getUidRel());
        } else {
            Intent intent = new Intent();
            // The whole row object goes back under intent_user_id, and RESULT_OK is set before
            // finish so the calling fragment receives it.
            intent.putExtra("intent_user_id", item);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
