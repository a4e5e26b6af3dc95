/*
 * Shows the hot song list with pull-to-refresh and paged loading of more. loadPage stores the
 * requested page in mCurrentPage and asks for 20 songs with an empty keyword. Page 1 replaces the
 * list, later pages append, and a short page ends load-more. The first load and each refresh use
 * page 1, and reaching the end of the list asks for mCurrentPage + 1. When a request ends, the
 * refresh header is closed, and a failed later page rolls mCurrentPage back and marks load-more as
 * failed. The search area opens MusicSearchActivity, and the screen closes on "start_calling".
 */
package com.eltalin.room.music;

import app.chatroom.adapter.MusicAdapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.HotSongInfo;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.room.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.qiyi.video.svg.event.Event;

import app.refresh.listener.OnRefreshListener2;

import app.refresh.layout.RefreshLayout2;

import app.chatroom3.HotSongConverter;

import listener.ChatRoomListener;

import svg.SvgHelper;

public class PopularMusicActivity extends BaseActivity implements OnRefreshListener2, ChatRoomListener {

    /**
     * Kept as a field so the callback can close the refresh header through getRefreshLayout.
     */
    public RefreshLayout2 refreshLayout;

    public MusicAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_popular_music;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.popular_music_library);

        refreshLayout = (RefreshLayout2) findViewById(R.id.refreshLayout);
        RecyclerView rvMusic = (RecyclerView) findViewById(R.id.rv_popular_music);
        findViewById(R.id.ll_search).setOnClickListener(this);

        adapter = new MusicAdapter();
        rvMusic.setLayoutManager(new LinearLayoutManager(this));
        rvMusic.setAdapter(adapter);
        // Load-more asks for mCurrentPage + 1, so mCurrentPage must always hold the last page
        // requested.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);

        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(this);
        loadPage(1);
        // Close this screen when a call starts
        SvgHelper.subscribe("start_calling", this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_search) {
            startActivity(new Intent(mActivity, MusicSearchActivity.class));
        }
    }

    private void loadNextPage() {
        // Example: after page 2 has loaded, mCurrentPage is 2 and this asks for page 3.
        loadPage(mCurrentPage + 1);
    }

    public static void startActivity(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, PopularMusicActivity.class));
    }

    public final void loadPage(int page) {
        // Stored before the request, so a later loadPage call, such as a refresh, overwrites it,
        // and an older callback then sees a mismatch.
        mCurrentPage = page;
        BizLayer.getInstance().getChatRoomModule()
                .getHotSongList("", mCurrentPage, 20, new AresSubscriber<ArrayList<HotSongInfo>>() {
                    // Each loadPage call creates its own subscriber, so this flag belongs to one
                    // request. It is set only in onSuccess and read in onFinallyEnd to tell
                    // whether the request failed.
                    private boolean succeeded;

                    @Override
                    public void onSuccess(ArrayList<HotSongInfo> list) {
                        succeeded = true;
                        // A null body counts as an empty page, so page 1 clears the list and the
                        // size test ends load-more.
                        if (list == null) {
                            list = new ArrayList<>();
                        }

                        // Uses the captured page argument, not mCurrentPage, so each reply is
                        // placed by the page it asked for.
                        if (page == 1) {
                            getAdapter(PopularMusicActivity.this)
                                    .setNewInstance(HotSongConverter.toMusicList(list));
                        } else {
                            getAdapter(PopularMusicActivity.this)
                                    .addData(HotSongConverter.toMusicList(list));
                        }

                        // Marks this load-more as done so another can start; a short page then
                        // overrides it with loadMoreEnd below.
                        getAdapter(PopularMusicActivity.this)
                                .getLoadMoreModule()
                                .loadMoreComplete();

                        // Fewer than 20 items means there is no next page
                        if (list.size() < 20) {
                            getAdapter(PopularMusicActivity.this)
                                    .getLoadMoreModule()
                                    .loadMoreEnd();
                        }
                    }

                    @Override
                    public boolean onErrorToast() {
                        return true;
                    }


                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        // Closes the pull-to-refresh header after both refresh and load-more
                        // requests, whether they succeeded or not.
                        getRefreshLayout(PopularMusicActivity.this).finishRefresh();
                        // A failed load-more steps the page back and lets the user retry.
                        if (!succeeded && page > 1) {
                            // Example: page 3 fails while mCurrentPage is still 3, so it becomes 2
                            // and the next load-more asks for 3 again. If a refresh has already
                            // set it to 1, it stays 1.
                            if (mCurrentPage == page) {
                                mCurrentPage = page - 1;
                            }
                            // A failure on page 1 skips this block, so only the refresh header is
                            // closed.
                            getAdapter(PopularMusicActivity.this)
                                    .getLoadMoreModule()
                                    .loadMoreFail();
                        }
                    }
                });
    }


    public static MusicAdapter getAdapter(PopularMusicActivity activity) {
        return activity.adapter;
    }

    /**
     * RefreshLayout2 is returned as a SmartRefreshLayout, the type the callback uses to call
     * finishRefresh.
     */
    public static SmartRefreshLayout getRefreshLayout(PopularMusicActivity activity) {
        return activity.refreshLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe in installViews.
        SvgHelper.unsubscribe(this);
    }

    @Override
    public void onEvent(Event event) {
        if ("start_calling".equals(event.getName()))
            runOnUiThread(this::finish);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout2 refreshLayout) {
        mCurrentPage = 1;
        // loadPage also sets mCurrentPage to 1, so both writes give the same value.
        loadPage(1);
    }
}
