/*
 * Shows every reply under one comment of a dynamic post, identified by the routed mDynamicId and
 * mReplyId, in pages of 20 with pull-to-refresh and load-more. The inherited mCurrentPage drives
 * paging: a refresh resets it to 1, load-more increments it, and a failed later page steps it
 * back. Tapping a row makes it the reply target and opens the emoji input panel. Sending a reply
 * or liking a row reloads the list a second after success, and a ShareDynamicEvent of type 607
 * also reloads it.
 */
package com.eltalin.moduledynamic.dynamic;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.CommentDetailsDataEntity;
import com.eltalin.base.network.entity.dynamic.CommentDetailsEntity;
import com.eltalin.base.network.entity.dynamic.DynamicLike;
import com.eltalin.base.rxbus.dynamic.AtPeopleEvent;
import com.eltalin.base.rxbus.dynamic.ShareDynamicEvent;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.moduledynamic.R;
import com.eltalin.moduledynamic.widget.EmojiPanelView;

import app.route.UserNavigator;

import app.util.ClickUtils;
import app.util.CollectionUtils;
import app.util.StringUtils;

import app.widget2.DialogHelper;

import dynamic.adapter.CommentDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 描述：评论 列表查看全部
 */
@Route(path = "/dinamic/AllCommentListActivity")
public class AllCommentListActivity extends BaseActivity implements OnRefreshListener {

    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CommentDetailsAdapter commentAdapter;

    //动态id
    @Autowired
    String mDynamicId;
    //回复id
    @Autowired
    String mReplyId;

    public EmojiPanelView emojiPanel;

    /**
     * Adapter position of the most recently tapped row, read by sendReply as the reply target; it
     * starts at 0.
     */
    public int selectedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_common_list;
    }

    @Override
    public void installViews() {
        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) findViewById(R.id.dynamic_common_refreshLayout);
        recyclerView = findViewById(R.id.dynamic_common_rv);
        emojiPanel = findViewById(R.id.epv_all_comment);

        mTitleBar.setTitle("全部评论");
        // The panel is fixed in place and starts hidden until a row is tapped.
        emojiPanel.setIsFixed(true);
        emojiPanel.showEmojiPanel(false);
        initRefreshLayout();
        initRecyclerView();
        initListener();
        // autoRefresh triggers onRefresh, which sets page 1 and makes the first request.
        refreshLayout.autoRefresh();
    }

    public final void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        commentAdapter = new CommentDetailsAdapter();
        recyclerView.setAdapter(commentAdapter);
        // Only the like icon and the left layout report child clicks; other parts of a row fall
        // through to the item click.
        commentAdapter.addChildClickViewIds(R.id.iv_comment_liked_state, R.id.left_layout);
        commentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (null != adapter) {
                    List<CommentDetailsEntity> commentDetailsEntities = adapter.getData();

                    if (view.getId() == R.id.iv_comment_liked_state) { //喜欢
                        // The list must be non-empty and the entry non-null before liking;
                        // position itself must still lie inside the list.
                        if (CollectionUtils.isNotEmpty(commentDetailsEntities) && commentDetailsEntities.get(position) != null) {
                            likeComment(position);
                        }
                    } else if (view.getId() == R.id.left_layout) {    //跳转个人主页
                        if (CollectionUtils.isNotEmpty(commentDetailsEntities) && commentDetailsEntities.get(position) != null) {
                            // The author uid is passed as a decimal string, together with the
                            // fixed arguments 1 and "动态".
                            UserNavigator.openPersonalDetailFull(String.valueOf(commentDetailsEntities.get(position).getUid()), 1, "动态");
                        }
                    }
                }
            }
        });
        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter adapter, @NonNull View view, int position) {
                selectedPosition = position;
                // Clearing the input on each tap drops any text typed for a previously selected
                // row.
                emojiPanel.clearInput(null);
                emojiPanel.showEmojiPanel(true);
            }
        });
        //加载更多
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onError in loadReplies steps it back if
                // that page fails.
                mCurrentPage++;
                loadReplies();
            }
        });

    }

    public final void initListener() {
        emojiPanel.setmSendCommentListener(new EmojiPanelView.OnSendcommentListener() {
            @Override
            public void sendComment(String content) {
                // The reply carries the typed text plus the people @-mentioned in the panel.
                sendReply(content, emojiPanel.getAllAtPeoples());
            }
        });
        commentAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommentDetailsEntity mCommentDetailsEntity = commentAdapter.getData().get(position);
                // A long press only sets DialogHelper's delete mode, true when the row's author is
                // the current user, and returns true so the press is consumed.
                DialogHelper.getInstance().setDeleteMode(isSelfUser(mCommentDetailsEntity.getUid()));
                return true;
            }
        });
        observerRxBus(ShareDynamicEvent.class, new rx.functions.Action1<ShareDynamicEvent>() {
            @Override
            public void call(ShareDynamicEvent event) {
                // Events of any other type are ignored. The reload uses the current mCurrentPage,
                // so past page 1 its result is appended.
                if (event.type == 607) {
                    loadReplies();
                }
            }
        });
    }

    public final boolean isSelfUser(int uid) {
        // The account id is compared with the uid as a decimal string: account id "1024" and uid
        // 1024 give true, and an empty account id always gives false.
        String accId = UserCache.getAccid();

        if (StringUtils.isNotEmpty(accId)) {
            if (accId.equals(String.valueOf(uid))) {
                return true;
            }
        }
        return false;
    }

    //回复选中的评论
    public void sendReply(String inputViewText, List<AtPeopleEvent> atPinlunbeoples) {
        List<CommentDetailsEntity> data = commentAdapter.getData();
        if (CollectionUtils.isEmpty(data) || data.get(selectedPosition) == null) {
            return;
        }
        CommentDetailsEntity commentDetailsEntity = data.get(selectedPosition);
        // The reply id is taken from the first row whatever row is selected; the selected row
        // supplies the dynamic id and the reply target uid.
        String replyId = data.get(0).getReplyId();
        int replyUid = commentDetailsEntity.getUid();
        List<Integer> notifyList = new ArrayList<>();
        notifyList.add(commentDetailsEntity.getUid());
        // Selecting row 0 whose uid is 7 and replyUid is 3 notifies [7, 3]; any other row notifies
        // only its own author.
        if (selectedPosition == 0) {
            notifyList.add(commentDetailsEntity.getReplyUid());
        }
        List<Integer> atUserList = new ArrayList<>();
        // A null or empty mention list leaves atUserList empty.
        if (CollectionUtils.isNotEmpty(atPinlunbeoples)) {
            for (AtPeopleEvent envent : atPinlunbeoples) {
                atUserList.add(envent.uid);
            }
        }

        // Both the success and error callbacks close this progress indicator.
        showMProgress();
        AresSubscriber<Object> subscriber = new AresSubscriber<Object>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtil.showMessage("回复失败！");
                closeProgress();
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtil.showMessage("回复成功！");
                closeProgress();
                emojiPanel.clearInput(null);
                emojiPanel.dismiss();
                //刷新评论列表
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadReplies();
                    }
                }, 1000);
            }
        };
        BizLayer.getInstance().getDynamicModule().replyDynamic(commentDetailsEntity.getDynamicId(), replyId, replyUid, inputViewText, atUserList, notifyList, subscriber);
    }


    /**
     * 喜欢评论
     */
    public final void likeComment(int position) {
        // A tap that ClickUtils reports as a double click is dropped, so a quick second tap sends
        // no second like.
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        List<CommentDetailsEntity> data = commentAdapter.getData();
        if (CollectionUtils.isEmpty(data) || data.get(position) == null) {
            return;
        }
        CommentDetailsEntity ci = data.get(position);
        String replyId = ci.getReplyId();
        List<Integer> notifyList = new ArrayList<>();
        notifyList.add(ci.getUid());

        // The notify list follows the same rule as sendReply: the row's author, plus its reply
        // target when the row is first.
        if (position == 0) {
            //同时通知回复的上一级
            notifyList.add(ci.getReplyUid());
        }
        // Unlike sendReply, the like uses this row's own replyId.
        BizLayer.getInstance().getDynamicModule().addLike(ci.getDynamicId(), replyId, notifyList, new AresSubscriber<DynamicLike>() {
            @Override
            public void onSuccess(DynamicLike dynamicLike) {
                //刷新评论列表
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadReplies();
                    }
                }, 1000);
            }

            @Override
            public void onError(int code, String msg) {
                // A failed like gets only the base error handling; no reload and no extra message
                // follow.
                super.onError(code, msg);
            }
        });
    }

    public final void loadReplies() {
        // Requests page mCurrentPage, 20 items per page, for the routed dynamic and reply ids.
        BizLayer.getInstance().getDynamicModule().getReplyDetail(mDynamicId, mReplyId, mCurrentPage, 20, new AresSubscriber<CommentDetailsDataEntity>() {
            @Override
            public void onSuccess(CommentDetailsDataEntity commentDetailsData) {
                List<CommentDetailsEntity> mCommentDetailsList = commentDetailsData.getList();
                // Page 1 replaces the whole list and shows the empty view when it has no items;
                // later pages are appended.
                if (mCurrentPage == 1) {
                    if (CollectionUtils.isEmpty(mCommentDetailsList)) {
                        commentAdapter.setEmptyView(getEmptyView());
                    } else {
                        commentAdapter.removeEmptyView();
                    }
                    commentAdapter.setList(mCommentDetailsList);
                } else {
                    commentAdapter.addData(mCommentDetailsList);
                }
                // Marks the current load-more as finished before the size check below decides
                // whether more pages remain.
                commentAdapter.getLoadMoreModule().loadMoreComplete();
                // A page shorter than the page size of 20 is taken as the last. For example, 12
                // items calls loadMoreEnd() after loadMoreComplete().
                if (mCommentDetailsList.size() < 20) {
                    commentAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // A failed first page shows the error view with the server message; a failed later
                // page rolls the counter back, so the next load-more asks for the same page again.
                if (mCurrentPage == 1) {
                    commentAdapter.setEmptyView(getErrorView(msg));
                } else {
                    mCurrentPage--;
                    commentAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                // Whatever the outcome, the progress indicator is closed and the refresh animation
                // stops here.
                super.onFinallyEnd();
                closeProgress();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Resetting to page 1 makes loadReplies replace the list instead of appending to it.
        mCurrentPage = 1;
        loadReplies();
    }

}
