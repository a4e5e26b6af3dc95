/*
 * Plays sound files from the app's assets through one shared MediaPlayer, and switches
 * speakerphone routing on the system AudioManager. getInstance lazily builds the shared instance,
 * whose constructor takes its context from AppContextHolder. play and playFile load every file
 * into that same player, resetting it each time, while stop and isPlaying read its current state.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;

import app.util.AppContextHolder;

import java.io.IOException;

public class AudioPlayer {

    public static AudioPlayer INSTANCE = null;

    /**
     * Builds the instance on the first call and returns the same object after that.
     * AppContextHolder must already hold a context when this first runs.
     */
    public static AudioPlayer getInstance() {
        if (INSTANCE == null) {
            synchronized (AudioPlayer.class) {
                INSTANCE = new AudioPlayer();
            }
        }
        return INSTANCE;
    }

    public final Context context;
    public final AudioManager audioManager;
    public final MediaPlayer player;

    public AudioPlayer() {
        this.context = AppContextHolder.getContext();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.player = new MediaPlayer();
    }

    public void speakerOff() {
        //不打开扬声器
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * 打开扬声器,并取消通话模式
     */
    public void speakerOn() {
        //设置为正常模式（扬声器对应的模式）
        audioManager.setMode(AudioManager.MODE_NORMAL);
        //打开扬声器
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * True when the system reports either a wired headset or Bluetooth A2DP output as on.
     */
    public boolean isHeadsetConnected() {
        return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn();
    }

    /**
     * @return true if the player is playing
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void play(String fileUrl) {
        playFile(fileUrl, false);
    }

    @SuppressLint("WrongConstant")
    public void playFile(String path, final boolean isLooped) {
        // The path is looked up inside the packaged assets, not the file system.
        // Try-with-resources closes the descriptor once the data source is set. An IOException,
        // such as a missing asset, is only printed.
        try (AssetFileDescriptor fileDescriptor = context.getAssets().openFd(path)) {
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            // Returns the shared player to its idle state, which setDataSource requires, so each
            // call can load a new file.
            player.reset();
            player.setLooping(isLooped);
            player.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            player.prepare();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        // stop is called only while the player is playing, and any exception it throws is printed.
        if (isPlaying()) {
            try {
                player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
