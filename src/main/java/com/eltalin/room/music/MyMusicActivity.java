/*
 * Lists the songs saved in the chat room music database and lets the user toggle a delete mode
 * over them. The list loads on open and again each time a MusicUpdateEvent arrives on the bus. A
 * progress indicator shows, and 200 ms later the list is read from the database, used to update
 * the adapter's added states, and set as the adapter's data. The isManaging flag, the title bar's
 * right text and the adapter's delete mode change together, and all three are reset when the list
 * is empty. A button opens the song library route, and the screen closes on "start_calling".
 */
package com.eltalin.room.music;

import app.chatroom.adapter.LocalMusicAdapter;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navigator.NavigatorManager;
import navigator.UserProfileNavigator;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.rxbus.chatroom.MusicUpdateEvent;
import com.eltalin.room.R;
import com.eltalin.room.data.music.db.ChatRoomDBHelper;

import app.route.ChatRoomRouter;

import java.util.List;

import org.qiyi.video.svg.event.Event;

import listener.ChatRoomListener;

import svg.SvgHelper;

public class MyMusicActivity extends BaseActivity implements ChatRoomListener {

    public LocalMusicAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * True while delete mode is on; only onRightBtnClick and loadMusicFromDb change it.
     */
    public boolean isManaging = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_music;
    }

    @Override
    public void installViews() {

        UserProfileNavigator.InitParams params = new UserProfileNavigator.InitParams();
        NavigatorManager.getInstance().init(params.build());

        mTitleBar.setTitle(R.string.my_music);
        mTitleBar.setRightContent(R.string.music_manage);
        mTitleBar.setRightBtnListener(this::onRightBtnClick);


        recyclerView = (RecyclerView) findViewById(R.id.rv_my_music);

        findViewById(R.id.tv_popular_music_library).setOnClickListener(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter = new LocalMusicAdapter());


        // Any MusicUpdateEvent reloads the whole list from the database instead of patching the
        // adapter.
        observerRxBus(MusicUpdateEvent.class, this::onMusicUpdate);

        // Close this screen when a call starts
        SvgHelper.subscribe("start_calling", this);
        // Runs after the adapter and RecyclerView are set, because loadMusicFromDb uses both.
        reloadMusic();
    }

    private void onMusicUpdate(MusicUpdateEvent event) {
        reloadMusic();
    }

    public final void reloadMusic() {
        showMProgress();
        // The read is posted on the RecyclerView with a 200 ms delay, so it runs on the main
        // thread after the progress indicator appears; the database query itself also runs there.
        recyclerView.postDelayed(this::loadMusicFromDb, 200);
    }

    private void loadMusicFromDb() {
        closeProgress();
        List<Music> list = ChatRoomDBHelper.getInstance().queryChatRoomMusicList();
        // The adapter's added states are updated from the same list before that list becomes its
        // data.
        adapter.updateAddedStates(list);
        adapter.setNewInstance(list);

        // An empty list leaves manage mode
        if (adapter.getData().size() == 0) {
            isManaging = false;
            adapter.setDeleteMode(false);
            // The title returns to the manage label so it matches isManaging being false.
            mTitleBar.setRightContent(R.string.music_manage);
        }
    }

    public static void startActivity(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, MyMusicActivity.class));
    }

    private void onRightBtnClick(View v) {
        // Manage mode needs at least one item
        if (adapter.getData().size() == 0) {
            isManaging = false;
            mTitleBar.setRightContent(R.string.music_manage);
            return;
        }

        // Example: with three songs and isManaging false, a tap sets it true, shows the cancel
        // label and turns delete mode on; a second tap reverses all three.
        isManaging = !isManaging;
        mTitleBar.setRightContent(isManaging ? R.string.cancel : R.string.music_manage);
        adapter.setDeleteMode(isManaging);
        refreshList();
    }

    public final void refreshList() {
        adapter.getData();
        // A full rebind makes every visible row redraw for the new delete mode.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SvgHelper.unsubscribe(this);
    }


    @Override
    public void onEvent(Event event) {
        if ("start_calling".equals(event.getName()))
            runOnUiThread(this::finish);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_popular_music_library) {
            ChatRoomRouter.openKtvSongList(Boolean.FALSE);
        }
    }
}
