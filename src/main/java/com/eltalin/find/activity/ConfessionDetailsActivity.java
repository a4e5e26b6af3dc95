/*
 * Shows one confession with its paged comment list, and lets the signed-in user comment or reply,
 * like the confession, open either party's profile, and delete or report the confession or a
 * comment. installViews reads the login info, wires the title-bar menu, builds the comment list
 * with the confession as its header row, sets up the refresh layout and the input, then loads the
 * detail and page one of the comments. Network replies arrive in AresSubscriber callbacks, which
 * update the adapter and the HeaderHolder. The HeaderHolder keeps the bound ConfessionInfo and
 * changes its like and comment counts in place. The flags mHeaderMenu and mCanDelete are set when
 * a menu opens; the later dialog and confirm callbacks read them to decide whether the confession
 * or a comment is deleted or reported. On back, the updated ConfessionInfo is handed to the caller
 * as the result.
 */
package com.eltalin.find.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.miledor.adapter.CommentListAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.sayu.CommentBean;
import com.eltalin.base.network.entity.sayu.ConfessionCommentList;
import com.eltalin.base.network.entity.sayu.ConfessionInfo;
import com.eltalin.base.network.entity.sayu.LikePersonBean;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.sayu.R;

import app.dialog2.CommentDeleteDialog;
import app.route.LoginRouter;
import app.route.UserNavigator;
import app.refresh.listener.OnLoadMoreListener2;
import app.refresh.listener.OnRefreshListener2;
import app.util4.DialogUtils;

import com.eltalin.base.base.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.refresh.layout.RefreshLayout2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：告白详情
 */
@Route(path = "/sayu/ConfessionDetailsActivity")
@SuppressLint("SetTextI18n")
public class ConfessionDetailsActivity extends BaseActivity implements OnRefreshListener2, OnLoadMoreListener2 {
    /**
     * Shown when the adapter's comment data is empty after a page loads, and hidden once a comment
     * is posted.
     */
    private View emptyView;
    private EditText commentInput;
    private Button sendButton;
    private RecyclerView mListView;
    private RefreshLayout2 mRefreshLayout;
    /**
     * The first page number; a request for it replaces the list, and any higher page is appended.
     */
    private static int DEFAULT_PAGE = 1;
    /**
     * Page of the pending or last comment request; onLoadMore raises it before asking, onRefresh
     * resets it, and a failed later page steps it back.
     */
    private int page = DEFAULT_PAGE;
    private CommentListAdapter mAdapter;

    /**
     * Id of the confession shown, a route parameter sent with every detail, comment, reply and
     * delete request.
     */
    @Autowired
    String confessionId;
    @Autowired
    int fromType;
    /** fromType of a details page opened from the confession wall. */
    public static final int FROM_WALL = 1;

    /**
     * Cached login info, read once in installViews; while it is null the menus stay closed and a
     * like is recorded with a null uid and avatar.
     */
    private UserLoginInfo.LoginInfo loginInfo;
    private String userUid, userAvatar;
    /**
     * Last comment long-pressed: the target of delete or report.
     */
    private CommentBean mDeleteCommentBean;
    /**
     * Last comment tapped, the reply target in submitComment, as the input's hint names it. Later
     * sends keep replying to it until another comment is tapped or it is deleted.
     */
    private CommentBean mReplyCommentBean;
    /**
     * Set whenever a menu opens: true when the signed-in user owns the item, so the dialog's
     * single action means delete rather than report.
     */
    private boolean mCanDelete = false;


    /**
     * True when the open menu came from the title bar (the confession) and false when it came from
     * a long-pressed comment; the dialog result and the delete confirmation read it to pick their
     * target.
     */
    private boolean mHeaderMenu = false;
    /**
     * Detail last loaded, null until the first success; click handlers and the title-bar menu
     * check it before use.
     */
    private ConfessionInfo mConfessionInfo;
    private HeaderHolder headerHolder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confession_details;
    }

    @Override
    public void installViews() {
        // Uid and avatar are kept as strings because updateLike compares and stores them in
        // LikePersonBean entries.
        loginInfo = UserCache.getLoginInfo().getUserInfo();
        if (loginInfo != null) {
            userUid = String.valueOf(loginInfo.getUid());
            userAvatar = loginInfo.getAvatar();
        }

        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setTitle(R.string.str_title_details);
        mTitleBar.setRightDrawable(R.mipmap.icon_confession_title_more_icon);
        // The confession menu opens only once both the login info and the detail are loaded; the
        // sender's uid compared with the user's uid decides delete versus report.
        mTitleBar.setRightBtnListener(v -> {
            mHeaderMenu = true;
            if (loginInfo != null && mConfessionInfo != null) {
                String menuTitle;
                if (loginInfo.getUid() == mConfessionInfo.getSendUid()) {
                    mCanDelete = true;
                    menuTitle = mActivity.getString(R.string.str_comments_delete);
                } else {
                    mCanDelete = false;
                    menuTitle = mActivity.getString(R.string.str_comments_report);
                }
                showCommentMenu(menuTitle);
            }
        });
        // Order matters: initCommentList creates the adapter, emptyView and header holder that
        // loadCommentList and bindHeader write to, so it runs before the loads.
        initCommentList();
        initRefreshLayout();
        initInputView();
        loadConfessionDetail();
        loadCommentList();
    }

    /**
     * 加载头部信息
     */
    private void initHeader() {
        // Inflated with the list as parent but not attached, so its layout params come from the
        // RecyclerView; the adapter then adds it as a header at index 0, above all comments.
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.include_confession_details_header, mListView, false);
        headerHolder = new HeaderHolder(headerView);
        // The like icon and count toggle the like, and the two avatars open profiles; all four are
        // routed by view id through onClick.
        headerHolder.likeIcon.setOnClickListener(this);
        headerHolder.likeNumText.setOnClickListener(this);
        headerHolder.songIcon.setOnClickListener(this);
        headerHolder.geiIcon.setOnClickListener(this);
        mAdapter.addHeaderView(headerView, 0);
    }

    /**
     * 加载头部数据
     */
    private void bindHeader(ConfessionInfo info) {
        // The detail is stored even when the holder is missing, so the menus and click handlers
        // can still use it.
        this.mConfessionInfo = info;
        if (mConfessionInfo != null && headerHolder != null) {
            headerHolder.bind(mConfessionInfo);
        }
    }

    /**
     * 加载告白详情
     */
    private void loadConfessionDetail() {
        BizLayer.getInstance().getSayuModule().confessionDetail(confessionId, new AresSubscriber<ConfessionInfo>() {
            @Override
            public void onSuccess(ConfessionInfo ev) {
                // A sender uid of zero or less is taken as a confession that no longer exists: a
                // message is shown and the page closes without binding the header.
                if (ev.getSendUid() <= 0) {
                    ToastUtil.showMessage("该条记录已被删除");
                    finish();
                    return;
                }
                bindHeader(ev);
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
     * 初始化评论列表
     */
    private void initCommentList() {
        emptyView = findViewById(R.id.layout_empty);
        mListView = (RecyclerView) findViewById(R.id.recyclerview_pinglun);
        mListView.setLayoutManager(new LinearLayoutManager(ConfessionDetailsActivity.this));
        mAdapter = new CommentListAdapter();
        mListView.setAdapter(mAdapter);
        // A tap chooses a reply target, a long press opens the delete/report menu, and a tap on a
        // comment's avatar, registered as a child click id, opens that user's profile.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onCommentItemClick(adapter, view, position));
        mAdapter.setOnItemLongClickListener(((adapter, view, position) -> onCommentItemLongClick(adapter, view, position)));
        mAdapter.addChildClickViewIds(R.id.iv_comment_list_avatar);
        mAdapter.setOnItemChildClickListener(((adapter, view, position) -> onCommentChildClick(adapter, view, position)));
        // The header needs mAdapter, so it is added only after the adapter exists.
        initHeader();
    }

    /**
     * 初始化评论
     */
    private void initInputView() {
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        commentInput = (EditText) findViewById(R.id.et_pinglun);
        commentInput.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Keeps the text as it was before the edit; afterTextChanged measures this, not
                // the edited text.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled for any non-empty text, whitespace included; submitComment trims
                // it and rejects blank content.
                sendButton.setEnabled(!s.toString().isEmpty());
                try {
                    int selectionStart = commentInput.getSelectionStart();
                    int selectionEnd = commentInput.getSelectionEnd();
                    if (temp.length() > 60) {
                        // Only the text held in temp is checked against 60 characters; when it is
                        // longer, as many characters as it is over are deleted just before the
                        // cursor, the text is set again and the cursor put where the deleted ones
                        // began. Any exception, such as a cursor nearer the start than the excess
                        // making the delete start below 0, is printed and the text is left
                        // unchanged.
                        int over = temp.length() - 60;
                        s.delete(selectionStart - over, selectionEnd);
                        commentInput.setText(s);
                        commentInput.setSelection(selectionStart - over);
                        ToastUtil.showMessage(R.string.str_confession_push_toast);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        });
    }

    private void initRefreshLayout() {
        mRefreshLayout = (RefreshLayout2) findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.autoRefresh();
    }

    /**
     * 加载评论信息
     */
    private void loadCommentList() {
        // Requests page number page, with 10 comments per page, for this confession.
        BizLayer.getInstance().getSayuModule().confessionCommentList(confessionId, page, 10, new AresSubscriber<ConfessionCommentList>() {
            @Override
            public void onSuccess(ConfessionCommentList ev) {
                final List<CommentBean> mDatas = ev.getList();
                if (page == DEFAULT_PAGE) {
                    // Page one replaces the list, dropping comments loaded or posted before; later
                    // pages are appended. Example: after pages 1 and 2 the data holds up to 20
                    // comments.
                    mAdapter.setList(mDatas);
                } else {
                    mAdapter.addData(mDatas);
                }
                mAdapter.notifyDataSetChanged();
                // The empty state follows the adapter's comment data only; the confession header
                // row is not part of that list.
                if (mAdapter.getData().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // A failed later page stops load-more as failed and steps the page back, so the
                // next load-more asks for the same page again.
                if (page > DEFAULT_PAGE) {
                    mRefreshLayout.finishLoadMore(false);
                    page--;
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Stops the indicator that matches the request, refresh for page 1 and load-more
                // otherwise, on success and on error alike; a failed later page was already
                // stopped in onError.
                if (page == 1) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 提交评论
     */
    private void submitComment(String content) {
        // TextUtils.isEmpty covers both null and the empty string; callers pass trimmed text, so
        // blank input ends here with a message.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMessage(R.string.str_comments_submit_no_content);
            return;
        }
        // With no reply target both reply fields go out as null; otherwise the tapped comment's id
        // and its author's id are sent.
        String replyId = null;
        String replyUid = null;
        if (mReplyCommentBean != null) {
            replyId = mReplyCommentBean.getId();
            replyUid = mReplyCommentBean.getCommentUserId();
        }

        // The progress shown here is closed in onFinallyEnd, on success and failure alike.
        showMProgress();
        BizLayer.getInstance().getSayuModule().replyAdd(confessionId, replyId, replyUid, content, new AresSubscriber<CommentBean>() {
            @Override
            public void onSuccess(CommentBean ev) {
                try {
                    // A reply without an id is ignored: the typed text stays in the input and
                    // nothing is added.
                    if (ev == null || TextUtils.isEmpty(ev.getId())) {
                        return;
                    }
                    commentInput.setText("");
                    hideKeyboard(commentInput);
                    if (headerHolder != null) {
                        headerHolder.increaseCommentNum();
                    }
                    // The new comment goes first, at data index 0, and the header count rises by
                    // one locally instead of being reloaded.
                    mAdapter.addData(0, ev);
                    mAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            if (commentInput != null) {
                String content = commentInput.getText().toString().trim();
                submitComment(content);
            }
        } else if (v.getId() == R.id.iv_confession_song_icon) {
            // The avatars open profiles only once a detail with a positive uid is loaded.
            if (mConfessionInfo != null && mConfessionInfo.getSendUid() > 0) {
                UserNavigator.openPersonalDetail(String.valueOf(mConfessionInfo.getSendUid()));
            }
        } else if (v.getId() == R.id.iv_confession_gei_icon) {
            if (mConfessionInfo != null && mConfessionInfo.getReceiveUid() > 0) {
                UserNavigator.openPersonalDetail(String.valueOf(mConfessionInfo.getReceiveUid()));
            }
        } else if (v.getId() == R.id.iv_like_num || v.getId() == R.id.tv_like_num) {
            // The like toggle needs a loaded detail with a non-empty confession id, which the
            // request uses.
            if (mConfessionInfo != null && !TextUtils.isEmpty(mConfessionInfo.getConfessionId())) {
                toggleLike(mConfessionInfo);
            }
        }
    }


    /**
     * 点赞
     */
    private void toggleLike(final ConfessionInfo info) {
        // The current state as 0 or 1; isLiked ^ 1 asks for the opposite. Example: liked (1) sends
        // 0 to unlike, and not liked (0) sends 1.
        final int isLiked = info.isLiked() ? 1 : 0;
        BizLayer.getInstance().getSayuModule().setLikeStatus(info.getConfessionId(), isLiked ^ 1, new AresSubscriber<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse ev) {
                // Only a 200 status changes the local state; on any other reply or on error the
                // header stays as it was.
                if (ev.status == 200) {
                    try {
                        // isLiked == 1 is the state before the request, and applyLike flips it.
                        applyLike(isLiked == 1, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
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

    private void applyLike(boolean isLiked, ConfessionInfo info) {
        if (headerHolder != null) {
            // Passes the new state, so a confession liked before the request becomes unliked.
            // Counts and avatars change on the same ConfessionInfo object, and bind then redraws
            // it; nothing happens before the holder exists.
            updateLike(info, !isLiked);
            headerHolder.bind(info);
        }
    }

    /**
     * Changes the like count, flag and avatar row on info in place for the signed-in user; isLiked
     * is the new state.
     */
    private void updateLike(ConfessionInfo info, boolean isLiked) {
        List<LikePersonBean> likePerson = info.getLikePerson();
        int likeNum = info.getLikeNum();
        // Liking: likeNum is the count after this like, and only at 3 or less is the user's avatar
        // put first in the row. Example: 2 likes become 3, so the user is added; 3 become 4, so
        // the row is left as it is.
        if (isLiked) {
            likeNum = likeNum + 1;
            if (likeNum <= 3) {
                LikePersonBean likePersonBean = new LikePersonBean();
                likePersonBean.setAvatar(userAvatar);
                likePersonBean.setUid(userUid);
                likePerson.add(0, likePersonBean);
            }
            // addLikeNum changes the stored count; likeNum above is only a local copy.
            info.addLikeNum();
            info.setLiked(true);
        } else {
            // The index is boxed, then unboxed with intValue at removal, so List.remove(int)
            // removes by position rather than remove(Object) matching an element.
            Integer delIdx = -1;
            // Unliking: the row is searched for the user's uid only when the count before this
            // unlike is 3 or less; at 4 or more it is left untouched. Example: 3 likes with the
            // user in the row drops that entry, and the count becomes 2.
            if (likeNum <= 3) {
                for (int i = 0; i < likePerson.size(); i++) {
                    if (TextUtils.equals(likePerson.get(i).getUid(), userUid)) {
                        delIdx = i;
                        break;
                    }
                }
            }
            if (delIdx != -1) {
                likePerson.remove(delIdx.intValue());
            }
            info.subLikeNum();
            info.setLiked(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending messages and callbacks on the base activity's handler so none run after
        // destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void onCommentItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped comment stays the reply target for later sends; the hint names its author and
        // the keyboard opens on the input.
        mReplyCommentBean = mAdapter.getItem(position);
        setReplyHint(mReplyCommentBean);
        showKeyboard(commentInput);
    }

    private boolean onCommentItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        mDeleteCommentBean = mAdapter.getItem(position);
        // Marks the menu as a comment menu; delete versus report comes from comparing the user's
        // uid, as a string, with the comment's author id.
        mHeaderMenu = false;
        if (loginInfo != null) {
            String menuTitle;
            if (loginInfo != null && TextUtils.equals(String.valueOf(loginInfo.getUid()), mDeleteCommentBean.getCommentUserId())) {
                mCanDelete = true;
                menuTitle = mActivity.getString(R.string.str_comments_delete);
            } else {
                mCanDelete = false;
                menuTitle = mActivity.getString(R.string.str_comments_report);
            }
            showCommentMenu(menuTitle);
        }
        // Returns true so the long press counts as handled, whether or not a menu opened.
        return true;
    }

    private void onCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommentBean comment = mAdapter.getItem(position);
        if (view.getId() == R.id.iv_comment_list_avatar) {
            UserNavigator.openPersonalDetail(String.valueOf(comment.getCommentUserId()));
        }
    }

    /**
     * Opens the one-item dialog with a delete or report title; its callback reads mCanDelete and
     * mHeaderMenu as they are when the item is picked.
     */
    private void showCommentMenu(String title) {
        Bundle args = new Bundle();
        args.putString("itemString", title);
        args.putBoolean("isDelete", mCanDelete);
        CommentDeleteDialog compet = BaseDialogFragment.showDialog(mActivity, CommentDeleteDialog.class, args);

        compet.setResultListener(new BaseDialogFragment.OnResultListener() {
            @Override
            public void onResult(String... ev) {
                // The dialog answers DIALOG_RESULT_DELETE for its item whatever the title;
                // mCanDelete then picks confirm-and-delete over report, and mHeaderMenu picks
                // between reporting the confession's sender and the comment's author.
                if ("DIALOG_RESULT_DELETE".equals(ev[0])) {
                    if (mCanDelete) {
                        showDeleteConfirm();
                    } else {
                        if (mHeaderMenu) {
                            if (mConfessionInfo != null) {
                                LoginRouter.openReport(String.valueOf(mConfessionInfo.getSendUid()));
                            }
                        } else {
                            if (mDeleteCommentBean != null) {
                                LoginRouter.openReport(mDeleteCommentBean.getCommentUserId());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示删除确认框
     */
    private void showDeleteConfirm() {
        // The wording depends on whether the confession or a comment is being deleted.
        String title = mHeaderMenu ?
                mActivity.getString(R.string.str_comments_delete_title) :
                mActivity.getString(R.string.str_comments_delete_title1);
        DialogUtils.showConfirmDialog(mActivity, title, mActivity.getString(R.string.cancel),
                mActivity.getString(R.string.sure), new DialogUtils.DialogCallback() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onSureClick() {
                        if (mHeaderMenu) {
                            deleteConfession();
                        } else {
                            deleteComment();
                        }
                    }
                });
    }

    /**
     * 删除评论
     */
    private void deleteComment() {
        // Deletes the comment last long-pressed; this path is reached only through a comment menu,
        // which sets mDeleteCommentBean.
        BizLayer.getInstance().getSayuModule().replyDelete(confessionId, mDeleteCommentBean.getId(), new AresSubscriber<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse ev) {
                if (ev.status == 200) {
                    try {
                        // Removed by object from the adapter's data list, so it matches even if
                        // positions shifted since the long press; the header count is lowered
                        // locally.
                        mAdapter.getData().remove(mDeleteCommentBean);
                        mAdapter.notifyDataSetChanged();
                        // A deleted reply target is dropped with its hint, so the next comment
                        // goes to the confession.
                        if (mDeleteCommentBean == mReplyCommentBean) {
                            mReplyCommentBean = null;
                            commentInput.setHint(null);
                        }
                        if (headerHolder != null) {
                            headerHolder.decreaseCommentNum();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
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
     * 删除告白
     */
    private void deleteConfession() {
        // Without an id there is nothing to delete.
        if (confessionId == null) {
            return;
        }
        BizLayer.getInstance().getSayuModule().delete(confessionId, new AresSubscriber<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse ev) {
                if (ev.status == 200) {
                    // The caller receives RESULT_DELETE with no data; the page closes only on a
                    // 200 status.
                    setResult(ConfessionWallActivity.RESULT_DELETE);
                    finish();
                }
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
     * show the keyboard
     */
    public void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because the input method shows the keyboard for the focused
            // view.
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * hide the keyboard
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard using the input's window token, with no flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout2 refreshLayout) {
        // Pull-to-refresh goes back to page one and reloads the header too, so like and comment
        // counts come from the server again.
        page = DEFAULT_PAGE;
        loadConfessionDetail();
        loadCommentList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout2 refreshLayout) {
        // The page is raised before the request, and loadCommentList's onError steps it back on
        // failure.
        page++;
        loadCommentList();
    }


    /**
     * 回复类型改变
     */
    @SuppressLint("StringFormatMatches")
    private void setReplyHint(CommentBean data) {
        // A null comment leaves the current hint; str_comments_call_back is formatted with the
        // author's name.
        if (data != null) {
            commentInput.setHint(getString(R.string.str_comments_call_back, data.getCommentName()));
        }
    }

    /**
     * Holds the confession header's views and the ConfessionInfo last bound to them; the count
     * helpers change that object and its text directly.
     */
    public static class HeaderHolder {
        View itemView;
        // 置顶图标
        ImageView topIcon;
        // 事件时间
        TextView dateText;
        // 送礼人头像
        RoundImageView songIcon;
        // 中间礼物
        ImageView giftIcon;
        // 收礼人头像
        RoundImageView geiIcon;
        TextView songText;
        TextView geiText;

        //左边布局
        RoundImageView avaterFrame;
        FrameLayout leftLayout;
        TextView songName;
        // 右边布局
        RoundImageView avaterFrameRight;
        FrameLayout rightLayout;
        TextView geiName;
        //中间布局
        RelativeLayout centerLayout;
        View centerView;
        RelativeLayout nameLayout;
        /**
         * Detail passed to the last bind; null until then, and while it is null the count helpers
         * do nothing.
         */
        ConfessionInfo info;

        /**
         * 货币图标
         */
        ImageView moneyIcon;
        TextView moneyText;
        TextView multipleText;

        LinearLayout moneyLayout;

        /**
         * 内容
         */
        TextView contentText;
        /**
         * 评论图标
         */
        TextView commentIconText;
        /**
         * 评论数
         */
        TextView commentNumText;
        /**
         * 点赞图标
         */
        ImageView likeIcon;
        /**
         * 点赞数
         */
        TextView likeNumText;
        /**
         * 点赞布局
         */
        RelativeLayout likeLayout;


        public HeaderHolder(View view) {
            itemView = view;
            topIcon = view.findViewById(R.id.iv_top);
            dateText = view.findViewById(R.id.tv_confession_date);
            avaterFrame = view.findViewById(R.id.avater_frame);
            songIcon = view.findViewById(R.id.iv_confession_song_icon);
            leftLayout = view.findViewById(R.id.left_layout);
            songText = view.findViewById(R.id.tv_confession_song);
            giftIcon = view.findViewById(R.id.iv_confession_icon);
            geiText = view.findViewById(R.id.tv_confession_gei);
            avaterFrameRight = view.findViewById(R.id.avater_frame_right);
            geiIcon = view.findViewById(R.id.iv_confession_gei_icon);
            rightLayout = view.findViewById(R.id.right_layout);
            centerLayout = view.findViewById(R.id.rl_confession_center);
            songName = view.findViewById(R.id.tv_confession_song_name);
            centerView = view.findViewById(R.id.view_center);
            geiName = view.findViewById(R.id.tv_confession_gei_name);
            nameLayout = view.findViewById(R.id.rl_confession_name);

            moneyIcon = view.findViewById(R.id.tv_confession_money_icon);
            moneyText = view.findViewById(R.id.tv_confession_money);
            multipleText = view.findViewById(R.id.tv_confession_money_multiple);

            moneyLayout = view.findViewById(R.id.ll_money);


            contentText = view.findViewById(R.id.tv_pinglun_content);

            commentIconText = view.findViewById(R.id.iv_comment_num);
            commentNumText = view.findViewById(R.id.tv_comment_num);

            likeIcon = view.findViewById(R.id.iv_like_num);
            likeNumText = view.findViewById(R.id.tv_like_num);
            likeLayout = view.findViewById(R.id.rl_pinglun_zan);
        }


        private void increaseCommentNum() {
            if (info != null) {
                info.addCommentNum();
                commentNumText.setText(String.valueOf(info.getCommentNum()));
            }
        }

        private void decreaseCommentNum() {
            if (info != null) {
                info.subCommentNum();
                commentNumText.setText(String.valueOf(info.getCommentNum()));
            }
        }

        public ConfessionInfo getInfo() {
            return info;
        }

        /**
         * Redraws every header field from ev and keeps ev as info; it is called on each detail
         * load and after each like change.
         */
        private void bind(ConfessionInfo ev) {
            info = ev;
            dateText.setText(ev.getTime());
            ImageLoadUtil.loadImageWithPlaceholder(songIcon.getContext(), ev.getSendAvatar(),
                    songIcon, R.mipmap.default_photo);
            /**
             * 设置礼物icon
             */
            ImageLoadUtil.loadImageSimple(giftIcon.getContext(), ev.getGiftIcon(), giftIcon);

            ImageLoadUtil.loadImageWithPlaceholder(geiIcon.getContext(), ev.getReceiveAvatar(),
                    geiIcon, R.mipmap.default_photo);
            /**
             * 设置名称
             */
            if (!TextUtils.isEmpty(ev.getSendName())) {
                songName.setText(ev.getSendName());
            }

            // Both names are set only when present, so an empty name leaves the text already
            // shown.
            if (!TextUtils.isEmpty(ev.getReceiveName())) {
                geiName.setText(ev.getReceiveName());
            }

            /**
             * 设置礼物价值
             */
            BigDecimal bigDecimal = new BigDecimal(ev.getWorth());
            // Worth goes through BigDecimal.intValue, which drops any fraction, so 12.9 shows as
            // 12; the gift count follows with an x in front.
            moneyText.setText(String.valueOf(bigDecimal.intValue()));
            multipleText.setText("x" + ev.getGiftNum());
            /**
             * 货币图标设置
             */
            if (ev.getUnit() == 0) {
                // Unit 0 selects this currency icon, and any other unit selects the second one.
                moneyIcon.setImageResource(R.mipmap.u);
            } else {
                moneyIcon.setImageResource(R.mipmap.z);
            }
            /**
             * 内容
             */
            contentText.setText("");
            // The text was cleared just above, so a rebind without content does not keep the
            // earlier text.
            if (!TextUtils.isEmpty(ev.getContent())) {
                contentText.setText("并对TA说：" + ev.getContent());
            }
            /**
             * 点赞顶数
             */
            if (ev.isLiked()) {
                likeIcon.setImageResource(R.mipmap.zan_icon);
            } else {
                likeIcon.setImageResource(R.mipmap.zan_icon1);
            }
            likeNumText.setText(String.valueOf(ev.getLikeNum()));
            /**
             * 评论数量
             */
            commentNumText.setText(String.valueOf(ev.getCommentNum()));
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle args = new Bundle();
        // headerHolder is created in installViews, so it exists here; its info is null only if no
        // detail ever loaded.
        ConfessionInfo mInfo = headerHolder.getInfo();
        if (mInfo != null) {
            List<CommentBean> datas = mAdapter.getData();
            // The count sent back is the number of comments loaded here, not a server total.
            // Example: with 7 loaded the caller gets count 7 and the first three as its preview;
            // with 2 loaded it gets both.
            mInfo.setCommentNum(datas.size());
            if (datas.size() > 3) {
                List<CommentBean> tmps = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    tmps.add(datas.get(i));
                }
                mInfo.setCommentList(tmps);
            } else {
                // At three or fewer comments the adapter's own list is passed, not a copy.
                mInfo.setCommentList(datas);
            }
            args.putSerializable("info", mInfo);
        }

        intent.putExtras(args);
        // RESULT_UPDATE is set even when the intent carries no info extra, and the page finishes
        // without calling the superclass method.
        setResult(ConfessionWallActivity.RESULT_UPDATE, intent);
        finish();
    }


}
