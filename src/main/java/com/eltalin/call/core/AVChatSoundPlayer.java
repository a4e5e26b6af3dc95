/*
 * Plays a raw sound resource through one shared MediaPlayer held by a lazily created singleton.
 * play() releases any player still held, builds a new one with ringtone audio attributes, applies
 * the enum entry's looping flag and starts it. stop() stops and releases that player and clears
 * the field, so a second stop() does nothing. Both methods lock the same instance, so a play and a
 * stop from different threads run one after the other.
 */
package com.eltalin.call.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.dp.call.R;

import app.util.AppContextHolder;

/**
 * Plays the call ring in a loop until stop() is called. One player is shared; a new play()
 * stops the sound that was playing before.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        RING(R.raw.avchat_connecting, true);

        public final int rawId;
        public final boolean loop;

        RingerTypeEnum(int rawId, boolean loop) {
            this.rawId = rawId;
            this.loop = loop;
        }
    }

    private static AVChatSoundPlayer instance;

    private MediaPlayer player;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        // Without this, the earlier player would keep sounding and its native resources would
        // never be released, because the field is about to be overwritten.
        stop();
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        try {
            // MediaPlayer.create returns null when the resource can't be prepared, which the null
            // check below handles; session id 0 asks the framework to generate a new session.
            player = MediaPlayer.create(context, type.rawId, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build(), 0);
        } catch (Exception e) {
            player = null;
        }
        if (player == null) {
            return;
        }
        player.setLooping(type.loop);
        player.start();
    }

    public synchronized void stop() {
        if (player == null) {
            return;
        }
        try {
            // isPlaying throws IllegalStateException in an error state; the catch lets release
            // still run.
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException ignored) {
        }
        player.release();
        player = null;
    }
}
