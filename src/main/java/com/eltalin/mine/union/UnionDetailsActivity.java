/*
 * Shows one union's detail page: a header with its logo, name, number, notice, member count and a
 * join control, above a paged member list with pull-to-refresh. installViews reads the union
 * passed in the launching intent, builds the list and header, and sets the join control from the
 * passed audit status. It then fires the header-info request and the first member-page request.
 * Pull-to-refresh and a successful join request both restart from page 1, while scrolling to the
 * end advances mCurrentPage and appends the next page. Each header-info result replaces mUnion
 * through bindUnion, so a join confirmed afterwards sends the server's copy of the union.
 */
package com.eltalin.mine.union;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.union.UnionBean;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import app.union.MineUnionAdapter;
import app.util4.DialogUtils;
import app.route.UserNavigator;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/union/UnionDetailsActivity")
public class UnionDetailsActivity extends BaseActivity implements OnRefreshListener {
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public MineUnionAdapter adapter;
    public RoundImageView headerImage;
    public TextView nameText;
    public TextView descText;
    public TextView idText;
    public TextView peopleCountText;
    /**
     * Starts as the union from the intent and is replaced by each header-info response; the join
     * dialog reads it at the moment the user confirms.
     */
    public UnionBean mUnion;
    /**
     * Society id used for both the header and member requests, fixed once in installViews: the
     * bean's id, or its societyId when id is null.
     */
    public String mSocietyId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_union_details;
    }

    @Override
    public void installViews() {
        // The extra is dereferenced on the next lines, so this screen needs a UnionBean under
        // extra_data in order to start.
        mUnion = getIntent().getParcelableExtra("extra_data");
        mTitleBar.setTitle(mUnion.getLabel() != null ? mUnion.getLabel(): "");
        mSocietyId = mUnion.getId() != null ? mUnion.getId() : mUnion.getSocietyId();
        refreshLayout = findViewById(R.id.refreshLayout);
        MySimpleHeader mySimpleHeader = new MySimpleHeader(mActivity);
        refreshLayout.setRefreshHeader(mySimpleHeader);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Inflated against the RecyclerView without attaching, so it gets list layout params; the
        // adapter then holds it as the header row, which bindUnion later searches through
        // getHeaderLayout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_mine_union, mRecyclerView, false);
        adapter = new MineUnionAdapter();
        adapter.setEditMode(true);
        adapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);
        headerImage = headerView.findViewById(R.id.img_header);
        nameText = headerView.findViewById(R.id.tv_name);
        idText = headerView.findViewById(R.id.tv_id);
        descText = headerView.findViewById(R.id.tv_desc);
        peopleCountText = headerView.findViewById(R.id.tv_people_number);

        LinearLayout ll_state = headerView.findViewById(R.id.ll_state);
        ImageView iv_status_add = headerView.findViewById(R.id.iv_status_add);
        TextView tv_status_text = headerView.findViewById(R.id.tv_status_text);
        ImageView img_edit_union = headerView.findViewById(R.id.img_edit_union);
        // An audit status of -1 leaves the join control active; tapping it opens a confirm dialog,
        // and only its sure button sends the join request.
        if (mUnion.getAudit_status() == -1) {//未加入
            ll_state.setVisibility(View.VISIBLE);
            ll_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showTitledDialog(activityForDialog(UnionDetailsActivity.this), activityForTitle(UnionDetailsActivity.this).getString(R.string.union_choose_carefully), activityForDetail(UnionDetailsActivity.this).getString(R.string.union_choose_carefully_detail), activityForCancel(UnionDetailsActivity.this).getString(R.string.cancel), activityForSure(UnionDetailsActivity.this).getString(R.string.sure), new DialogUtils.DialogCallback() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onSureClick() {
                            // getUnion reads mUnion at tap time, so if header info has loaded by
                            // then, the request carries the server's bean rather than the one from
                            // the intent.
                            sendJoinRequestFor(UnionDetailsActivity.this, getUnion(UnionDetailsActivity.this));
                        }
                    });
                }
            });
        } else {//申请中或已加入
            // Status 0 shows the pending label, and any other value besides -1 shows the joined
            // label; in both cases the control is greyed, loses its add icon and takes no taps.
            ll_state.setVisibility(View.VISIBLE);
            ll_state.setBackgroundResource(R.drawable.shape_corner_f5f5f7_14);
            iv_status_add.setVisibility(View.GONE);
            if (mUnion.getAudit_status() == 0) {
                tv_status_text.setText("申请中");
            } else {
                tv_status_text.setText("已加入");
            }
            tv_status_text.setTextColor(Color.parseColor("#262628"));
            ll_state.setOnClickListener(null);
        }
        img_edit_union.setVisibility(View.GONE);
        // Taps on a child with the img_header id inside member rows go to onHeaderClick.
        adapter.addChildClickViewIds(R.id.img_header);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onHeaderClick(adapter, view, position);
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        // Page 1 is set before the first requests because loadMembers sends whatever mCurrentPage
        // holds.
        mCurrentPage = 1;
        loadUnionBaseInfo(mSocietyId);
        loadMembers(mSocietyId);

    }

    /**
     * Looks up the row's bean by the adapter position passed in and opens the profile for its uid,
     * but only when the tapped child is the avatar.
     */
    private void onHeaderClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        UnionBean item = this.adapter.getItem(position);
        if (view.getId() == R.id.img_header) {
            UserNavigator.openPersonalDetail(item.getUid());
        }
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Resetting to page 1 makes loadMembers replace the list instead of appending, and its
        // onFinallyEnd stops the refresh spinner.
        mCurrentPage = 1;
        loadUnionBaseInfo(mSocietyId);
        loadMembers(mSocietyId);
    }

    /**
     * Advances the page before requesting it; if the request fails, loadMembers steps the page
     * back, so page 3 failing leaves mCurrentPage at 2 and the next scroll asks for 3 again.
     */
    private void loadNextPage() {
        mCurrentPage++;
        loadMembers(mSocietyId);
    }

    /**
     * Posts a join request with fixed type_id and action_type values and the bean's getId() value.
     * On success a toast shows and autoRefresh runs onRefresh, whose header reload lets bindUnion
     * switch the control to pending; on error the server's message is toasted.
     */
    public final void sendJoinRequest(UnionBean mUnion) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type_id", 1);
        jsonObject.put("action_type", 7);
        jsonObject.put("society_id", mUnion.getId());
        BizLayer.getInstance().getUnionModule().createUnion(jsonObject, new AresSubscriber<Object>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                ToastUtil.showMessage(errorMsg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtil.showMessage("发送成功，等待会长确认");
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Resets mCurrentPage to 1 as a side effect, so calling it between member pages would make the
     * next loadMembers request page 1 again. On success the result is bound into the header.
     */
    public final void loadUnionBaseInfo(String mSocietyId) {
        mCurrentPage = 1;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", mCurrentPage);
        jsonObject.put("society_id", mSocietyId);
        BizLayer.getInstance().getUnionModule().getUnionBaseInfo(jsonObject, new AresSubscriber<UnionBean>() {
            @Override
            public void onSuccess(UnionBean unionBean) {
                applyUnionInfo(UnionDetailsActivity.this, unionBean);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });

    }

    /**
     * Requests 20 members for mCurrentPage. On failure, page 1 shows an error view in place of the
     * list, while a later page rolls the counter back and marks load-more failed.
     */
    public final void loadMembers(String mSocietyId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", mCurrentPage);
        jsonObject.put("size", 20);
        jsonObject.put("society_id", mSocietyId);
        BizLayer.getInstance().getUnionModule().getMineUnionMember(jsonObject, new AresSubscriber<List<UnionBean>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                if (mCurrentPage == 1) {
                    adapter.setEmptyView(getErrorView(errorMsg));
                } else {
                    mCurrentPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(List<UnionBean> unionBaseBeans) {
                // A null body only stops the refresh spinner; load-more is neither completed nor
                // ended, and the list stays as it was.
                if (unionBaseBeans == null) {
                    refreshLayout.finishRefresh();
                    return;
                }

                if (mCurrentPage == 1) {
                    // Page 1 replaces the whole list; any later page is appended below the rows
                    // already shown.
                    adapter.setList(unionBaseBeans);
                } else {
                    adapter.addData(unionBaseBeans);
                }
                adapter.getLoadMoreModule().loadMoreComplete();
                // A page with fewer than 20 rows, including an empty one, calls loadMoreEnd(). A full
                // page leaves loading open, so a total that is an exact multiple of 20 costs one more
                // empty request.
                if (unionBaseBeans.size() < 20) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                hideLayoutPage();
            }
        });

    }

    @SuppressLint("SetTextI18n")
    public final void bindUnion(UnionBean unionBean) {
        // Keeps the server's bean so a later join confirmation, through getUnion, sends it.
        mUnion = unionBean;
        ImageLoadUtil.loadPhoto(mActivity, unionBean.getLogo(), headerImage);
        nameText.setText(unionBean.getLabel());
        idText.setText("公会ID：" + unionBean.getNumber());
        descText.setText(unionBean.getNotice());
        mTitleBar.setTitle(unionBean.getLabel());
        peopleCountText.setText("公会成员(" + unionBean.getPeople_count() + ")");
        // Once the server has the user pending or joined (as after a join request and its
        // refresh), the join control shows so and takes no taps, as installViews sets it.
        if (unionBean.getAudit_status() != -1) {
            LinearLayout ll_state = adapter.getHeaderLayout().findViewById(R.id.ll_state);
            ll_state.setBackgroundResource(R.drawable.shape_corner_f5f5f7_14);
            ll_state.setOnClickListener(null);
            adapter.getHeaderLayout().findViewById(R.id.iv_status_add).setVisibility(View.GONE);
            TextView tv_status_text = adapter.getHeaderLayout().findViewById(R.id.tv_status_text);
            tv_status_text.setText(unionBean.getAudit_status() == 0 ? "申请中" : "已加入");
            tv_status_text.setTextColor(Color.parseColor("#262628"));
        }
    }

    /**
     * Lets the anonymous header-info subscriber call bindUnion on this activity.
     */
    public static void applyUnionInfo(UnionDetailsActivity unionDetailsActivity, UnionBean unionBean) {
        unionDetailsActivity.bindUnion(unionBean);
    }

    public static UnionBean getUnion(UnionDetailsActivity unionDetailsActivity) {
        return unionDetailsActivity.mUnion;
    }

    /**
     * Each of these five helpers returns the same mActivity field; the join dialog takes its host
     * and each of its four strings through a separate one.
     */
    public static FragmentActivity activityForDialog(UnionDetailsActivity unionDetailsActivity) {
        return unionDetailsActivity.mActivity;
    }

    public static FragmentActivity activityForTitle(UnionDetailsActivity unionDetailsActivity) {
        return unionDetailsActivity.mActivity;
    }

    public static FragmentActivity activityForDetail(UnionDetailsActivity unionDetailsActivity) {
        return unionDetailsActivity.mActivity;
    }

    public static FragmentActivity activityForCancel(UnionDetailsActivity unionDetailsActivity) {
        return unionDetailsActivity.mActivity;
    }

    public static FragmentActivity activityForSure(UnionDetailsActivity unionDetailsActivity) {
        return unionDetailsActivity.mActivity;
    }

    /**
     * Forwards to sendJoinRequest with the bean the dialog read through getUnion.
     */
    public static void sendJoinRequestFor(UnionDetailsActivity unionDetailsActivity, UnionBean mUnion) {
        unionDetailsActivity.sendJoinRequest(mUnion);
    }

    public static MineUnionAdapter getAdapter(UnionDetailsActivity unionDetailsActivity) {
        return unionDetailsActivity.adapter;
    }

    public static com.scwang.smart.refresh.layout.api.RefreshLayout getRefreshLayout(UnionDetailsActivity unionDetailsActivity) {
        return unionDetailsActivity.refreshLayout;
    }

}
