/*
 * Builds a list of local songs from the device's external MediaStore audio table. scanLocalMusic
 * reads each row's title, artist, path, duration and size, looks up album art through getAlbumArt,
 * and keeps only files larger than 800,000 bytes.
 */
package app.chatroom3;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.util.FileSizeFormatter;

import com.eltalin.base.network.entity.chatroom.Music;

import java.util.ArrayList;
import java.util.List;

public class MusicScanner {

    /**
     * Queries the album's content URI for its album_art column and returns the first row's value,
     * or null when the cursor has no rows or no columns.
     */
    public static String getAlbumArt(Context context, String id) {
        String[] column = new String[]{"album_art"};
        String where = null;
        String whereval[] = null;
        String sortOrder = null;
        Cursor cur = context.getContentResolver().query(Uri.parse("content://media/external/audio/albums/" + id), column, where, whereval, sortOrder);
        String url = null;

        if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
            cur.moveToNext();
            url = cur.getString(0);
        }
        cur.close();
        return url;
    }

    public static List<Music> scanLocalMusic(Context context) {
        List<Music> musics = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Audio.Media.IS_MUSIC);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Music music = new Music();

                // This column holds the album id, which getAlbumArt appends to the album URI.
                String time = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                if (time != null) {
                    music.setAlbum(getAlbumArt(context, time));
                }

                String name = cursor.getString(cursor.
                        getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                music.setMusicName(name);
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                music.setArtist(artist);
                String musicPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                music.setMusicPath(musicPath);
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                music.setPlayTime(duration);
                long filesize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                music.setFilesize(FileSizeFormatter.formatFileSize(filesize));
                // Titles containing '-' are split into artist and name, e.g. "Singer-Song" gives
                // artist "Singer" and name "Song"; with "A-B-C" the part "C" is dropped. Smaller
                // files are skipped entirely.
                if (filesize > 800 * 1000) {
                    if (music.getMusicName().contains("-")) {
                        String[] split = music.getMusicName().split("-");
                        if (split.length > 0) {
                            music.setArtist(split[0]);
                        }
                        if (split.length > 1) {
                            music.setMusicName(split[1]);
                        }
                    }
                    musics.add(music);
                }
            }
            cursor.close();
        }
        return musics;
    }
}
