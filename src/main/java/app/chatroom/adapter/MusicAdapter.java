/*
 * Lists songs with cover, title and artist, and lets the user download one by tapping its state
 * icon. convert picks the downloaded or download icon from the item's download flag or a database
 * lookup. startDownload swaps in a progress ring, writes the file under ChatroomPaths.musicDir,
 * and on success stores the local path in the database and posts MusicUpdateEvent on RxBus. The
 * state icon's tag holds the bound Music, so late download callbacks can tell whether the row
 * still shows that song.
 */
package app.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.rxbus.chatroom.MusicUpdateEvent;
import com.eltalin.commonwidget.CircleProgressView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.data.music.db.ChatRoomDBHelper;

import app.chatroom.ChatroomPaths;
import download.DownloadCallback;
import download.Downloader;

import java.io.File;

/**
 * 描述：音乐信息
 */

public class MusicAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Music, BaseViewHolder>
        implements com.chad.library.adapter.base.module.LoadMoreModule {

    public MusicAdapter() {
        super(R.layout.item_music_info);
    }

    @Override
    public void convert(final BaseViewHolder helper, final Music item) {
        final CircleProgressView cpvProgress = helper.getView(R.id.cpv_music_download_progress);
        final ImageView ivState = helper.getView(R.id.iv_music_state);
        // The download callbacks compare against this tag by identity, because the holder may be
        // recycled for another song before the download ends.
        ivState.setTag(item);
        ImageLoadUtil.loadImageQuiet(getContext(), item.getAlbum(), helper.getView(R.id.iv_music_cover), R.mipmap.icon_song_default);

        helper.setText(R.id.tv_music_name, item.getMusicName());
        helper.setText(R.id.tv_singer_name, item.getArtist());
        ivState.setOnClickListener((View.OnClickListener) v -> {
            // Songs already in the database are not downloaded again.
            if (ChatRoomDBHelper.getInstance().isExitMusic(item)) return;
            startDownload(item, helper);
        });

        // Either branch hides the progress ring and shows the state icon; only the icon image
        // differs.
        if (item.isDownload() || ChatRoomDBHelper.getInstance().isExitMusic(item)) {
            ivState.setImageResource(R.mipmap.icon_music_downloaded);
            cpvProgress.setVisibility(View.GONE);
            ivState.setVisibility(View.VISIBLE);
        } else {
            ivState.setImageResource(R.mipmap.icon_music_download);
            cpvProgress.setVisibility(View.GONE);
            ivState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the state icon with a 0 to 100 progress ring while the song downloads into
     * ChatroomPaths.musicDir.
     */
    public final void startDownload(Music item, final BaseViewHolder helper) {
        if (item == null) return;
        final CircleProgressView cpvProgress = helper.getView(R.id.cpv_music_download_progress);
        final ImageView ivState = helper.getView(R.id.iv_music_state);
        cpvProgress.setVisibility(View.VISIBLE);
        ivState.setVisibility(View.GONE);
        cpvProgress.setMax(100);
        cpvProgress.setProgress(0);
        File musics = new File(ChatroomPaths.musicDir);
        if (!musics.exists()) musics.mkdirs();

        final File musicFile;
        // The file is named by music id plus the extension after the last dot of the path; for id
        // 42 and a path ending in song.mp3 it becomes 42.mp3.
        if (item.getMusicPath().lastIndexOf(".") >= 0) {
            musicFile = new File(musics, item.getMusicId() + item.getMusicPath().substring(item.getMusicPath().lastIndexOf(".")));
        } else {
            musicFile = new File(musics, String.valueOf(item.getMusicPath()));
        }
        Downloader.download(item.getMusicPath(), musicFile, new DownloadCallback() {
            @Override
            public void onProgress(int percent, long total) {
                // Ignore progress once the icon is bound to a different song.
                if (ivState.getTag() != item) return;
                cpvProgress.setProgress(percent);
            }

            @Override
            public void onFailure() {
                // The partial file is removed whether or not the row still shows this song.
                if (musicFile.exists()) musicFile.delete();
                if (ivState.getTag() != item) return;
                cpvProgress.setVisibility(View.GONE);
                ivState.setVisibility(View.VISIBLE);
                ToastUtil.showMessage("下载失败");
            }

            @Override
            public void onSuccess() {
                // Persisting and posting happen before the tag check, so the database and
                // listeners update even if the row has been recycled.
                item.setMusicPath(musicFile.getAbsolutePath());
                ChatRoomDBHelper.getInstance().insertOrUpdateChatRoomMusic(item);
                RxBus.getDefault().post(new MusicUpdateEvent());
                if (ivState.getTag() != item) return;
                cpvProgress.setVisibility(View.GONE);
                ivState.setImageResource(R.mipmap.icon_music_downloaded);
                ivState.setVisibility(View.VISIBLE);
            }
        });
    }
}
