/*
 * Holds the KTV state of a chat room in one lazily created instance: the full ordered-song list,
 * the signed-in user's own subset of it, the current song, stored audio settings and a string
 * attribute map. setSongList refreshes both lists, and addSong and removeSong edit the user's
 * subset, each notifying its registered listener. applyAudioSettings and resetAudioSettings push
 * or reset settings on CallManager.engine. downloadSong hands files to DownloadManager2 with a
 * SongDownloadCallback that reports back through DownloadListener and RxBus.
 */
package app.chatroom3;

import android.text.TextUtils;

import app.call.CallManager;
import app.download.DownloadManager2;
import app.util.CacheStore;

import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.chatroom.SongInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomSongChangedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KtvSongManager {
    public static String getTag(KtvSongManager manager) {
        return manager.tag;
    }

    public static KtvSongManager getInstance() {
        if (instance == null) {
            synchronized (KtvSongManager.class) {
                if (instance == null) {
                    instance = new KtvSongManager();
                }
            }
        }
        return instance;
    }
    public final String tag = KtvSongManager.class.getSimpleName();
    public static KtvSongManager instance;
    /**
     * Only the songs ordered by the signed-in user (userId equal to UserCache.getAccid()),
     * filtered out of the full list by setSongList and edited by addSong and removeSong.
     */
    public List<SongInfo> songs  = new ArrayList<>();
    /**
     * The room's full list as last passed to setSongList, stored by reference; it becomes null if
     * null was passed.
     */
    public List<SongInfo> allSongs = new ArrayList<>();
    public int pageSize;
    public String songId;
    public String songName;
    public Map<String, String> attributes = new HashMap<>();
    public int pitch = 0;
    public int recordingVolume = 100;
    public int musicVolume = 100;
    public int audioTrack = 0;
    public boolean inEarMonitorEnabled = false;
    public void setInEarMonitorEnabled(boolean inEarMonitorEnabled) {
        this.inEarMonitorEnabled = inEarMonitorEnabled;
    }

    public void setRecordingVolume(int recordingVolume) {
        this.recordingVolume = recordingVolume;
    }

    /**
     * Listeners are told before songs is rebuilt, so a listener that reads songs or getSongCount
     * during the callback still sees the old subset. A null or empty list clears the subset and
     * returns; otherwise each song whose userId matches the signed-in account is kept, in list
     * order.
     */
    public void setSongList(List<SongInfo> list) {
        this.allSongs = list;
        RxBus.getDefault().post(new ChatRoomSongChangedEvent());
        if (songListener != null) {
            songListener.onSongsChanged(list);
        }
        songs.clear();
        if (list == null || list.size() == 0) {
            return;
        }

        for (SongInfo song : list) {
            if (TextUtils.equals(song.getUserId(), UserCache.getAccid())) {
                songs.add(song);
            }
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void addSong(SongInfo song) {
        if (song != null){
            // Duplicates are detected through SongInfo equality, so adding the same song twice
            // keeps one copy; the queue listener is told either way.
            if (!songs.contains(song)) {
                songs.add(song);
            }
            if (queueListener != null) {
                queueListener.onQueueChanged(songs);
            }
        }

    }

    /**
     * Empties the user's subset without telling the queue listener.
     */
    public void clearSongs() {
        songs.clear();
    }

    public void removeSong(SongInfo song) {
        if (song == null) {
            return;
        }
        songs.remove(song);
        if (queueListener != null) {
            queueListener.onQueueChanged(songs);
        }
    }

    /**
     * An empty url or path is ignored and the listener is never called. isSong decides whether the
     * callbacks also show a toast on failure and post KtvDownloadCompleteEvent.
     */
    public void downloadSong(String url, String path, boolean isSong, DownloadListener listener) {
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(path)){
            return;
        }
        DownloadManager2.getInstance().downloadFile(url, path, new SongDownloadCallback(this, url, path, listener, isSong));
    }

    public int getPitch() {
        return pitch;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public int getSongCount() {
        return songs.size();
    }

    /**
     * A missing key yields "" instead of null; for example, getAttribute("x") on an empty map
     * returns "".
     */
    public String getAttribute(String key) {
        if (attributes.containsKey(key)) {
            return attributes.get(key);
        }
        return "";
    }

    public int getRecordingVolume() {
        return recordingVolume;
    }

    public List<SongInfo> getAllSongs() {
        return allSongs;
    }

    public int getPageSize() {
        // Falls back to 5 while no positive size is set, so the initial 0 or a -1 both give 5.
        return pageSize > 0 ? pageSize : 5;
    }

    public boolean containsSong(SongInfo song) {
        return songs.contains(song);
    }

    public void applyAudioSettings() {
        // Only a stored 1 selects track 1; any other value, such as 2, selects track 0. The other
        // stored values are then pushed unchanged, and the effect preset is set to 0.
        if (audioTrack == 1) {
            CallManager.engine.selectAudioTrack(1);
        } else {
            CallManager.engine.selectAudioTrack(0);
        }

        CallManager.engine.setAudioMixingPitch(pitch);
        CallManager.engine.adjustRecordingSignalVolume(recordingVolume);
        CallManager.engine.adjustAudioMixingVolume(musicVolume);
        CallManager.engine.enableInEarMonitoring(inEarMonitorEnabled);
        CallManager.engine.setAudioEffectPreset(0);
    }

    public boolean isInEarMonitorEnabled() {
        return inEarMonitorEnabled;
    }

    public void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    /**
     * Resets only the track (both the field and the engine) and the engine pitch. The stored pitch
     * and volumes are kept, so a later applyAudioSettings brings the old pitch back. In-ear
     * monitoring follows the cached EARRETURN_OPEN flag, default false, without changing
     * inEarMonitorEnabled.
     */
    public void resetAudioSettings() {
        audioTrack = 0;
        CallManager.engine.selectAudioTrack(0);
        CallManager.engine.setAudioMixingPitch(0);
        CallManager.engine.enableInEarMonitoring(CacheStore.getInstance().get("EARRETURN_OPEN", false));
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
    }

    public void setAudioTrack(int audioTrack) {
        this.audioTrack = audioTrack;
    }

    /**
     * Notifies the play listener on every call, even when the id is unchanged or null; setSongName
     * notifies no one.
     */
    public void setSongId(String songId) {
        this.songId = songId;
        if (playListener != null) {
            playListener.onSongChanged(songId);
        }
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    /**
     * onProgress gets a whole percentage such as "25%". onFinished gets the downloaded path, or
     * for a zip the same path with .zip replaced by .xml.
     */
    public interface DownloadListener {
        void onProgress(String progress);

        void onFinished(String filePath);
    }

    /** Told when the room's ordered-song list is replaced. */
    public interface SongListener {
        void onSongsChanged(List<SongInfo> songs);
    }

    /** Told when the song being sung changes. */
    public interface PlayListener {
        void onSongChanged(String songId);
    }

    /** Told when the user's own queue of ordered songs changes. */
    public interface QueueListener {
        void onQueueChanged(List<SongInfo> songs);
    }

    /**
     * Each slot holds one listener; setting a new one replaces the old one, and null turns its
     * notifications off.
     */
    public SongListener songListener;
    public PlayListener playListener;
    public QueueListener queueListener;

    public void setSongListener(SongListener songListener) {
        this.songListener = songListener;
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public void setQueueListener(QueueListener queueListener) {
        this.queueListener = queueListener;
    }

    /**
     * Ends the room's KTV state when the room is left: no current song and no ordered songs.
     * Downloaded song files (attributes) are kept.
     */
    public void stop() {
        songId = null;
        songName = null;
        songs.clear();
        // A new list is assigned instead of clearing the old one, so a list handed to setSongList
        // earlier is left intact; no listener is notified.
        allSongs = new ArrayList<>();
    }
}
