/*
 * Keeps a queue of Music and plays one track at a time through the engine's audio mixing. Playback
 * state lives in the static playingMusicId, where 0 means nothing is sounding, including while
 * paused. When a ChatRoomPlayEndEvent arrives, listeners get onMusicEnd and playNext picks the
 * next track according to playMode. playNext does nothing until setPlaylist and at least one
 * playMusic call have set a list and a current track.
 */
package app.chatroom3;

import app.call.CallManager;
import app.util.CacheStore;

import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.rxbus.chatroom.ChatRoomPlayEndEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlaylist {
    private static MusicPlaylist instance;
    /**
     * Non-zero only while a track is actually sounding. Pausing or stopping resets it to 0, while
     * currentMusic is kept by a pause and cleared by a stop.
     */
    public static int playingMusicId;
    /**
     * While true, playNext returns at once. Only release() resets it here.
     */
    public static boolean suspended;
    private int volume = 50;
    /**
     * 0 plays in order, 1 repeats one track, 2 picks at random; any other value makes playNext do
     * nothing.
     */
    private int playMode = 0;
    private List<PlaylistListener> listeners = new ArrayList<>();
    private ArrayList<Music> playlist = new ArrayList<>();
    private Music currentMusic;

    public interface PlaylistListener {
        /**
         * 音乐开始播放
         *
         * @param duration
         */
        void onMusicStart(int duration, Music music);

        void onMusicEnd();
    }

    /**
     * Each constructed instance subscribes to the end event. getInstance normally builds only one.
     */
    public MusicPlaylist() {
        RxBus.getDefault().observerRxBus(ChatRoomPlayEndEvent.class, new rx.functions.Action1<ChatRoomPlayEndEvent>() {
            @Override
            public void call(ChatRoomPlayEndEvent chatRoomPlayEndEvent) {
                playingMusicId = 0;

                for (PlaylistListener listener : listeners) {
                    listener.onMusicEnd();
                }

                // playingMusicId was zeroed just above, so playMusic restarts the next track
                // instead of treating it as a pause toggle. This also lets repeat-one replay the
                // same track.
                MusicPlaylist.this.playNext();
            }
        });
    }

    public static MusicPlaylist getInstance() {
        if (instance == null) {
            instance = new MusicPlaylist();
        }

        return instance;
    }

    /**
     * Finds the current track by music id. It returns 0 for an empty list, no current track, or a
     * track missing from the list. Example: ids [5, 7, 9] with current 7 gives 1, so sequential
     * play goes on to 9.
     */
    public int getCurrentIndex() {
        Music curMusic = getInstance().getCurrentMusic();

        if (playlist == null || playlist.size() == 0) {
            return 0;
        }

        if (curMusic == null) {
            return 0;
        } else {
            int musicId = curMusic.getMusicId();
            int size = playlist.size();

            for (int i = 0; i < size; ++i) {
                if (playlist.get(i).getMusicId() == musicId) {
                    return i;
                }
            }

            return 0;
        }
    }

    public Music getCurrentMusic() {
        return currentMusic;
    }


    public int getPlayMode() {
        return playMode;
    }

    /**
     * Avoids repeating the current track by stepping one past it on a collision. Example: total 3,
     * current 1 and a draw of 1 give (1+1)%3 = 2. A single-track list returns the current index.
     */
    private int randomIndex(int curindex, int total) {

        Random random = null;
        int index;

        if (total == 1) {
            return curindex;
        }

        random = new Random();
        index = random.nextInt(total);
        if (index == curindex) {
            index = (index + 1) % total;
        }

        return index;
    }

    public boolean isPlaying() {
        return playingMusicId != 0;
    }


    /**
     * 播放下一首
     */
    public void playNext() {

        MusicPlaylist musicPlaylist = getInstance();

        if (suspended) {
            return;
        }

        Music curMusic = musicPlaylist.getCurrentMusic();

        if (curMusic == null) {
            return;
        }

        int curIndex = musicPlaylist.getCurrentIndex();
        int playMode = musicPlaylist.getPlayMode();
        // Repeat-one needs only currentMusic, so only that mode goes ahead with an empty list.
        if (playMode != 1 && playlist.size() == 0) {
            return;
        }
        if (playMode == 0) { //顺序播放
            // Wraps at the end: index 2 of 3 tracks goes back to 0.
            int index = (curIndex + 1) % playlist.size();
            musicPlaylist.playMusic(playlist.get(index), true);

        } else if (playMode == 2) { //随机播放

            int index = randomIndex(curIndex, playlist.size());
            Music music = playlist.get(index);
            musicPlaylist.playMusic(music, true);

        } else if (playMode == 1) { // 单曲循环
            musicPlaylist.playMusic(curMusic, true);
        }
    }



    /**
     * Returns 1 when the call toggled a sounding track to pause, and 0 otherwise, including when
     * the engine refuses to start. With start false, the current track resumes where it paused
     * instead of restarting.
     */
    public int playMusic(Music mMusic, boolean start) {

        // The song path is saved even when this call only pauses.
        UserCache.saveSongPath(mMusic.getMusicPath());
        // 音乐正在播放，则暂停
        if (playingMusicId == mMusic.getMusicId()) {
            if (CallManager.engine.pauseAudioMixing() == 0) {
                playingMusicId = 0;
            }
            return 1;
        }

        int ret;

        if (!start && currentMusic != null && currentMusic.getMusicId() == mMusic.getMusicId()) {
            ret = CallManager.engine.resumeAudioMixing();
            CallManager.engine.adjustAudioMixingVolume(UserCache.getSongVolume());
        } else {
            currentMusic = mMusic;
            ret = CallManager.engine.startAudioMixing(mMusic.getMusicPath(), false, 1, 0);
            CallManager.engine.adjustAudioMixingVolume(UserCache.getSongVolume());
            KtvSongManager.getInstance().setAudioTrack(0);

        }

        // Only a zero engine result marks the track as sounding and sends listeners onMusicStart
        // with the engine's mixing duration.
        if (ret == 0) {
            playingMusicId = mMusic.getMusicId();


            int duration = CallManager.engine.getAudioMixingDuration();
            for (int i = 0; i < listeners.size(); i++) {
                PlaylistListener listener = listeners.get(i);
                listener.onMusicStart(duration, currentMusic);

            }
        }

        return 0;

    }

    public void addListener(PlaylistListener l) {
        if (l == null) {
            return;
        }

        // Duplicates are not checked, so adding a listener twice makes it receive every callback
        // twice.
        listeners.add(l);
    }

    public void setPlaylist(ArrayList<Music> playlist) {
        // The given list is kept as the queue itself, so the caller's later changes to it affect
        // what playNext picks.
        this.playlist = playlist;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void stopMusic() {

        // A paused track also reads as 0 here, so without release()'s preparation a paused track
        // would not be stopped.
        if (playingMusicId == 0) {
            return;
        }

        // Listeners hear the end only when the engine's stop returns 0, but the play state and
        // current track are cleared either way.
        if (CallManager.engine.stopAudioMixing() == 0) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onMusicEnd();
            }
        }
        playingMusicId = 0;
        currentMusic = null;
        CacheStore.getInstance().put("EARRETURN_OPEN", false);
        CacheStore.getInstance().put("LOCALVOICE",0);
    }


    public void stop() {
        stopMusic();
    }

    /**
     * Ends the room's music when the room's channel is left: the track stops and the queue state
     * (paused track, suspension) is cleared.
     */
    public void release() {
        if (playingMusicId == 0 && currentMusic != null) {
            // A paused track reads as not playing, so mark it current for stopMusic() to stop it.
            playingMusicId = currentMusic.getMusicId();
        }
        stopMusic();
        // These also clear suspended and the state for the case where stopMusic returned early
        // because nothing was current.
        playingMusicId = 0;
        suspended = false;
        currentMusic = null;
    }

    public void pauseMusic() {
        // playingMusicId is cleared only on success. currentMusic is kept, so playMusic(track,
        // false) can resume it later.
        if (CallManager.engine.pauseAudioMixing() == 0) {
            playingMusicId = 0;
        }
    }


    /**
     * Pauses, rather than stops, the given track if it is current, and returns whether it did so.
     * An empty playlist gives false even when the id matches.
     */
    public boolean stopIfPlaying(int musicId) {
        MusicPlaylist musicPlaylist = getInstance();
        Music curMusic = musicPlaylist.getCurrentMusic();

        if (playlist == null || playlist.size() == 0) {
            return false;
        }

        if (curMusic != null && musicId == curMusic.getMusicId()) {
            pauseMusic();
        }else{
            return false;
        }
        return true;
    }



    public void removeListener(PlaylistListener l) {
        if (l == null) {
            return;
        }

        listeners.remove(l);
    }
}
