/*
 * Creates and releases MediaPlayer instances for VoicePlayerManager, first putting audio in normal
 * mode with the speakerphone on. createPlayer attaches prepared, completion and error listeners,
 * sets the path and starts asynchronous preparation. When preparation finishes, the player starts
 * itself and then calls the optional callback. On completion the player is released before the
 * callback runs. Exceptions during setup are printed, and the player is returned regardless.
 */
package app.audio2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class MediaPlayerHelper {

    public static MediaPlayerHelper instance;

    public static MediaPlayerHelper getInstance() {
        if (instance == null) {
            instance = new MediaPlayerHelper();
        }
        return instance;
    }


    /**
     * Errors here, such as a null system service, are printed and ignored so that player setup
     * still goes ahead.
     */
    public void enableSpeakerphone(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MediaPlayer createPlayer(Context context, boolean isLoop, String path, PlayerCallback callback) {
        enableSpeakerphone(context);
        final MediaPlayer player = new MediaPlayer();
        // The stream type is set before the data source and preparation, which is when MediaPlayer
        // accepts it.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // Playback starts here, before the callback sees the prepared player.
            player.setOnPreparedListener(mp -> {
                player.start();
                if (callback != null) {
                    callback.onPrepared(mp);
                }
            });
            player.setOnCompletionListener(mp -> {
                player.release();
                if (callback != null) {
                    callback.onCompletion(mp);
                }
            });
            // Returning false makes MediaPlayer go on to call the completion listener. As a
            // result, a playback error still releases the player and reaches onCompletion.
            player.setOnErrorListener((mp, what, extra) -> {
                return false;
            });

            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return player;
    }


    /**
     * Null is ignored, and stop is called only while playing. An IllegalStateException from a
     * player that is already released is printed instead of thrown.
     */
    public void release(MediaPlayer player) {
        if(player == null) return;
        try {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PlayerCallback {

        void onPrepared(MediaPlayer player);

        void onCompletion(MediaPlayer player);
    }
}
