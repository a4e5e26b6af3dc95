/*
 * Lets the user search other users by keyword and choose whose uid is saved as the "blueBarUid"
 * notice, either a row from the results or the user themself. installViews fills a header with the
 * current user's cached profile and wires the list, the key listener and the click handlers.
 * Pressing Enter in the search box stores the trimmed text in searchKeyword and calls searchUsers,
 * and pull-to-refresh resets mCurrentPage to 1 and searches again. Both the row status button and
 * the header change button lead to updateBlueId, which on success shows a toast, posts a
 * BlueIdEvent and closes the screen.
 */
package com.eltalin.mine.friend;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sayu.SearchUser;
import com.eltalin.base.rxbus.user.BlueIdEvent;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.ShineUidView;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;

import app.user.adapter.BlueIdAdapter;

import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

@Route(path = "/mine/BlueIDSearchActivity")
public class BlueIDSearchActivity extends BaseActivity implements OnRefreshListener {
    /**
     * Injected by the router and compared with equals in installViews, so it must be non-null by
     * the time views are installed or that call throws a NullPointerException.
     */
    @Autowired
    public String blueId;
    /**
     * Only the Enter key handler assigns this, so a refresh before the first search sends whatever
     * value it holds, null at first.
     */
    public String searchKeyword;
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public BlueIdAdapter adapter;
    public EditText searchEditText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_blue_id;
    }

    @Override
    public void installViews() {
        searchEditText = findViewById(R.id.search_ev);
        ImageView clearButton = findViewById(R.id.clear_iv);

        ImageView iv_status = findViewById(R.id.iv_status);

        ImageView createUserIconView = findViewById(R.id.avater_riv);

        TextView changeButton = findViewById(R.id.tv_status);
        TextView createUserView = findViewById(R.id.nickname_tv);
        ShineUidView createUidView = findViewById(R.id.id_tv);
        GenderAgeView createGenderAgeView = findViewById(R.id.gender_age_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);

        RecyclerView listView = findViewById(R.id.list_rv);

        // When the current blue bar uid is already the user's own account, the status icon
        // replaces the change button; otherwise the button is shown so the user can set themself.
        if (blueId.equals(UserCache.getAccid())) {
            iv_status.setVisibility(View.VISIBLE);
            changeButton.setVisibility(View.GONE);
        } else {
            changeButton.setVisibility(View.VISIBLE);
            iv_status.setVisibility(View.GONE);
        }

        // The header is filled only when a personal detail is cached; otherwise these views keep
        // their layout defaults.
        if (UserCache.getPersonalDetail() != null) {
            ImageLoadUtil.loadImageAdjusted(BlueIDSearchActivity.this, UserCache.getPersonalDetail().getBasic().getCurrentAvatar(), createUserIconView);
            createUserView.setText(UserCache.getPersonalDetail().getBasic().getUserName());
            createUidView.bindUid("ID: " + UserCache.getAccid(), UserCache.getPersonalDetail().getBasic().getGoodId(), UserCache.getPersonalDetail().getBasic().isNobleShineId());
            createGenderAgeView.setGenderAndAge(UserCache.getPersonalDetail().getBasic().getGender(), UserCache.getPersonalDetail().getBasic().getAge());
        }
        listView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new BlueIdAdapter();
        adapter.setCurrentUid(blueId);
        // 设置适配器
        listView.setAdapter(adapter);

        // BaseQuickAdapter reports child clicks only for registered view ids, so without this the
        // row's tv_status taps never reach onChildClick.
        adapter.addChildClickViewIds(R.id.tv_status);
        adapter.setOnItemChildClickListener((clickedAdapter, view, position) -> onChildClick(clickedAdapter, view, position));
        clearButton.setOnClickListener(this);
        // The header change button shares the id tv_status with the row button, but it goes
        // through onClick rather than the adapter's child listener.
        changeButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        searchEditText.setOnKeyListener(keyListener);
    }
    /**
     * Returning true for Enter consumes it so the EditText does not act on it itself; any other
     * key returns false and is handled normally.
     */
    public View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter key: hide the keyboard and search for the typed text
            if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyword is read and the search run only while the input method is active;
                // otherwise Enter is still consumed but nothing is searched.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    searchKeyword = searchEditText.getText().toString().trim();
                    searchUsers();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Looks up the tapped row's SearchUser by position and, for the tv_status child only, makes
     * that user's uid and name the new blue bar choice.
     */
    private void onChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
        SearchUser searchUser = (SearchUser) baseAdapter.getItem(position);
        if (view.getId() == R.id.tv_status) {
            updateBlueId(searchUser.getUid(), searchUser.getUserName());
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the id decides between closing, clearing the search
        // box, or choosing the current user.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.clear_iv) {
            searchEditText.setText("");
        } else if (id == R.id.tv_status) {//编辑蓝条
            // The user's own name is needed for the posted event, so with no cached personal
            // detail the tap does nothing.
            if (UserCache.getPersonalDetail() != null) {
                updateBlueId(UserCache.getAccid(), UserCache.getPersonalDetail().getBasic().getUserName());
            }
        }
    }

    /**
     * Requests page mCurrentPage of 20 results for searchKeyword; the page number is not changed
     * here, so callers set it beforehand.
     */
    public void searchUsers() {
        BizLayer.getInstance().getAccountModule().searchUser(searchKeyword, mCurrentPage, 20,
                new AresSubscriber<List<SearchUser>>() {
                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        // Finishing the refresh in the final callback stops the pull-to-refresh
                        // header after the request ends.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(List<SearchUser> t) {
                        // Page 1 replaces the list and later pages append, so a new search never
                        // mixes with the previous result set.
                        if (mCurrentPage == 1) {
                            adapter.setList(t);
                        } else {
                            adapter.addData(t);
                        }
                        adapter.getLoadMoreModule().loadMoreComplete();
                        // a short page means there is nothing more to load
                        if (t.size() < 20) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // A refresh always restarts from the first page so onSuccess replaces the list instead of
        // appending.
        mCurrentPage = 1;
        searchUsers();
    }

    /**
     * 修改蓝条号
     */
    public final void updateBlueId(final String uid, final String userName) {
        // The progress dialog opened here is closed in onFinallyEnd.
        showMProgress();
        BizLayer.getInstance().
                getMineModule().
                setNotice("blueBarUid", Integer.parseInt(uid), new AresSubscriber<HttpResponse>() {

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onFinallyEnd() {
                        closeProgress();
                    }

                    @Override
                    public void onSuccess(HttpResponse response) {
                        ToastUtil.showMessage("蓝条ID修改成功");
                        // The event carries both uid and name so listeners can show the new choice
                        // without another lookup; the screen closes only after success.
                        RxBus.getDefault().post(new BlueIdEvent(uid, userName));
                        finish();
                    }
                });
    }
}
