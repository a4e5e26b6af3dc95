/*
 * Runs the confession wall screen: a pull-to-refresh, paged list of confessions, with the current
 * top confession shown as a header view above it. Startup reads the logged-in user, builds the
 * list and the header, fetches the top entry and the first page, and starts a one-second countdown
 * driven by timerHandler. Each click records its target in isHeaderSelected, selectedPosition and
 * confessionId. Detail and publish pages open with request code 1, and onActivityResult reads
 * those fields to patch, remove or reload an entry. A like toggle goes to the server first, and
 * only a successful reply changes the local item and redraws it.
 */
package com.eltalin.find.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.miledor.adapter.CommentMultiAdapter;
import app.miledor.adapter.ConfessionAdapter;
import app.miledor.adapter.LikePersonAdapter;
import app.analytics.AnalyticsTracker;
import app.route.SayuNavigator;
import app.route.UserNavigator;
import app.util.TimeUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.sayu.ConfessionInfo;
import com.eltalin.base.network.entity.sayu.ConfessionListInfo;
import com.eltalin.base.network.entity.sayu.LikePersonBean;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.sayu.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.math.BigDecimal;
import java.util.List;

@SuppressLint({"HandlerLeak", "SetTextI18n"})
@Route(path = "/sayu/ConfessionWallActivity")
public class ConfessionWallActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    // Page of the most recent list request, starting at 1. onLoadMore raises it before requesting,
    // and a failed load-more lowers it again.
    public int page = 1;
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public ConfessionAdapter adapter;
    // Id of the top entry, set by each top-info response; the header click opens it.
    public String topConfessionId;
    // True when the last interaction targeted the header and false for a list row.
    // onActivityResult and toggleLike read it to decide which one to update.
    public boolean isHeaderSelected = false;

    public String confessionId;
    // Data index of the last touched list row, not counting the header, so adapter notifications
    // add one to it.
    public int selectedPosition;
    // Tip text from the top-info response, handed to the publish page; it stays null until that
    // response arrives.
    public String tipText;
    // Kept with userAvatar so updateLike can find, add or remove the user's own liker entry
    // without another request.
    public String userUid;
    public String userAvatar;
    public HeaderHolder headerHolder;
    public ConfessionInfo topInfo;
    public CommentMultiAdapter topAdapter;
    // Remaining countdown, lowered by one on each tick and reset by each top-info response.
    public volatile long countDownTime;
    // Result codes onActivityResult reacts to for request code 1. The values 2 to 4 stay clear of
    // the platform's RESULT_OK (-1), RESULT_CANCELED (0) and RESULT_FIRST_USER (1).
    public static int RESULT_REFRESH = 2;
    public static int RESULT_UPDATE = 3;
    public static int RESULT_DELETE = 4;

    // Created with the no-argument Handler constructor, so it runs on the looper of the thread
    // that builds the activity. Message 1 is the countdown tick, and message 2 reloads the top
    // entry and the list.
    public final android.os.Handler timerHandler = new android.os.Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                countDownTime--;
                if (null != headerHolder) {
                    headerHolder.updateCountDown(countDownTime);
                }
                // Each tick posts the next one, so the countdown runs until onDestroy clears the
                // queue.
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 2) {
                //网络请求接口置顶和列表
                loadTopInfo();
                loadConfessionList();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_confession_wall;
    }

    @Override
    public void installViews() {
        // With no login info, userUid and userAvatar both stay null.
        UserLoginInfo.LoginInfo userInfo = UserCache.getLoginInfo().getUserInfo();
        if (null != userInfo) {
            userUid = String.valueOf(userInfo.getUid());
            userAvatar = userInfo.getAvatar();
        }
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setTitle(R.string.str_title_confession);
        findViewById(R.id.iv_push_confession).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPublishPage();
            }
        });
        // The list loader's callbacks use adapter and refreshLayout without null checks, so both
        // are built before the first request; the countdown starts last.
        initRecyclerView();
        initRefresh();
        loadTopInfo();
        loadConfessionList();
        scheduleCountDown();
    }

    public final void initRecyclerView() {
        RecyclerView recyclerViewConfession = findViewById(R.id.recyclerview_confession);
        recyclerViewConfession.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConfessionAdapter();
        recyclerViewConfession.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onListItemClick(adapter, view, position));
        // Only these child views report to onListChildClick. The header uses the same ids, but
        // there the activity itself is the listener.
        adapter.addChildClickViewIds(R.id.iv_like_num, R.id.tv_like_num, R.id.iv_confession_song_icon, R.id.iv_confession_gei_icon);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onListChildClick(adapter, view, position));


        View header = LayoutInflater.from(this).inflate(R.layout.include_confession_header, recyclerViewConfession, false);
        headerHolder = new HeaderHolder(header);
        headerHolder.songIcon.setOnClickListener(this);
        headerHolder.receiveIcon.setOnClickListener(this);
        headerHolder.likeIcon.setOnClickListener(this);
        headerHolder.likeNumText.setOnClickListener(this);
        topAdapter = new CommentMultiAdapter();
        topAdapter.setOnItemClickListener((adapter, view, position) -> onTopItemClick(adapter, view, position));
        header.setOnClickListener(view -> onHeaderClick(view));
        // The header sits at adapter position 0, so each data index is one less than its adapter
        // position.
        adapter.addHeaderView(header, 0);
    }

    private void onHeaderClick(View view) {
        isHeaderSelected = true;
        // topConfessionId is null until the top info loads, and openDetail then does nothing.
        confessionId = topConfessionId;
        openDetail();
    }

    private void onTopItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        isHeaderSelected = true;
        confessionId = topInfo.getConfessionId();
        openDetail();
    }

    public final void initRefresh() {
        //下拉刷新
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));//下拉刷新样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));//上拉加载样式
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Auto load-more lets the footer call onLoadMore once the list is scrolled to its end,
        // without a pull.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail page and the publish page both start with request code 1, so both results
        // arrive here.
        if (requestCode == 1) {
            if (resultCode == RESULT_REFRESH) {
                // Message 2 reloads both the top entry and the list after a 2000 ms delay.
                timerHandler.sendEmptyMessageDelayed(2, 2000);
            } else if (resultCode == RESULT_UPDATE) {
                // data is read without a null check, so an update result must carry the changed
                // entry under "info".
                ConfessionInfo info = (ConfessionInfo) data.getSerializableExtra("info");
                if (info != null) {
                    if (isHeaderSelected) {
                        topInfo = info;
                        HeaderHolder.showInfo(headerHolder, info, topAdapter);
                    } else {
                        // Replaces the remembered row and redraws it at its adapter position. For
                        // example, selectedPosition 4 redraws position 5, one past the index
                        // because of the header.
                        adapter.getData().set(selectedPosition, info);
                        adapter.notifyItemChanged(selectedPosition + 1);
                    }
                }
            } else if (resultCode == RESULT_DELETE) {
                if (isHeaderSelected) {
                    // A deleted top entry triggers a full reload, because the next top entry has
                    // to come from the server.
                    timerHandler.sendEmptyMessageDelayed(2, 2000);
                } else {
                    adapter.getData().remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                }

            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handles only the header views registered in initRecyclerView; list rows with the same
        // ids go to onListChildClick.
        if (v.getId() == R.id.iv_confession_song_icon) {    //送者的头像
            // A uid of 0 or less means there is no user to open, so the click is ignored.
            if (null != topInfo && topInfo.getSendUid() > 0) {
                AnalyticsTracker.getInstance().trackUserClick(String.valueOf(topInfo.getSendUid()), topInfo.getSendName(), "表白墙");
                UserNavigator.openPersonalDetail(String.valueOf(topInfo.getSendUid()));
            }
        } else if (v.getId() == R.id.iv_confession_gei_icon) {    //受者的头像
            if (null != topInfo && topInfo.getReceiveUid() > 0) {
                AnalyticsTracker.getInstance().trackUserClick(String.valueOf(topInfo.getReceiveUid()), topInfo.getReceiveName(), "表白墙");
                UserNavigator.openPersonalDetail(String.valueOf(topInfo.getReceiveUid()));
            }
        } else if (v.getId() == R.id.iv_like_num || v.getId() == R.id.tv_like_num) {//点赞
            if (null != topInfo && !TextUtils.isEmpty(topInfo.getConfessionId())) {
                // Marks the header as the like target before toggleLike captures the flag.
                isHeaderSelected = true;
                toggleLike(topInfo);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tick posts itself again every second, so clearing the queue is what ends that loop
        // once the activity is destroyed.
        if (null != timerHandler) {
            // Both the tick and the reload messages are removed here.
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    // Sends 0 to unlike an entry that is liked and 1 to like one that is not. The local item
    // changes only after a 200 status, so a failed request leaves the display as it was.
    public final void toggleLike(ConfessionInfo info) {
        final boolean isTop = info.isLiked();    //以前喜欢 则取消喜欢 或者 相反
        final boolean headerTarget = isHeaderSelected;
        final int targetPosition = selectedPosition;
        BizLayer.getInstance().getSayuModule().setLikeStatus(info.getConfessionId(), isTop ? 0 : 1, new AresSubscriber<HttpResponse>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onSuccess(HttpResponse httpResponse) {

                // Any exception from the local update is caught and printed here, so it doesn't
                // leave the callback.
                if (httpResponse.status == 200) {
                    try {
                        // Maps the state before the request back: 1 means it was liked and is now
                        // unliked. The target is taken from isHeaderSelected and selectedPosition
                        // as they were when the request was sent.
                        int status = isTop ? 1 : 0;
                        if (headerTarget) {
                            updateHeaderItemLike(status == 1, info);
                        } else {
                            // Example: a liked entry sends 0, status becomes 1, and updateLike
                            // then removes the like and lowers the count.
                            updateListItemLike(status == 1, targetPosition);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }


        });
    }

    // Holds the views of the list header and fills them from a ConfessionInfo. bindInfo chooses
    // between the no-data layout and the first-row layout.
    public static class HeaderHolder {
        public TextView dateText;
        public ImageView songIcon;
        public ImageView confessionIcon;
        public ImageView receiveIcon;
        public TextView songNameText;
        public View centerView;
        public TextView receiveNameText;
        public ImageView moneyIcon;
        public TextView moneyText;
        public TextView giftMultipleText;
        public RecyclerView photoList;
        public TextView blessingText;
        public TextView noLikeTipText;
        public ImageView likeIcon;
        public TextView likeNumText;
        public RelativeLayout firstRow;
        public ImageView heartIcon;
        public TextView vacantText;
        public TextView noDataNoteText;
        public RelativeLayout noDataLayout;
        public TextView countDownText;
        public long countDownDays = 0;
        public long countDownHours = 0;
        public long countDownMinutes = 0;
        public View headerView;

        public HeaderHolder(View view) {
            this.headerView = view;
            dateText = view.findViewById(R.id.tv_confession_date);
            songIcon = view.findViewById(R.id.iv_confession_song_icon);
            confessionIcon = view.findViewById(R.id.iv_confession_icon);
            receiveIcon = view.findViewById(R.id.iv_confession_gei_icon);
            songNameText = view.findViewById(R.id.tv_confession_song_name);
            centerView = view.findViewById(R.id.view_center);
            receiveNameText = view.findViewById(R.id.tv_confession_gei_name);
            moneyIcon = view.findViewById(R.id.tv_confession_money_icon);
            moneyText = view.findViewById(R.id.tv_confession_money);
            giftMultipleText = view.findViewById(R.id.tv_confession_gift_multiple);
            photoList = view.findViewById(R.id.recyclerview_photo);
            blessingText = view.findViewById(R.id.tv_blessing);
            noLikeTipText = view.findViewById(R.id.tv_no_zan_tip);
            likeIcon = view.findViewById(R.id.iv_like_num);
            likeNumText = view.findViewById(R.id.tv_like_num);
            firstRow = view.findViewById(R.id.rl_first);
            heartIcon = view.findViewById(R.id.iv_heart);
            vacantText = view.findViewById(R.id.tv_vacant);
            noDataNoteText = view.findViewById(R.id.tv_no_date_note);
            noDataLayout = view.findViewById(R.id.rl_no_data);
            countDownText = view.findViewById(R.id.tv_confession_first_count_down);
        }

        public void updateCountDown(long countDownTime) {
            renderCountDown(countDownTime);
        }

        public final void renderCountDown(long countDownTime) {
            // Draws the value it is given exactly as passed, so a countdown at or below zero is
            // drawn like any other value.
            countDownText.setText(TimeUtils.formatClockOptions(countDownTime, true));
        }

        public static void showInfo(HeaderHolder headerHolder, ConfessionInfo info, CommentMultiAdapter topAdapter) {
            headerHolder.bindInfo(info, topAdapter);
        }

        /**
         * A missing entry, or one with an empty confession id, shows the no-data layout. The tip
         * text is replaced only when the entry has one, so an empty tip keeps the previous text.
         */
        public final void bindInfo(ConfessionInfo info, CommentMultiAdapter topAdapter) {
            if (info != null) {
                if (!TextUtils.isEmpty(info.getTipText())) {
                    noDataNoteText.setText(info.getTipText());
                }
                if (TextUtils.isEmpty(info.getConfessionId())) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    firstRow.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    firstRow.setVisibility(View.VISIBLE);
                    fillConfession(info);
                }
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                firstRow.setVisibility(View.GONE);
            }

        }

        public final void fillConfession(ConfessionInfo info) {

            dateText.setText(info.getTime());
            ImageLoadUtil.loadImageWithPlaceholder(songIcon.getContext(), info.getSendAvatar(), songIcon, R.mipmap.default_photo);
            ImageLoadUtil.loadImageSimple(confessionIcon.getContext(), info.getGiftIcon(), confessionIcon);
            ImageLoadUtil.loadImageWithPlaceholder(receiveIcon.getContext(), info.getReceiveAvatar(), receiveIcon, R.mipmap.default_photo);
            // An empty sender or receiver name keeps whatever text the view already showed.
            if (!TextUtils.isEmpty(info.getSendName())) {
                songNameText.setText(info.getSendName());
            }
            if (!TextUtils.isEmpty(info.getReceiveName())) {
                receiveNameText.setText(info.getReceiveName());
            }
            {
                // intValue drops any fractional part, so a worth of 12.8 is shown as 12.
                moneyText.setText(String.valueOf((new BigDecimal(info.getWorth()).intValue())));
            }
            // Joins the gift name and count; a name "Rose" with count 3 shows "Rose x3".
            giftMultipleText.setText(info.getGfitName() + " x" + info.getGiftNum());
            // A unit of 0 gets the default unit icon, and any other value gets the other one.
            if (info.getUnit() == 0) {
                moneyIcon.setImageResource(R.mipmap.ic_unit_default);
            } else {
                moneyIcon.setImageResource(R.mipmap.ic_unit_other);
            }
            // A new adapter and layout manager are built on every bind, replacing the ones from
            // the previous bind.
            LikePersonAdapter likePersonAdapter = new LikePersonAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(photoList.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            photoList.setLayoutManager(linearLayoutManager);
            photoList.setAdapter(likePersonAdapter);
            likePersonAdapter.setList(info.getLikePerson());
            likePersonAdapter.setOnItemClickListener((adapter, view, position) -> onLikeUserClick(likePersonAdapter, adapter, view, position));
            // A count of 0 shows the no-likes tip. Counts above 3 use the "more" string, so 5 is
            // formatted into it, while 1 to 3 use the plain string.
            if (info.getLikeNum() == 0) {
                blessingText.setVisibility(View.GONE);
                noLikeTipText.setVisibility(View.VISIBLE);
            } else if (info.getLikeNum() > 3) {
                blessingText.setVisibility(View.VISIBLE);
                blessingText.setText(String.format(blessingText.getContext().getString(R.string.str_x_blessing_more), info.getLikeNum()));
                noLikeTipText.setVisibility(View.GONE);
            } else {
                blessingText.setVisibility(View.VISIBLE);
                blessingText.setText(String.format(blessingText.getContext().getString(R.string.str_x_blessing), info.getLikeNum()));
                noLikeTipText.setVisibility(View.GONE);
            }
            if (info.isLiked()) {
                likeIcon.setImageResource(R.mipmap.zan_icon);
            } else {
                likeIcon.setImageResource(R.mipmap.zan_icon1);
            }
            likeNumText.setText(String.valueOf(info.getLikeNum()));
        }

        /**
         * The clicked liker is looked up by position in likePersonAdapter. A fixed text goes where
         * other call sites pass the user's name.
         */
        public static void onLikeUserClick(LikePersonAdapter likePersonAdapter, com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
            LikePersonBean item = likePersonAdapter.getItem(position);
            AnalyticsTracker.getInstance().trackUserClick(item.getUid(), "无法识别", "表白墙");
            UserNavigator.openPersonalDetail(item.getUid());
        }
    }


    // Records the row's data index and id before opening details, so onActivityResult knows which
    // row to patch or remove.
    private void onListItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (position >= 0) {
            ConfessionInfo item = this.adapter.getItem(position);
            confessionId = item.getConfessionId();
            isHeaderSelected = false;
            selectedPosition = position;
            openDetail();

        }
    }

    // Records the target before branching, so a like toggle and any later detail result both aim
    // at this row.
    private void onListChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        ConfessionInfo item = this.adapter.getItem(position);
        isHeaderSelected = false;
        this.confessionId = item.getConfessionId();
        selectedPosition = position;
        if (view.getId() == R.id.iv_like_num || view.getId() == R.id.tv_like_num) {//点赞
            toggleLike(item);

        } else if (view.getId() == R.id.iv_confession_song_icon) {    //送者的头像
            if (item.getSendUid() > 0) {
                AnalyticsTracker.getInstance().trackUserClick(String.valueOf(item.getSendUid()), item.getSendName(), "表白墙");
                UserNavigator.openPersonalDetail(String.valueOf(item.getSendUid()));
            }
        } else if (view.getId() == R.id.iv_confession_gei_icon) {    //受者的头像
            if (item.getReceiveUid() > 0) {
                AnalyticsTracker.getInstance().trackUserClick(String.valueOf(item.getReceiveUid()), item.getReceiveName(), "表白墙");
                UserNavigator.openPersonalDetail(String.valueOf(item.getReceiveUid()));
            }
        }
    }

    // position is a data index; the redraw adds one for the header.
    public final void updateListItemLike(boolean isTop, int position) {
        ConfessionInfo item = adapter.getData().get(position);
        updateLike(item, isTop);
        adapter.notifyItemChanged(position + 1);
    }

    // Does nothing while headerHolder is null, and otherwise rebinds the whole header from the
    // changed item.
    public final void updateHeaderItemLike(boolean isTop, ConfessionInfo item) {
        if (null != headerHolder) {
            updateLike(item, isTop);
            headerHolder.showInfo(headerHolder, item, topAdapter);
        }
    }

    // isTop true means the entry was liked and is being unliked. The liker list changes only at
    // small counts: unliking at 3 or less removes the user's own entry if it is found, and liking
    // below 3 puts the user first. Example: liking at 2 adds the user and makes 3, liking at 3
    // just makes 4, and unliking at 5 just makes 4.
    public final void updateLike(ConfessionInfo item, boolean isTop) {
        List<LikePersonBean> likePerson = item.getLikePerson();
        int likeNum = item.getLikeNum();
        if (isTop) {
            if (likeNum <= 3) {
                int remove = -1;
                // Compares uids as strings and removes only the first match.
                for (int i = 0; i < likePerson.size(); i++) {
                    if (TextUtils.equals(likePerson.get(i).getUid(), userUid)) {
                        remove = i;
                        break;
                    }
                }
                if (-1 != remove) {
                    likePerson.remove(remove);
                }
            }
            item.subLikeNum();
            item.setLiked(false);
        } else {
            if (likeNum < 3) {
                LikePersonBean likePersonBean = new LikePersonBean();
                likePersonBean.setAvatar(userAvatar);
                likePersonBean.setUid(userUid);
                likePerson.add(0, likePersonBean);
            }
            item.addLikeNum();
            item.setLiked(true);
        }
    }

    /**
     * 置顶信息
     */
    public final void loadTopInfo() {
        // A null response leaves every field and view as it was, and errors change nothing here.
        BizLayer.getInstance().getSayuModule().topInfo(new AresSubscriber<ConfessionInfo>() {

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onSuccess(ConfessionInfo info) {
                if (null != info) {
                    topInfo = info;
                    tipText = info.getTipText();
                    topConfessionId = info.getConfessionId();
                    // The header's countdown is redrawn at once, instead of waiting up to a second
                    // for the next tick.
                    countDownTime = info.getRemainingTime();
                    if (null != headerHolder) {
                        headerHolder.updateCountDown(countDownTime);
                        headerHolder.showInfo(headerHolder, info, topAdapter);
                    }

                }
            }
        });
    }

    // Call once only: each call starts another self-posting chain, and two chains would lower the
    // countdown twice per second.
    public final void scheduleCountDown() {
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    public final void openDetail() {
        // An empty or null id opens nothing, so clicks made before data loads are ignored.
        if (!TextUtils.isEmpty(confessionId)) {
            SayuNavigator.openConfessionDetailsForResult(this, 1, confessionId, ConfessionDetailsActivity.FROM_WALL);
        }
    }

    public final void openPublishPage() {
        // tipText is null if the top info has not loaded yet.
        SayuNavigator.openConfessionPush(tipText, this, 1);
    }

    public final void loadConfessionList() {
        // Keeps the page this request asks for, because onRefresh and onLoadMore can change the
        // field before the callback runs.
        final int requestPage = page;
        // Pages hold 10 items each.
        BizLayer.getInstance().getSayuModule().confessionList(page, 10, new AresSubscriber<ConfessionListInfo>() {

            @Override
            public void onSuccess(ConfessionListInfo bean) {
                List<ConfessionInfo> info = bean.getList();
                // Page 1 replaces the whole list, and later pages are appended.
                if (page == 1) {
                    adapter.setList(info);
                } else {
                    adapter.addData(info);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Undoes the raise from onLoadMore, but only if no other load has moved the page
                // since. For example, if page 3 fails, page goes back to 2 and the next pull-up
                // asks for 3 again.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Ends whichever gesture started the load, chosen by the page this request asked
                // for.
                if (requestPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    //刷新回调
    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout rl) {
        // Refresh also reloads the top entry, so the header and its countdown renew along with the
        // first page.
        page = 1;
        loadTopInfo();
        loadConfessionList();
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout rl) {
        // The page is raised before the request; a failed load lowers it again in onError.
        page++;
        loadConfessionList();
    }
}
