/*
 * Shows the room's music playlist with play/pause, play-mode and volume controls. On each resume
 * the list is rebuilt from the song ids saved in UserCache, looked up in ChatRoomDBHelper, and
 * given to both the shared MusicPlaylist singleton and the adapter. The dialog registers as a
 * MusicPlaylist listener in bindView and unregisters in onDestroy, so start and end events refresh
 * the icon and the highlighted row only while it exists. Playing a song saves its path, asks
 * MusicPlaylist to play it and sets MusicPlaylist.suspended from the returned state.
 */
package app.room.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog5.BaseDialog;
import app.call.CallManager;
import app.chatroom.adapter.PlaySongAdapter;
import app.chatroom3.MusicPlaylist;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.network.entity.chatroom.SongPlayedBean;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.data.music.db.ChatRoomDBHelper;
import com.eltalin.room.music.MyMusicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 播放列表
 */
public class MusicListDialog extends BaseDialog implements MusicPlaylist.PlaylistListener {

    /**
     * Indexed by playMode, so the order must match modes 0, 1 and 2 in switchPlayMode.
     */
    public static final int[] playModeIcons = new int[]{R.mipmap.icon_home_play_cycle, R.mipmap.icon_home_play_once,
            R.mipmap.icon_home_play_random};


    public ImageView modeIcon;
    public ImageView playStateIcon;
    public RecyclerView playList;
    public PlaySongAdapter adapter;

    /**
     * Replaced in bindView by the saved mode. applyPlayMode uses it as an array index, so it must
     * stay within 0 to 2.
     */
    public int playMode = 0;

    @Override
    public void bindView(final View view) {
        playStateIcon = (ImageView) findViewById(R.id.iv_play_song);
        SeekBar progressSeekbar = (SeekBar) findViewById(R.id.sb_progress);
        modeIcon = (ImageView) findViewById(R.id.iv_play_song_method);
        playList = (RecyclerView) findViewById(R.id.rv_music_play_song);
        findViewById(R.id.iv_music_list).setOnClickListener(v -> MyMusicActivity.startActivity(mActivity));
        playList.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new PlaySongAdapter();
        playList.setAdapter(adapter);
        adapter.setClickListener(this::playMusic);
        MusicPlaylist.getInstance().addListener(this);
        playStateIcon.setOnClickListener(v -> playDefault());
        modeIcon.setOnClickListener(v -> switchPlayMode());
        // The saved volume is applied to the engine and shown on the seek bar before the listener
        // is attached, so this first setProgress does not save it again.
        CallManager.engine.adjustAudioMixingVolume(UserCache.getSongVolume());
        progressSeekbar.setProgress(UserCache.getSongVolume());
        progressSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UserCache.saveSongVolume(progress);
                CallManager.engine.adjustAudioMixingVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        playMode = UserCache.getSongPlayMethod();
        applyPlayMode();
        playStateIcon.setImageResource(MusicPlaylist.getInstance().isPlaying() ? R.mipmap.icon_pause_song : R.mipmap.icon_play_song);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_music_list;
    }

    private void playMusic(Music music) {
        new StringBuilder().append("play Music:").append(music.getMusicName());
        UserCache.saveSongPath(music.getMusicPath());
        // A returned state of 1 is treated as paused: the play icon is shown and suspended is set.
        // Any other value shows the pause icon.
        int state = MusicPlaylist.getInstance().playMusic(music, false);
        MusicPlaylist.suspended = state == 1;
        playStateIcon.setImageResource(state == 1 ? R.mipmap.icon_play_song : R.mipmap.icon_pause_song);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onMusicStart(int index, Music music) {
        playStateIcon.setImageResource(R.mipmap.icon_pause_song);
        adapter.setPlayingPath(music.getMusicPath());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMusicEnd() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The suspended flag is cleared and the listener removed, so MusicPlaylist stops calling
        // into this destroyed dialog.
        MusicPlaylist.suspended = false;
        MusicPlaylist.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up songs added in MyMusicActivity, which the list
        // button opens.
        refreshPlaylist();
    }

    public final void refreshPlaylist() {
        SongPlayedBean songPlayedBean = UserCache.getSongPlayed();
        String playPath = songPlayedBean.getSelecedMusicPath();
        ArrayList<String> saveIds = songPlayedBean.getmDatas();
        ArrayList<Music> music = new ArrayList<>();
        // Each saved id may match zero or more database rows. Ids with no rows are skipped, so the
        // list can be shorter than the saved ids.
        for (int i = 0; i < saveIds.size(); i++) {
            List<Music> mMusic = ChatRoomDBHelper.getInstance().queryChatRoomMusicList(saveIds.get(i));
            if (mMusic != null && mMusic.size() > 0) {
                music.addAll(mMusic);
            }
        }
        // The same list backs both playback and display, which keeps adapter rows aligned with
        // playlist entries.
        MusicPlaylist.getInstance().setPlaylist(music);
        adapter.setNewInstance(music);
        adapter.setPlayingPath(playPath);
        // An empty list hides the RecyclerView and shows the no-data view instead.
        if (music.size() == 0) {
            findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
            playList.setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_no_data).setVisibility(View.GONE);
            playList.setVisibility(View.VISIBLE);
        }
        playStateIcon.setImageResource(MusicPlaylist.getInstance().isPlaying() ? R.mipmap.icon_pause_song : R.mipmap.icon_play_song);
    }

    public final void playDefault() {
        String playPath = UserCache.getSongPath();
        // With nothing in the list, the play button opens the music picker instead of playing.
        if (adapter.getData().size() == 0) {
            MyMusicActivity.startActivity(mActivity);
            return;
        }
        // When no path was saved, the first listed song is used.
        if (TextUtils.isEmpty(playPath)) {
            playPath = adapter.getData().get(0).getMusicPath();
        }
        List<Music> music = ChatRoomDBHelper.getInstance().queryChatRoomMusicList(playPath);
        // If the saved path has no database row, the first song in the list is played.
        Music mMusic;
        if (music == null || music.isEmpty()) {
            mMusic = adapter.getData().get(0);
            playPath = mMusic.getMusicPath();
        } else {
            mMusic = music.get(0);
        }
        // The resolved path is saved, so the next press plays the same song; for example, a saved
        // path with no database row is replaced by the first song's path.
        UserCache.saveSongPath(playPath);
        int mPlaying = MusicPlaylist.getInstance().playMusic(mMusic, false);
        playStateIcon.setImageResource(mPlaying == 1 ? R.mipmap.icon_play_song : R.mipmap.icon_pause_song);
        MusicPlaylist.suspended = mPlaying == 1;
        adapter.notifyDataSetChanged();
    }

    /**
     * 切换播放顺序 0.顺序 1.单曲循环 2.随机播放
     */
    public final void switchPlayMode() {
        // Cycles 0 to 1 to 2 and back to 0; a value outside that range is left unchanged.
        switch (playMode) {
            case 0:
                playMode = 1;
                ToastUtil.showMessage("已切换到单曲循环模式");
                break;
            case 1:
                playMode = 2;
                ToastUtil.showMessage("已切换到随机循环模式");
                break;
            case 2:
                playMode = 0;
                ToastUtil.showMessage("已切换到顺序循环模式");
                break;
        }
        applyPlayMode();

    }

    public final void applyPlayMode() {
        // The mode is persisted so that bindView can restore it the next time the dialog opens.
        UserCache.saveSongPlayMethod(playMode);
        MusicPlaylist.getInstance().setPlayMode(playMode);
        //设置图标
        modeIcon.setImageResource(playModeIcons[playMode]);
    }
}
