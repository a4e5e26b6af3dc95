/*
 * Shows the KTV song catalog as a tab pager of category fragments, plus a search list that takes
 * the place of the tabs while the search box holds text. Typing resets the page counter
 * mCurrentPage to 1 and requests matching songs. Load-more raises the page and requests again.
 * Responses that no longer match the current keyword and page are dropped. Tapping a song's button
 * fetches its details and hands them to SongPlaySubscriber or SongSaveSubscriber, chosen by
 * isKtvChooseASong. Category tabs load once and reach the pager through the shared songTabs list.
 */
package com.eltalin.room.activity;

import app.chatroom.adapter.KtvSongAdapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.KtvSongTab;
import com.eltalin.base.network.entity.chatroom.SongInfo;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.fragment.KtvSongListFragment;

import app.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import app.util4.ChannelUtils;

import app.chatroom3.KtvSongManager;

@Route(path = "/room/KtvSongListActivity")
public class KtvSongListActivity extends BaseActivity {

    /**
     * SpotSongSubscriber reads this as its log tag.
     */
    public final String tag = KtvSongListActivity.class.getSimpleName();

    /**
     * Injected by ARouter. It is passed to every tab fragment, and SongPlayCallback reads it when
     * requesting spotSong.
     */
    @Autowired
    public String roomId;
    /**
     * Defaults to true when the route supplies no value. True takes the choose-a-song path, with
     * the "KTV点歌" title and quota check. False takes the save-to-library path. The same flag also
     * sets the adapter mode and each fragment's mode.
     */
    @Autowired
    public Boolean isKtvChooseASong = true;


    /**
     * Backs only the search list. The download and spot subscribers refresh its rows by the
     * position captured at tap time.
     */
    public KtvSongAdapter songAdapter;

    public RecyclerView searchRecyclerView;

    public SlidingTabLayout tabLayout;

    public SongTabPagerAdapter tabPagerAdapter;

    /**
     * Shared with SongTabPagerAdapter, whose getCount and getItem read it directly. Its contents
     * must be replaced before the adapters are notified.
     */
    public List<KtvSongTab> songTabs = new ArrayList<>();

    /**
     * Holds the current query, or "" once cleared. loadSongs compares it against the keyword a
     * request was sent with.
     */
    public String searchKeyword;

    // 供歌曲下载回调弹出对话框使用
    FragmentActivity getHostActivity() {
        return mActivity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ktv_song_list;
    }

    @Override
    public void installViews() {
        tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        searchRecyclerView = findViewById(R.id.rv_search_song);
        EditText searchEditText = findViewById(R.id.search_ev);

        ImageView clearIcon = findViewById(R.id.clear_iv);
        if (isKtvChooseASong) {
            mTitleBar.setTitle("KTV点歌");
        } else {
            mTitleBar.setTitle("热门曲库");
        }

        // Built here because it needs isKtvChooseASong, which ARouter has injected by the time
        // installViews runs.
        songAdapter = new KtvSongAdapter(isKtvChooseASong);

        //设置搜索布局
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        searchRecyclerView.setAdapter(songAdapter);
        // 设置清空输入框点击事件
        clearIcon.setOnClickListener(v -> {
            // 清空输入框文本
            searchEditText.setText("");
        });
        // 设置加载更多
        songAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
        // Child clicks fire only for registered view ids. Without this, onSongItemChildClick never
        // receives btn_song taps.
        songAdapter.addChildClickViewIds(R.id.btn_song);
        songAdapter.setOnItemChildClickListener((adapter, view, position) -> onSongItemChildClick(adapter, view, position));
        // 搜索
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reset before either branch, so a new or edited query always starts from page 1,
                // not the page an earlier query reached.
                mCurrentPage = 1;
                // 实时搜索功能：输入变化时立即过滤结果
                String query = editable.toString();
                // Non-empty text hides the tabs and pager and shows the search list. Every
                // keystroke issues a new request.
                if (!TextUtils.isEmpty(query)) {
                    clearIcon.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    searchRecyclerView.setVisibility(View.VISIBLE);
                    searchKeyword = editable.toString();
                    loadSongs();
                } else {
                    clearIcon.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    searchRecyclerView.setVisibility(View.GONE);
                    searchKeyword = "";
                    // Clearing the box empties the search results. This prevents the old keyword's
                    // rows from showing on the next search.
                    songAdapter.setList(null);
                }
            }
        });

        // The adapter starts with an empty songTabs, so no pages exist until loadSongTabs succeeds
        // and notifies.
        tabPagerAdapter = new SongTabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setViewPager(viewPager);

        loadSongTabs();
    }

    /**
     * For example, after page 1 has loaded, reaching the list end requests page 2 with the same
     * keyword.
     */
    private void loadNextPage() {
        mCurrentPage += 1;
        loadSongs();
    }

    /**
     * Ignores rapid repeat taps, songs whose code is "0", and, in choose mode, taps made once the
     * song count has reached getPageSize. Otherwise it requests song details for the tapped row.
     */
    private void onSongItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btn_song) {
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            if (isKtvChooseASong) {
                // For example, if both values are 10, the toast shows and no request is made.
                if (KtvSongManager.getInstance().getSongCount() >= KtvSongManager.getInstance().getPageSize()) {
                    ToastUtil.showMessage("点歌数量已达上限~");
                    return;
                }
                SongInfo songInfo = songAdapter.getItem(position);
                if (TextUtils.equals(songInfo.getSongCode(), "0")) {
                    ToastUtil.showMessage("歌曲信息有误");
                    return;
                }
                BizLayer.getInstance().getChatRoomModule().getSongDetails(songInfo.getSongCode(), new SongPlaySubscriber(this, songInfo, position));
            } else {
                SongInfo songInfo = songAdapter.getItem(position);
                if (TextUtils.equals(songInfo.getSongCode(), "0")) {
                    ToastUtil.showMessage("歌曲信息有误");
                    return;
                }
                BizLayer.getInstance().getChatRoomModule().getSongDetails(songInfo.getSongCode(), new SongSaveSubscriber(this, songInfo, position));
            }
        }
    }

    /**
     * 加载歌曲分类
     */
    public final void loadSongTabs() {
        // Replaces the whole list on success. Both the tab strip and the pager adapter are
        // notified, so titles and pages match the new size.
        BizLayer.getInstance().getChatRoomModule().getKtvSongTabs(new AresSubscriber<List<KtvSongTab>>() {
            @Override
            public void onSuccess(List<KtvSongTab> ktvSongTabList) {
                songTabs.clear();
                songTabs.addAll(ktvSongTabList);
                tabLayout.notifyDataSetChanged();
                tabPagerAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Requests one page of 20 songs for searchKeyword. The type is 1, or 2 when
     * ChannelUtils.isLegacyMode is true.
     */
    public final void loadSongs() {
        int type = 1;
        if (ChannelUtils.isLegacyMode()) {
            type = 2;
        }
        // Captured at send time so that onSuccess can tell whether the user has since typed or
        // paged on.
        final String requestKeyword = searchKeyword;
        final int requestPage = mCurrentPage;
        BizLayer.getInstance().getChatRoomModule().getAllSongsList(searchKeyword, type, mCurrentPage, 20, new AresSubscriber<List<SongInfo>>() {
            @Override
            public void onSuccess(List<SongInfo> songInfos) {
                // Results for a keyword or page that is no longer current are ignored.
                if (!TextUtils.equals(requestKeyword, searchKeyword) || requestPage != mCurrentPage) {
                    return;
                }
                // Page 1 replaces the list. Later pages append, so page 3 adds its rows after
                // those of pages 1 and 2.
                if (requestPage == 1) {
                    songAdapter.setList(songInfos);
                } else {
                    songAdapter.addData(songInfos);
                }
                songAdapter.getLoadMoreModule().loadMoreComplete();
                // An empty or null page marks the end after completing the load. For example, if
                // page 2 returns 0 songs, load-more stops offering page 3.
                if (songInfos == null || songInfos.size() == 0) {
                    songAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    /**
     * Makes one page per entry in the outer songTabs list, titled with the tab's title.
     */
    public class SongTabPagerAdapter extends FragmentStatePagerAdapter {

        public SongTabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return songTabs.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Creates a fresh fragment each time the pager needs one. It carries the room id, the
            // tab type and the choose mode.
            return new KtvSongListFragment(roomId, songTabs.get(position).getType(), isKtvChooseASong);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return songTabs.get(position).getTitle();
        }
    }
}
