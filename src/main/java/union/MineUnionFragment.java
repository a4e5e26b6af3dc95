/*
 * Shows the signed-in user's union state, driven by one status response from getMineUnionStatus:
 * page 0 shows the create entry, page 1 shows a pending application, and any other page shows the
 * joined society. getHttpData stores that response in status, binds the header through
 * bindUnionFor, then loads members through loadMembersOf, which shares mCurrentPage with the
 * adapter's load-more module. Member removal, editing, creating and quitting all read status, so
 * they depend on a first successful status load. Quit and cancel-quit replies go to
 * QuitUnionCallback, which posts a BusEventMessage that makes every bus listener reload, this
 * fragment included.
 */
package union;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.union.ApplyUnionBean;
import com.eltalin.base.network.entity.mine.union.UnionBean;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;
import com.eltalin.mine.union.MineUnionActivity;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.imageloader.ImageLoadUtil;

import app.union.MineUnionAdapter;
import app.route.MineNavigator;
import app.route.UserNavigator;
import app.event.BusEventMessage;
import app.util4.DialogUtils;

import java.util.List;

public class MineUnionFragment extends BaseLazyFragment implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public MineUnionAdapter adapter;

    public LinearLayout unionContainer;
    public FrameLayout createContainer;
    public LinearLayout reviewContainer;
    public LinearLayout createUnionLayout;

    public RoundImageView headerImage;
    public TextView idText;
    public TextView nameText;
    public TextView descText;
    public TextView peopleCountText;

    public ImageView editIcon;

    /**
     * Holds the application object when page is 1 and the society otherwise; it is assigned only
     * when page is not 0.
     */
    public UnionBean union;
    /**
     * Latest status response; it stays null until the first successful load, and only the
     * create-button branch of onClick checks for that.
     */
    public ApplyUnionBean status;

    public TextView helpText;
    public ImageView helpCode;
    public TextView helpWx;

    public View stateLayout;
    public ImageView statusAddIcon;
    public TextView statusText;

    /**
     * Reloads on any BusEventMessage, including the one this fragment posts itself after a quit
     * request succeeds.
     */
    private void onRefreshEvent(BusEventMessage event) {
        refreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_union;
    }

    @Override
    public void installViews() {
        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);

        createContainer = (FrameLayout) findViewById(R.id.fl_create_container);
        createUnionLayout = (LinearLayout) findViewById(R.id.ll_create_union);
        // Passing this sends the tap to onClick below, as the edit icon and state layout do
        // further down.
        createUnionLayout.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_mine_union, recyclerView, false);
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.footer_mine_union, recyclerView, false);
        adapter = new MineUnionAdapter();
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        recyclerView.setAdapter(adapter);

        reviewContainer = footer.findViewById(R.id.ll_under_review);
        helpText = footer.findViewById(R.id.tv_shehe_help_text);
        helpCode = footer.findViewById(R.id.iv_shehe_help_code);
        helpWx = footer.findViewById(R.id.tv_shehe_help_wx);

        headerImage = header.findViewById(R.id.img_header);
        idText = header.findViewById(R.id.tv_id);
        unionContainer = header.findViewById(R.id.ll_union_container);
        nameText = header.findViewById(R.id.tv_name);
        descText = header.findViewById(R.id.tv_desc);
        peopleCountText = header.findViewById(R.id.tv_people_number);
        editIcon = header.findViewById(R.id.img_edit_union);

        stateLayout = header.findViewById(R.id.ll_state);
        editIcon.setOnClickListener(this);
        // showRejected replaces this listener and showReviewing clears it, so after either call a
        // tap on the state layout no longer reaches onClick.
        stateLayout.setOnClickListener(this);

        statusAddIcon = header.findViewById(R.id.iv_status_add);
        statusText = header.findViewById(R.id.tv_status_text);

        adapter.addChildClickViewIds(R.id.tv_union_remove);
        adapter.addChildClickViewIds(R.id.img_header);
        // The removal view asks for confirmation before setMemberRole runs with type 6 and the
        // member's uid; the avatar opens that member's profile.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            UnionBean item = adapter.getItem(position);
            if (view.getId() == R.id.tv_union_remove) {
                DialogUtils.showTitledDialog(mActivity,
                        "清退用户",
                        "清退用户前请明确告知对方",
                        mActivity.getString(R.string.cancel), mActivity.getString(R.string.sure),
                        new DialogUtils.DialogCallback() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onSureClick() {
                                setMemberRole(6, item.getUid());
                            }
                        });

            } else if (view.getId() == R.id.img_header) {
                UserNavigator.openPersonalDetail(item.getUid());
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            ++mCurrentPage;
            getHttpData();
        });

        // Loading starts here behind a loading view, and netWorkRequest is left empty.
        showLoadingView();
        getHttpData();

        observerRxBus(BusEventMessage.class, this::onRefreshEvent);
    }

    /**
     * Reads the society id from status, so it needs a loaded status with a non-null society; a
     * success reloads from page 1 through autoRefresh.
     */
    public void setMemberRole(int role, String uid) {
        JSONObject param = new JSONObject();
        param.put("societyId", status.getSociety().getSociety_id());
        param.put("targetUid", uid);
        param.put("type", role);
        BizLayer.getInstance().getUnionModule().unionSetRole(param, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.showMessage("操作成功~");
                refreshLayout.autoRefresh();
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                ToastUtil.showMessage(errorMsg);
            }
        });
    }

    public final void getHttpData() {
        // Load-more also calls this, so every member page first fetches the status again and
        // rebinds the header before loadMembersOf asks for the page in mCurrentPage.
        BizLayer.getInstance().getUnionModule().getMineUnionStatus(new AresSubscriber<ApplyUnionBean>() {
            @Override
            public void onSuccess(ApplyUnionBean bean) {
                showNormalView();

                status = bean;
                ApplyUnionBean.WxConfig wxConfig = status.getWcConfig();
                if (wxConfig != null) {
                    helpText.setText(wxConfig.title);
                    ImageLoadUtil.loadPhoto(getContext(), wxConfig.code, helpCode);
                    helpWx.setText(wxConfig.wx);
                }

                // The review footer is hidden first; for page 1, bindUnionFor shows it again
                // through showReviewing or showRejected when the application is pending or
                // rejected.
                reviewContainer.setVisibility(View.GONE);
                createContainer.setVisibility(status.getPage() == 0 ? View.VISIBLE : View.GONE);
                unionContainer.setVisibility(status.getPage() == 0 ? View.GONE : View.VISIBLE);
                if (status.getPage() != 0) {
                    stateLayout.setVisibility(View.GONE);
                }
                // Page 0 has no union and loads no members, so the spinner is stopped here; on
                // other pages loadMembersOf stops it in its onFinallyEnd.
                if (status.getPage() == 0) {
                    refreshLayout.finishRefresh();
                    return;
                }

                // For example, page 1 binds the application and queries members by its getId();
                // page 2 binds the society and queries by getSociety_id().
                union = status.getPage() == 1 ? status.getApply()
                        : status.getSociety();
                bindUnionFor(union, status.getHost(), status.getPage());

                // Passes the viewer's role to the adapter, presumably to filter what each member
                // row shows.
                adapter.setRoleFilter(union.getRole());

                loadMembersOf(status.getPage() == 1 ? union.getId() : union.getSociety_id());

                if (getActivity() instanceof MineUnionActivity) {
                    MineUnionActivity activity = (MineUnionActivity) getActivity();
                    // Page 0 has already returned above, so this call always selects tab 1.
                    activity.selectPage(status.getPage() == 0 ? 0 : 1);
                    if (status.getSociety() != null) {
                        activity.setDataButtonVisible(status.getSociety().getRole());
                    }
                }
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                showNormalView();
                refreshLayout.finishRefresh();
                // On page 1 a status failure only stops the spinner and leaves the current list.
                // On a later page the page counter is stepped back and load-more is marked failed,
                // so the retry repeats that page.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    /**
     * Page 1 replaces the member list and later pages append, keyed by the union id chosen in
     * getHttpData.
     */
    public final void loadMembersOf(String societyId) {
        // 展示 成员
        JSONObject mParam = new JSONObject();
        mParam.put("page", mCurrentPage);
        mParam.put("size", PAGE_SIZE);
        mParam.put("society_id", societyId);

        BizLayer.getInstance().getUnionModule().getMineUnionMember(mParam, new AresSubscriber<List<UnionBean>>() {
            @Override
            public void onSuccess(List<UnionBean> unionBeans) {
                // Page 1 replaces the members, later pages append. loadMoreComplete() runs after every
                // page. loadMoreEnd() also runs after a short or empty one.
                if (mCurrentPage == 1) {
                    adapter.setList(unionBeans);
                } else {
                    adapter.addData(unionBeans);
                }

                adapter.getLoadMoreModule().loadMoreComplete();
                if (unionBeans.size() < PAGE_SIZE) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                // A page-1 failure shows the error as the empty view; a later-page failure steps
                // mCurrentPage back so the same page is retried.
                if (mCurrentPage == 1) {
                    isNetWorking = false;
                    adapter.setEmptyView(getErrorView(errorMsg));
                } else {
                    mCurrentPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Stops the spinner after success or error, including a refresh that started from
                // the status request.
                refreshLayout.finishRefresh();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void bindUnionFor(UnionBean union, String host, int page) {
        ImageLoadUtil.loadImageAdjusted(mActivity, host + union.getLogo(), headerImage);

        if (union.getNumber() != null) {
            idText.setText("公会ID：" + union.getNumber());
            idText.setVisibility(View.VISIBLE);
        } else {
            idText.setVisibility(View.GONE);
        }
        nameText.setText(union.getLabel());
        descText.setText(union.getNotice());
        peopleCountText.setText("公会成员(" + union.getPeople_count() + ")");

        // When exit status is 1, no state or edit-icon visibility is touched, so the edit icon
        // keeps whatever the previous bind set.
        if (status.getExitStatus() != 1) {
            if (page == 1) {
                if (union.getAudit_status() == 0) {
                    //审核期，不可以编辑
                    showReviewing();
                } else if (union.getAudit_status() == 2) {
                    //拒绝，可以编辑重新提交
                    showRejected(union, host);
                }

            } else {
                // Only role 1 shows the edit icon; role 2 and every other role hide it.
                if (union.getRole() == 1) {
                    //有编辑权限
                    editIcon.setVisibility(View.VISIBLE);
                } else if (union.getRole() == 2) {
                    //无编辑权限
                    editIcon.setVisibility(View.GONE);
                } else {
                    //无编辑权限
                    editIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Rebinds the state layout to open the editor for the rejected application, which replaces the
     * fragment as click listener, and shows the review footer.
     */
    public final void showRejected(UnionBean union, String host) {

        stateLayout.setVisibility(View.VISIBLE);
        stateLayout.setBackgroundResource(R.drawable.shape_corner_f5f5f7_14);
        statusAddIcon.setVisibility(View.GONE);
        statusText.setText("审核失败>");
        statusText.setTextColor(Color.parseColor("#262628"));
        stateLayout.setOnClickListener(v -> openUnionEdit(union, host, v));
        editIcon.setVisibility(View.GONE);
        reviewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the state layout's listener so it cannot be tapped during review; the edit icon is
     * hidden and the review footer shown.
     */
    public final void showReviewing() {
        stateLayout.setVisibility(View.VISIBLE);
        stateLayout.setBackgroundResource(R.drawable.shape_corner_f5f5f7_14);
        statusAddIcon.setVisibility(View.GONE);
        statusText.setText("审核中");
        statusText.setTextColor(Color.parseColor("#262628"));
        stateLayout.setOnClickListener(null);
        editIcon.setVisibility(View.GONE);
        reviewContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Opens the create screen filled in with the given union and its image host.
     */
    public static void openUnionEdit(UnionBean union, String host, View v) {
        MineNavigator.openCreateUnion(union, host);
    }

    @Override
    public void netWorkRequest() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // On page 0, a toast explains why creation is refused when it is not allowed. Page 1
        // reopens the editor with the application. Other pages pick cancel-quit or quit from the
        // current exit status.
        if (v.getId() == R.id.tv_status) {
            if (status.getPage() == 0) {
                if (!status.isAllow_create()) {
                    ToastUtil.showMessage(status.getNot_create_msg());
                    return;
                }
            } else if (status.getPage() == 1) {

                MineNavigator.openCreateUnion(status.getApply(), status.getHost());

            } else {
                //退出公会
                //已申请退出,取消申请
                if (status.getExitStatus() == 1) {
                    DialogUtils.showTitledDialog(mActivity,
                            mActivity.getString(R.string.warm_hint), "是否取消退会申请？",
                            mActivity.getString(R.string.cancel), mActivity.getString(R.string.sure),
                            new DialogUtils.DialogCallback() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onSureClick() {
                                    // QuitUnionCallback posts the reload event for both union
                                    // lists on success.
                                    //取消申请
                                    QuitUnionCallback callback = new QuitUnionCallback();
                                    JSONObject param = new JSONObject();
                                    param.put("status", 1);
                                    BizLayer.getInstance().getUnionModule().quitUnion(param, callback);
                                }
                            });
                } else {
                    //申请退出
                    DialogUtils.showTitledDialog(mActivity,
                            mActivity.getString(R.string.warm_hint), mActivity.getString(R.string.union_exit),
                            mActivity.getString(R.string.cancel), mActivity.getString(R.string.sure),
                            new DialogUtils.DialogCallback() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onSureClick() {
                                    // Whichever branch is taken, QuitUnionCallback later chooses
                                    // its toast from status.getExitStatus(), which still holds the
                                    // value that picked this branch unless a reload replaced
                                    // status first.
                                    QuitUnionCallback callback = new QuitUnionCallback();
                                    JSONObject param = new JSONObject();
                                    param.put("status", 0);
                                    BizLayer.getInstance().getUnionModule().quitUnion(param, callback);
                                }
                            });
                }

            }

        }

        if (v.getId() == R.id.ll_create_union) {
            //创建公会
            if (status != null && !status.isAllow_create()) {
                ToastUtil.showMessage(status.getNot_create_msg());
                return;
            }

            MineNavigator.openCreateUnion(null, null);
        }

        if (v.getId() == R.id.img_edit_union) {
            // Page 2 edits the society; any other page passes the application, which may be null.
            MineNavigator.openCreateUnion(status.getPage() == 2 ? status.getSociety()
                    : status.getApply(), status.getHost());
        }
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Resets to page 1 before reloading the status and then the first member page.
        MineUnionFragment.this.mCurrentPage = 1;
        getHttpData();
    }

    /**
     * Uses the fragment's status at the moment of success. Exit status 1 shows the cancel toast;
     * any other value shows the server's content text. Both paths reload through autoRefresh, and
     * the bus event makes each BusEventMessage observer reload, including AllUnionFragment and
     * this fragment's onRefreshEvent.
     */
    public class QuitUnionCallback extends AresSubscriber<HttpResponse> {

        @Override
        public void onFinallyEnd() {
            super.onFinallyEnd();
        }

        @Override
        public void onSuccess(HttpResponse base) {
            if (status.getExitStatus() == 1) {
                ToastUtil.showMessage("取消成功!");
                refreshLayout.autoRefresh();
            } else {

                ToastUtil.showMessage(base.content);
                refreshLayout.autoRefresh();

                // Empties the member list at once, without waiting for the reload that autoRefresh
                // started.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            RxBus.getDefault().post(new BusEventMessage());
        }
    }

}
