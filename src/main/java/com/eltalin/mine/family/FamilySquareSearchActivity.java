/*
 * Searches families by keyword and lists the results with pull-to-refresh. The search key or Enter
 * on the input, and a pull on the list, both call requestSearch. It reads the trimmed input and
 * fetches page mCurrentPage of 20 results, replacing the list on page 1 and appending otherwise.
 * Tapping a row's enter button opens the family's group chat when the user belongs to the family
 * or it allows tourists, joining as a visitor first when needed. Tapping elsewhere on the row
 * opens the family screen through MineNavigator.
 */
package com.eltalin.mine.family;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.eltalin.base.IService.message.IGroupMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.family.FamilyListBean;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.mine.adapter.FamilySquareAdapter;
import app.route.MineNavigator;
import app.util.KeyboardUtils;

/**
 * 家族广场 - 搜索
 */
@Route(path = "/family/FamilySquareSearchActivity")
public class FamilySquareSearchActivity extends BaseActivity implements OnRefreshListener {

    public EditText searchInput;
    public RefreshLayout refreshLayout;
    public FamilySquareAdapter adapter;

    /**
     * Filled by ARouter injection; used to open a family's group chat.
     */
    @Autowired
    IGroupMessageService groupMessageService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_square_search;
    }

    @Override
    public void installViews() {
        searchInput = findViewById(R.id.input_data_et);
        adapter = new FamilySquareAdapter();

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboards send IME_ACTION_SEARCH, while a hardware Enter arrives as a
                // non-null key event; either one starts the search. Returning true consumes the
                // action so the field does not handle it further.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // This searches with whatever page is current; reloadFirstPage is the path
                    // that resets to page 1 first.
                    requestSearch();
                    KeyboardUtils.hideKeyboardForView(searchInput);
                    return true;
                }
                return false;
            }
        });


        adapter.addChildClickViewIds(R.id.textView3);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter quickAdapter, @NonNull View view, int position) {
                FamilyListBean.ListDTO family = adapter.getItem(position);
                // 游客模式未开启时只能进入自己所在的家族
                if (family.isTouristMode() || TextUtils.equals(UserCache.getFamilyId(), String.valueOf(family.getFamilyId()))) {
                    // A member of this family goes straight to the group chat. Anyone else
                    // entering a tourist-mode family is first registered with visitorsJoin and is
                    // sent to the chat only on success.
                    if(TextUtils.equals(String.valueOf(family.getFamilyId()), UserCache.getFamilyId())){
                        groupMessageService.sendGroupNotice(mActivity,  adapter.getData().get(position).getGroupId(), family.getNickname(), String.valueOf(family.getFamilyId()));
                    }else{
                        BizLayer.getInstance().getUnionModule().visitorsJoin(String.valueOf(family.getFamilyId()), new AresSubscriber() {
                            @Override
                            public void onSuccess(Object o) {
                                groupMessageService.sendGroupNotice(mActivity, adapter.getData().get(position).getGroupId(), family.getNickname(), String.valueOf(family.getFamilyId()));
                            }
                        });
                    }

                } else {
                    // Shown when the family is not in tourist mode and is not the user's own
                    // family.
                    ToastUtil.showMessage("暂未开启游客模式");
                }

            }
        });



        adapter.setOnItemClickListener((quickAdapter, view, position) ->onItemClicked(quickAdapter, view, position) );

        findViewById(R.id.img_back).setOnClickListener((view)->{onBackClicked(view);});
    }

    private void onItemClicked(BaseQuickAdapter quickAdapter, View view, int position) {
        // Row taps outside the enter button open MineNavigator's family screen, passing the id as
        // a string.
        FamilyListBean.ListDTO family = adapter.getItem(position);
        MineNavigator.showFamilyNotOpen(String.valueOf(family.getFamilyId()));
    }



    private void onBackClicked(View view) {
        finish();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    public void requestSearch() {
        String keyword = searchInput.getText().toString().trim();
        AresSubscriber subscriber = new AresSubscriber<FamilyListBean>() {
            @Override
            public void onSuccess(FamilyListBean familyListDTO) {
                // A null response adds nothing and leaves the load-more state untouched.
                if (familyListDTO != null) {
                    if (mCurrentPage == 1) {
                        adapter.setList(familyListDTO.getList());
                    } else {
                        adapter.addData(familyListDTO.getList());
                    }
                    adapter.getLoadMoreModule().loadMoreComplete();

                    // 20 must equal the page size passed to familyList below. A shorter page also
                    // triggers loadMoreEnd().
                    if (familyListDTO.getList().size() < 20) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                refreshLayout.finishRefresh();
                // Once each search request ends, this stops the pull header and shows the normal
                // content view.
                showNormalView();
            }
        };


        // Sends page mCurrentPage, a page size of 20 and the trimmed keyword, which is empty when
        // the box is blank.
        BizLayer.getInstance().getUnionModule().familyList(mCurrentPage, 20, keyword, 1, subscriber);

    }

    /**
     * Resets to page 1 so the next success replaces the list, as needed after a pull-to-refresh.
     */
    public void reloadFirstPage() {
        mCurrentPage = 1;
        requestSearch();
    }
}
