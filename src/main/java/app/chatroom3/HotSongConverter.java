/*
 * Converts server hot-song entries into Music objects for the playlist, one per entry and in input
 * order. Each entry's icon becomes the album and its URL becomes the music path.
 */
package app.chatroom3;

import com.eltalin.base.network.entity.chatroom.HotSongInfo;
import com.eltalin.base.network.entity.chatroom.Music;

import java.util.ArrayList;
import java.util.List;

public class HotSongConverter {
    public static List<Music> toMusicList(List<HotSongInfo> hotSongInfos) {
        List<Music> musicList = new ArrayList<Music>();
        // An empty input gives an empty list. The loop needs a non-null list.
        for (HotSongInfo hotSongInfo : hotSongInfos) {
            Music music = new Music();
            music.setMusicId(hotSongInfo.getMusicId());
            music.setAlbum(hotSongInfo.getIcon());
            music.setMusicName(hotSongInfo.getSongname());
            music.setArtist(hotSongInfo.getAuthor());
            music.setFilesize(hotSongInfo.getFilesize());
            music.setMusicPath(hotSongInfo.getUrl());
            music.setUserName(hotSongInfo.getUserName());
            musicList.add(music);
        }
        return musicList;
    }
}
