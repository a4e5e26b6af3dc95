/*
 * Searches unions by keyword and lists the results; tapping a result opens that union's detail
 * page. A keyboard action on non-empty text and pull-to-refresh both call search, which sends
 * searchKey, mCurrentPage and a size of 20. Results for page 1 replace the list or show an empty
 * or error view, and other pages append. The delete icon follows the input, showing only while it
 * holds text, and clears it when tapped.
 */
package com.eltalin.mine.union;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.union.UnionBaseBean;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.mine.R;

import app.union.JoinUnionAdapter;
import app.route.MineNavigator;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/union/UnionSearchActivity")
public class UnionSearchActivity extends BaseActivity implements OnRefreshListener, TextView.OnEditorActionListener {
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public JoinUnionAdapter adapter;
    public EditText searchInput;
    public ImageView deleteIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_union_search;
    }

    @Override
    public void installViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        MySimpleHeader mySimpleHeader = new MySimpleHeader(mActivity);
        refreshLayout.setRefreshHeader(mySimpleHeader);
        refreshLayout.setOnRefreshListener(this);
        searchInput = findViewById(R.id.input_data_et);
        searchInput.setOnEditorActionListener(this);
        // The watcher reads deleteIcon only when the text changes, which happens after this method
        // assigns it a few lines below.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                deleteIcon.setVisibility(TextUtils.isEmpty(s.toString())?View.GONE:View.VISIBLE);
            }
        });
        deleteIcon = findViewById(R.id.delete_iv);
        // Routed to this activity's onClick, which empties the input; the watcher then hides the
        // icon again.
        deleteIcon.setOnClickListener(this);
        findViewById(R.id.left_layout).setOnClickListener(this::onBackClick);
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new JoinUnionAdapter();
        mRecyclerView.setAdapter(adapter);
        // A tap hands the tapped search result to MineNavigator.openUnionDetails.
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()== R.id.delete_iv){
            searchInput.setText("");
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        MineNavigator.openUnionDetails(this.adapter.getItem(position));
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Refresh searches with the trimmed text and sends the request even when it is empty,
        // unlike the keyboard path.
        mCurrentPage = 1;
        String keyword = searchInput.getText().toString().trim();
        search(keyword);
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every action passes through this method's return true, so the keyboard action is
        // consumed whether or not a search runs.
        if (actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_GO) {
            // The text is not trimmed here: an empty field clears the list locally without any
            // request, while whitespace-only text is sent as the key.
            String trim = searchInput.getText().toString();
            if (trim.equals("")) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            } else {
                search(trim);
            }
        }
        return true;
    }

    /**
     * Builds the request from the key given and the current mCurrentPage; callers set the page
     * before calling.
     */
    public final void search(String trim) {
        Map<String, Object> map = new HashMap<>();
        map.put("searchKey", trim);
        map.put("page", mCurrentPage);
        map.put("size", 20);
        BizLayer.getInstance().getUnionModule().unionSearch(map, new AresSubscriber<UnionBaseBean>() {
            @Override
            public void onSuccess(UnionBaseBean unionBaseBean) {
                if (mCurrentPage == 1) {
                    // Zero rows on page 1 clears the list and shows the empty view, so older
                    // results never remain under a new keyword.
                    if (unionBaseBean.getSocietyList().size() == 0) {
                        getAdapter(UnionSearchActivity.this).setList(new ArrayList<>());
                        getAdapter(UnionSearchActivity.this).setEmptyView(getEmptyView());
                    } else {
                        getAdapter(UnionSearchActivity.this).setList(unionBaseBean.getSocietyList());
                    }
                } else {
                    getAdapter(UnionSearchActivity.this).addData(unionBaseBean.getSocietyList());
                }
                getAdapter(UnionSearchActivity.this).getLoadMoreModule().loadMoreComplete();
                // Same page-size rule as the request: fewer than 20 rows calls loadMoreEnd().
                if (unionBaseBean.getSocietyList().size() < 20) {
                    getAdapter(UnionSearchActivity.this).getLoadMoreModule().loadMoreEnd();
                }
            }

            // Only a page-1 failure swaps in the error view; this override adds nothing for later
            // pages.
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                if (mCurrentPage == 1) {
                    getAdapter(UnionSearchActivity.this).setEmptyView(getErrorView(errorMsg));
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Stops the pull-to-refresh spinner in the subscriber's final callback.
                getRefreshLayout(UnionSearchActivity.this).finishRefresh();
            }
        });
    }

    /**
     * getAdapter and getRefreshLayout are the accessors the search callbacks use to reach this
     * activity's views.
     */
    public static JoinUnionAdapter getAdapter(UnionSearchActivity unionSearchActivity) {
        return unionSearchActivity.adapter;
    }

    public static com.scwang.smart.refresh.layout.api.RefreshLayout getRefreshLayout(UnionSearchActivity unionSearchActivity) {
        return unionSearchActivity.refreshLayout;
    }

    public static ImageView getDeleteIcon(UnionSearchActivity unionSearchActivity) {
        return unionSearchActivity.deleteIcon;
    }

}
