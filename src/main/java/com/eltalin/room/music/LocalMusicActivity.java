/*
 * Shows music found on the device in a list. installViews builds the list and starts a load
 * straight away, and the scan button repeats that load. Each load asks for read-storage
 * permission, scans off the main thread, then fills the adapter or shows an empty view back on the
 * main thread. The screen subscribes to the "start_calling" event when its views are built,
 * unsubscribes in onDestroy, and finishes itself when that event arrives.
 */
package com.eltalin.room.music;

import app.chatroom.adapter.LocalMusicAdapter2;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.room.R;

import app.permission.PermissionRequester;

import app.util.TaskDispatcher;

import java.util.List;

import org.qiyi.video.svg.event.Event;

import app.chatroom3.MusicScanner;

import listener.ChatRoomListener;

import svg.SvgHelper;

public class LocalMusicActivity extends BaseActivity implements ChatRoomListener {

    /**
     * Set in installViews and read by the permission callback through getAdapter, so it must exist
     * before any scan result comes back.
     */
    public LocalMusicAdapter2 adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_music;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(com.eltalin.room.R.string.local_music);

        RecyclerView rvLocalMusic = (RecyclerView) findViewById(com.eltalin.room.R.id.rv_local_music);
        rvLocalMusic.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is assigned inline so that showMusic, which runs later on the main thread,
        // finds it in the field.
        rvLocalMusic.setAdapter(adapter = new LocalMusicAdapter2());

        findViewById(com.eltalin.room.R.id.tv_scan)
                .setOnClickListener(this::onScanClick);

        // Loads once on open; the scan button calls the same method, so each tap repeats the
        // permission check and the full scan.
        loadLocalMusic();
        // Close this screen when a call starts
        SvgHelper.subscribe("start_calling", this);
    }

    private void onScanClick(View v) {
        loadLocalMusic();
    }

    public static void startActivity(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, LocalMusicActivity.class));
    }

    public static LocalMusicAdapter2 getAdapter(LocalMusicActivity activity) {
        return activity.adapter;
    }

    public final void loadLocalMusic() {

        // Only the open callback starts a scan. If the permission is refused, notOpen does
        // nothing, so the list stays as it was and no progress is shown.
        PermissionRequester.getInstance().requestPermissionsArray(mActivity,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                },
                "扫描并展示本地已有的音乐",
                new PermissionRequester.PermissionCallback() {


                    @Override
                    public void open(List<String> permissions) {
                        showMProgress("正在读取音乐");
                        // The scan is posted to a background task so the main thread is not
                        // blocked while storage is read.
                        TaskDispatcher.postNormal(this::scanMusic);
                    }

                    @Override
                    public void notOpen(List<String> neverAgainPermList, String cid) {
                    }

                    // Scans in the background, then shows the result on the main thread
                    private void scanMusic() {
                        List<Music> list = MusicScanner.scanLocalMusic(LocalMusicActivity.this);
                        // showMusic is posted back to the main thread because it closes the
                        // progress indicator and touches the adapter.
                        TaskDispatcher.postMain(() -> showMusic(list));
                    }

                    private void showMusic(List<Music> list) {
                        closeProgress();
                        // An empty result only sets the empty view; the adapter's data is not
                        // replaced on this path.
                        if (list.size() == 0) {
                            getAdapter(LocalMusicActivity.this).setEmptyView(getEmptyView());
                        } else {
                            getAdapter(LocalMusicActivity.this).setNewInstance(list);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe in installViews so the event bus stops calling into a destroyed
        // activity.
        SvgHelper.unsubscribe(this);
    }

    @Override
    public void onEvent(Event event) {
        // finish is posted to the UI thread because the event may be delivered on another thread.
        if ("start_calling".equals(event.getName()))
            runOnUiThread(this::finish);
    }


}
