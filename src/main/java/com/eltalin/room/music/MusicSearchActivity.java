/*
 * Searches the hot song catalogue by keyword as the user types, loading further pages on scroll.
 * Each text change resets mCurrentPage to 1 and requests page 1, and reaching the end of the list
 * increments mCurrentPage and requests that page for the text then in the input. A reply is
 * applied only if its keyword still matches the input field: page 1 replaces the list, later pages
 * append, and a failed later page rolls mCurrentPage back. Like the other music screens, it closes
 * itself on the "start_calling" event.
 */
package com.eltalin.room.music;

import app.chatroom.adapter.MusicAdapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.HotSongInfo;
import com.eltalin.room.R;

import java.util.ArrayList;

import org.qiyi.video.svg.event.Event;

import app.chatroom3.HotSongConverter;

import listener.ChatRoomListener;

import svg.SvgHelper;

public class MusicSearchActivity extends BaseActivity implements ChatRoomListener {

    public EditText searchInput;
    public MusicAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_music;
    }

    @Override
    public void installViews() {

        // The clear icon and the cancel text both use the activity as their click listener, so
        // both are handled in onClick.
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        searchInput = (EditText) findViewById(R.id.et_music_search);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_search_music);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new MusicAdapter());
        // loadMore reads the keyword from the input at the moment it fires, not from the last
        // search call.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                findViewById(R.id.iv_clear).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Deleting all the text sends no request, and the list is not emptied here; only
                // the clear icon empties it.
                if (s.length() > 0) {
                    MusicSearchActivity.searchMusic(MusicSearchActivity.this, s.toString());
                }
            }
        });


        // Close this screen when a call starts
        SvgHelper.subscribe("start_calling", this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int res = v.getId();
        if (res == R.id.iv_clear) {
            // setText("") fires afterTextChanged with empty text, which hides the clear icon and
            // starts no search.
            searchInput.setText("");
            adapter.setNewInstance(new ArrayList<>());
        } else if (res == R.id.tv_cancel) {
            finish();
        }
    }

    private void loadMore() {
        // The page is raised before the request so that the callback captures the new number;
        // onError steps it back if the request fails.
        mCurrentPage++;
        searchHotSongs(searchInput.getText().toString());
    }

    public static void searchMusic(MusicSearchActivity activity, String keyword) {
        // A new keyword starts again from the first page
        activity.mCurrentPage = 1;
        activity.searchHotSongs(keyword);
    }

    public final void searchHotSongs(String keyword) {
        // The page is captured at call time, so the callback knows which page this reply is for
        // even after a new keyword resets mCurrentPage to 1.
        int page = mCurrentPage;
        BizLayer.getInstance().getChatRoomModule()
                .getHotSongList(keyword, page, 20, new AresSubscriber<ArrayList<HotSongInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<HotSongInfo> list) {
                        // A reply for a keyword that is no longer in the input field is ignored
                        if (!keyword.equals(searchInput.getText().toString())) {
                            return;
                        }
                        // A null body is treated as an empty page, so page 1 clears the list and
                        // the size test below ends load-more.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Example: typing "ab" requests page 1 and replaces the list; scrolling
                        // then raises mCurrentPage to 2, and that reply is appended.
                        if (page == 1) {
                            getAdapter(MusicSearchActivity.this)
                                    .setNewInstance(HotSongConverter.toMusicList(list));
                        } else {
                            getAdapter(MusicSearchActivity.this)
                                    .addData(HotSongConverter.toMusicList(list));
                        }

                        // Marks the current load-more as done so another can start; loadMoreEnd
                        // below overrides this when the page was short.
                        getAdapter(MusicSearchActivity.this).getLoadMoreModule().loadMoreComplete();

                        // Fewer than 20 items means there is no next page
                        if (list.size() < 20) {
                            getAdapter(MusicSearchActivity.this)
                                    .getLoadMoreModule()
                                    .loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // A failed load-more of the current search steps the page back for a retry.
                        if (page > 1 && mCurrentPage == page) {
                            // Example: page 3 fails while mCurrentPage is still 3, so it drops to
                            // 2 and the next load-more asks for 3 again. If a new keyword has
                            // already reset it to 1, it is left alone. A failure on page 1 changes
                            // nothing here.
                            mCurrentPage--;
                            getAdapter(MusicSearchActivity.this).getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public boolean onErrorToast() {
                        return true;
                    }
                });
    }

    /**
     * Static accessor used by the anonymous callbacks to reach this activity's adapter.
     */
    public static MusicAdapter getAdapter(MusicSearchActivity activity) {
        return activity.adapter;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe in installViews.
        SvgHelper.unsubscribe(this);
    }

    @Override
    public void onEvent(Event event) {
        // finish is posted to the UI thread because the event may arrive on another thread.
        if ("start_calling".equals(event.getName()))
            runOnUiThread(this::finish);
    }

}
