// Stand-in for the Agora RTC engine's sound-effect manager (not served; no audio device here): keeps which effects are playing.
package io.agora.rtc2;

import java.util.HashMap;
import java.util.Map;

public class IAudioEffectManager {
    private final Map<Integer, String> playing = new HashMap<>();

    /** Remembers the effect as playing; returns 0 as the engine does on success, -2 for no file. */
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish, int startPos) {
        if (filePath == null || filePath.isEmpty()) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        playing.put(soundId, filePath);
        return 0;
    }

    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        return playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish, 0);
    }

    public int stopEffect(int soundId) {
        playing.remove(soundId);
        return 0;
    }

    public int unloadEffect(int soundId) {
        playing.remove(soundId);
        return 0;
    }

    public boolean isPlaying(int soundId) {
        return playing.containsKey(soundId);
    }
}
