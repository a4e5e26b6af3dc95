/*
 * Shows one family's members as a paged, pull-to-refresh list and lets the user act on them.
 * Arguments packed by newInstance are read back in installViews, which wires the list, paging and
 * click handlers. netWorkRequest and setKeyword then call refreshData, which fetches page
 * mCurrentPage and either replaces or appends rows. Kick and deputy buttons from the adapter open
 * a confirm dialog through showMemberActionDialog, whose MemberActionCallback reads this
 * fragment's familyId and memberAdapter to run the request and update rows. In radio mode a tapped
 * row is posted as a mention event and the host activity closes.
 */
package com.eltalin.mine.family;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.family.FamilyMemberBean;
import com.eltalin.base.rxbus.im.MentionMemberEvent;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.dialog5.CommonConfirmDialog;
import app.mine.adapter.FamilyMemberSelectAdapter;
import app.route.UserNavigator;

import java.util.List;

public class FamilyMemberFragment extends BaseLazyFragment {
    public String familyId;
    public int type;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public FamilyMemberSelectAdapter memberAdapter;
    public SmartRefreshLayout refreshLayout;
    public int competence; //权限
    public boolean showSelect; //是否展示选择框
    public boolean radio;  //是否是选择器模式
    public String keyword;

    /**
     * The bundle keys here must match the ones installViews reads; a mismatched key leaves that
     * field at its default of null, 0 or false.
     */
    public static FamilyMemberFragment newInstance(String id, int type, int competence, boolean showSelect, boolean radio) {

        Bundle args = new Bundle();
        args.putString("family_id", id);
        args.putInt("type", type);
        args.putInt("competence", competence);
        args.putBoolean("show_select", showSelect);
        args.putBoolean("radio", radio);

        FamilyMemberFragment fragment = new FamilyMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_family_member_item;
    }

    @Override
    public void installViews() {
        // Without arguments every field keeps its Java default, so familyId stays null and both
        // flags are false.
        if (getArguments() != null) {
            familyId = getArguments().getString("family_id");
            type = getArguments().getInt("type");
            competence = getArguments().getInt("competence");
            showSelect = getArguments().getBoolean("show_select");
            radio = getArguments().getBoolean("radio");
        }
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 so that onSuccess replaces the list instead
                // of appending to it.
                mCurrentPage = 1;
                refreshData();
            }
        });
        recyclerView = findViewById(R.id.list_rv);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // competence and showSelect must be read from the arguments above before this line,
        // because the adapter receives them only at construction.
        memberAdapter = new FamilyMemberSelectAdapter(competence, showSelect);
        recyclerView.setAdapter(memberAdapter);
        memberAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; if it fails, onError steps it back so
                // the next load-more asks for the same page again.
                mCurrentPage++;
                refreshData();
            }
        });

        memberAdapter.addChildClickViewIds(R.id.avater_riv);
        memberAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Tapping the avatar opens that member's profile by uid, separately from the
                // whole-row click below.
                if (view.getId() == R.id.avater_riv) {
                    UserNavigator.openPersonalDetail(memberAdapter.getItem(position).getUid());
                }
            }
        });

        // Row clicks are handled only in selector mode: the tapped member is posted on RxBus as a
        // MentionMemberEvent and the host activity is finished, so the picker returns one member
        // per opening.
        if (radio) {
            memberAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    RxBus.getDefault().post(new MentionMemberEvent(memberAdapter.getItem(position)));
                    mActivity.finish();
                }
            });
        }


        // Each adapter button maps to an action code for showMemberActionDialog: kick is 1, set
        // deputy is 2 and unset deputy is 3.
        memberAdapter.setListener(new FamilyMemberSelectAdapter.Listener() {
            @Override
            public void onKick(FamilyMemberBean bean) {
                showMemberActionDialog(1, bean);
            }

            @Override
            public void onUnsetDeputy(FamilyMemberBean bean) {
                showMemberActionDialog(3, bean);
            }

            @Override
            public void onSetDeputy(FamilyMemberBean bean) {
                showMemberActionDialog(2, bean);
            }
        });

    }

    @Override
    public void netWorkRequest() {
        refreshData();
    }



    public final void refreshData() {
        // showSelect is sent as 1 or 0, and keyword stays null until setKeyword is called.
        BizLayer.getInstance().getUnionModule().familyMemberList(familyId, mCurrentPage, PAGE_SIZE, type, showSelect ? 1 : 0, keyword,
                new AresSubscriber<List<FamilyMemberBean>>() {
                    @Override
                    public void onSuccess(List<FamilyMemberBean> data) {
                        // Page 1 replaces the list (first load, pull-to-refresh or a new keyword);
                        // later pages append.
                        if (mCurrentPage == 1) {
                            if(memberAdapter == null){
                                memberAdapter = new FamilyMemberSelectAdapter(competence, showSelect);
                            }
                            memberAdapter.setList(data);
                        } else {
                            memberAdapter.addData(data);
                        }
                        memberAdapter.getLoadMoreModule().loadMoreComplete();
                        // A page shorter than PAGE_SIZE additionally triggers loadMoreEnd().
                        if (data.size() < PAGE_SIZE) {
                            memberAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(int code, String message, HttpResponse<List<FamilyMemberBean>> response) {
                        super.onError(code, message, response);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // Only load-more failures roll back. For example, a failed page 3 resets
                        // mCurrentPage to 2 and marks load-more as failed, so the next attempt
                        // fetches page 3 again; a page 1 failure leaves the current rows in place.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            memberAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        // Stops the pull-to-refresh header; this runs at the end of every request,
                        // load-more ones included, not only after a pull.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Reloads from page 1, so the result replaces the list.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        mCurrentPage = 1;
        refreshData();
    }

    public void setAllChecked(boolean isChecked) {
        // If this is called before installViews creates the adapter, it does nothing.
        if (memberAdapter == null) return;
        // The flag is forwarded to the adapter's manage mode and every row is redrawn, so the
        // checkboxes appear or disappear together.
        memberAdapter.setManageMode(isChecked);
        memberAdapter.notifyDataSetChanged();
    }

    // action: 1-移出家族 2-设为副族长 3-免除副族长
    public final void showMemberActionDialog(int action, FamilyMemberBean bean) {
        // An action outside 1 to 3 leaves content empty, so the prompt shows only the question
        // prefix and the nickname.
        String content = "";
        if (action == 1) {
            content = "移出家族";
        } else if (action == 2) {
            content = "设为副族长";
        } else if (action == 3) {
            content = "免除副族长";
        }

        Bundle args = new Bundle();
        args.putString("intent_cancel", "取消");
        args.putString("intent_submit", "确定");
        // The prompt joins the question prefix, the member's nickname and the action text, e.g.
        // 是否将 + nickname + 移出家族.
        args.putString("intent_content", "是否将" +bean.getNickName() +  content);
        // The dialog is shown first and then given its texts and listener; the listener captures
        // this fragment, the dialog, the action and the member so the confirm button can run the
        // matching request.
        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
        dialog.setArguments(args);
        dialog.setListener(new MemberActionCallback(this,dialog,action,bean));
    }





}
