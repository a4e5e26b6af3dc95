package audio;

import app.audio2.VoicePlayerManager;

/**
 * Audio clean-up for screens that play voice clips (the private chat): when the screen goes
 * away the clip that is still playing is stopped, so no sound outlives it.
 */
public final class AudioHelper {

    private AudioHelper() {
    }

    /** Stops the voice clip being played, if any (listeners get the stop event). */
    public static void release() {
        VoicePlayerManager player = VoicePlayerManager.getInstance();
        if (player.isPlaying()) {
            player.stop();
        }
    }
}
