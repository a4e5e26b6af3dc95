/*
 * Creates and releases MediaPlayer instances for AudioPlayerManager. createPlayer switches audio
 * to normal mode with the speakerphone on and applies the looping flag. It then sets the address,
 * begins asynchronous preparation and attaches listeners that forward the prepared and completion
 * events to the optional callback. Unlike MediaPlayerHelper, it neither starts nor releases the
 * player itself, so the caller does both. Exceptions during setup are printed and the player is
 * returned anyway.
 */
package app.audio2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class SimplePlayerHelper {

    public static SimplePlayerHelper instance;

    public static SimplePlayerHelper getInstance() {
        if (instance == null) {
            instance = new SimplePlayerHelper();
        }
        return instance;
    }


    /**
     * The speakerphone is turned on only when it is off. Any failure is printed and does not stop
     * player creation.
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

    public MediaPlayer createPlayer(Context context, boolean isLoop, String address, PlaybackCallback callback) {
        enableSpeakerphone(context);
        final MediaPlayer player = new MediaPlayer();
        // With looping on, MediaPlayer does not call the completion listener at the end of the
        // clip, so onCompletion fires only for non-looping playback.
        player.setLooping(isLoop);
        try {
            // If setDataSource throws, prepareAsync and both listeners are skipped. The returned
            // player then never reports preparation or completion to the callback.
            player.setDataSource(address);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (callback != null) {
                        callback.onPrepared(mp);
                    }
                }
            });

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (callback != null) {
                        callback.onCompletion(mp);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return player;
    }


    /**
     * Null is ignored and stop is called only while playing. Exceptions, including those from a
     * player that is already released, are printed rather than thrown.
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


    public interface PlaybackCallback {

        public void onPrepared(MediaPlayer player);

        public void onCompletion(MediaPlayer player);
    }
}
