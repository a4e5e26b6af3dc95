/*
 * Keeps per-account chat room music records in a LitePal table of Music rows, with every query and
 * write filtered by the account id from UserCache. A lazily built singleton loads, on
 * construction, a map from musicId to file path for rows whose path lies under the chat room music
 * directory. Insert, update and both deletes keep that map in step with the table. Local tracks
 * get negative ids counting down from -1, while other tracks keep the id they arrive with.
 * insertOrUpdateChatRoomMusic chooses insert or update by matching the path for local tracks and
 * the id for the rest.
 */
package com.eltalin.room.data.music.db;

import android.text.TextUtils;

import app.chatroom.ChatroomPaths;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ChatRoomDBHelper {

    /**
     * Keys are musicId values as strings and values are file paths; getDownloadMusicIdMaps hands
     * out this same map, so callers see every later put and remove.
     */
    private HashMap<String, String> downloadMusicIdMaps = new HashMap<>();

    /**
     * volatile is what makes the double-checked locking in getInstance work, so no thread can see
     * a half-built instance.
     */
    private volatile static ChatRoomDBHelper mInstance = null;

    private ChatRoomDBHelper() {

        // The constructor runs a database query, so the first getInstance call does disk I/O on
        // the calling thread.
        List<Music> chatRoomMusicList = queryChatRoomDownloadMusicList();
        for (Music music : chatRoomMusicList) {
            downloadMusicIdMaps.put(String.valueOf(music.getMusicId()), music.getMusicPath());
        }
    }

    public static ChatRoomDBHelper getInstance() {
        if (null == mInstance) {
            synchronized (ChatRoomDBHelper.class) {
                if (null == mInstance) {
                    mInstance = new ChatRoomDBHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 查询所有聊天室音乐列表
     *
     * @return
     */
    public List<Music> queryChatRoomMusicList() {
        if (TextUtils.isEmpty(UserCache.getAccid())) {
            return null;
        }

        // Rows come back newest first by row id; callers must handle the null returned when no
        // account id is cached.
        return DataSupport.where("saveUserId = ?", UserCache.getAccid())
                .order("id desc")
                .find(Music.class);
    }

    /**
     * 查询下载到本地的音乐列表
     *
     * @return
     */
    public List<Music> queryChatRoomDownloadMusicList() {
        // "musicId > 0" leaves out local tracks, which hold negative ids, and any row with id 0;
        // the path check then keeps only files under the chat room music directory.
        List<Music> musics = DataSupport
                .where("musicId > ? and saveUserId = ?", "0", UserCache.getAccid())
                .find(Music.class);
        List<Music> downloadMusicList = new ArrayList<>();
        for (Music music : musics) {
            if (music.getMusicPath().contains(ChatroomPaths.musicDir)) {
                downloadMusicList.add(music);
            }
        }
        return downloadMusicList;
    }

    public HashMap<String, String> getDownloadMusicIdMaps() {
        return downloadMusicIdMaps;
    }

    /**
     * 查询非负 musicId 中的最大值
     *
     * @return 无记录时返回 0
     */
    public int getMostRecentlyLocalMusicId() {
        // Only non-negative ids count, so local tracks never win; for example, ids 5, 12 and -3
        // give 12.
        Integer maxLocalId = DataSupport
                .where("musicId >= ? and saveUserId = ?", "0", UserCache.getAccid())
                .max(Music.class, "musicId", Integer.class);
        if (maxLocalId == null) {
            return 0;
        }
        return maxLocalId;
    }

    /**
     * 按路径查询音乐
     *
     * @param musicPath --路径
     * @return
     */
    public List<Music> queryChatRoomMusicList(String musicPath) {
        if (TextUtils.isEmpty(musicPath) || TextUtils.isEmpty(UserCache.getAccid())) {
            return null;
        }
        return DataSupport
                .where("musicPath = ? and saveUserId = ?", musicPath, UserCache.getAccid())
                .find(Music.class);
    }

    /**
     * 插入音乐
     *
     * @param music
     */
    public void insertChatRoomMusic(Music music) {
        // The row is stamped with the current account so that later account-scoped queries can
        // find it.
        music.setSaveUserId(UserCache.getAccid());
        if ((music.getMusicPath()).contains(ChatroomPaths.musicDir)) {
            downloadMusicIdMaps.put(String.valueOf(music.getMusicId()), music.getMusicPath());
        }
        music.setSaveTimeMills(System.currentTimeMillis());

        if (music.isFromLocal()) {
            /**
             * 为本地音乐分配musicId
             */
            Integer minMusicId = DataSupport
                    .where("musicId < ? and saveUserId = ?", "0", UserCache.getAccid())
                    .min(Music.class, "musicId", int.class);
            if (minMusicId == null) {
                music.setMusicId(-1);
            } else {
                music.setMusicId(minMusicId - 1);
            }
        }

        music.save();
    }

    /**
     * 更新音乐
     *
     * @param music
     */
    public void updateChatRoomMusic(Music music) {
        music.setSaveUserId(UserCache.getAccid());
        if ((music.getMusicPath()).contains(ChatroomPaths.musicDir)) {
            downloadMusicIdMaps.put(String.valueOf(music.getMusicId()), music.getMusicPath());
        }
        music.setSaveTimeMills(System.currentTimeMillis());
        // updateAll writes to every row matching this musicId and account, not to one row by its
        // primary key, so duplicate ids would all be overwritten.
        music.updateAll("musicId = ? and saveUserId = ?",
                String.valueOf(music.getMusicId()),
                UserCache.getAccid());
    }

    /**
     * 删除音乐
     *
     * @param musicId
     */
    public void deleteChatRoomMusic(int musicId) {
        DataSupport.deleteAll(Music.class, "musicId = ? and saveUserId = ?",
                String.valueOf(musicId),
                UserCache.getAccid());
        // The map key is built the same way as in insert and update, so the entry for this id is
        // removed.
        downloadMusicIdMaps.remove(String.valueOf(musicId));
    }

    /**
     * 判断 本地列表中是否保存了这首歌
     *
     * @param music --按其路径判断
     */
    public boolean isExitLocalMusic(Music music) {
        /**
         * 判断音乐是否已经存在
         */
        return DataSupport.isExist(Music.class, "musicPath = ? and saveUserId = ?",
                music.getMusicPath(), UserCache.getAccid());
    }

    /**
     * Checks for the expected download file path, musicDir/<musicId>.mp3; for example, id 42 looks
     * up the path ending in "/42.mp3".
     */
    public boolean isExitMusic(Music music) {
        /**
         * 判断音乐是否已经存在
         */
        return DataSupport.isExist(Music.class, "musicPath = ? and saveUserId = ?",
                ChatroomPaths.musicDir + File.separator + music.getMusicId() + ".mp3",
                UserCache.getAccid());
    }

    /**
     * @param songCode --songCode
     */
    public boolean isExistMusic(String songCode) {
        /**
         * 判断音乐是否已经存在
         */
        return DataSupport.isExist(Music.class, "songCode = ? and saveUserId = ?", songCode, UserCache.getAccid());
    }

    /**
     * 插入或更新音乐信息
     *
     * @param music
     */
    public void insertOrUpdateChatRoomMusic(Music music) {
        if (music.isFromLocal()) {
            boolean isLocalMusicExist = false;
            /**
             * 找出本地音乐
             */
            List<Music> localMusics = DataSupport
                    .where("musicId < ? and saveUserId = ?", "0", UserCache.getAccid())
                    .find(Music.class);
            // Paths must match exactly; the first match lends its negative id, so the following
            // update targets that existing row instead of inserting a duplicate.
            if (localMusics != null && !localMusics.isEmpty()) {
                for (Music localMusic : localMusics) {
                    if (music.getMusicPath().equals(localMusic.getMusicPath())) {
                        music.setMusicId(localMusic.getMusicId());
                        isLocalMusicExist = true;
                        break;
                    }
                }
            }
            if (isLocalMusicExist) {
                updateChatRoomMusic(music);
            } else {
                insertChatRoomMusic(music);
            }
        } else {
            // Non-local tracks are matched by id alone: no row means insert, and any match means
            // update.
            List<Music> musics = DataSupport.where("musicId = ? and saveUserId = ?",
                    String.valueOf(music.getMusicId()),
                    UserCache.getAccid())
                    .find(Music.class);
            if (musics == null || musics.isEmpty()) {
                insertChatRoomMusic(music);
            } else {
                updateChatRoomMusic(music);
            }
        }
    }

    /**
     * 删除音乐
     *
     * @param music
     */
    public void deleteChatRoomMusic(Music music) {
        DataSupport.deleteAll(Music.class, "musicPath = ? and saveUserId = ?",
                music.getMusicPath(),
                UserCache.getAccid());
        // removeAll on the values view removes every map entry whose path equals this one, since
        // the map is keyed by id and not by path.
        downloadMusicIdMaps.values().removeAll(Collections.singleton(music.getMusicPath()));
    }
}
