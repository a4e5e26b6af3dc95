// Stand-in for the Agora RTC engine's constants (not served; no audio device here): only the values the app uses.
package io.agora.rtc2;

public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    public static final int VIDEO_MIRROR_MODE_AUTO = 0;
    public static final int VIDEO_MIRROR_MODE_ENABLED = 1;
    public static final int VIDEO_MIRROR_MODE_DISABLED = 2;

    /** Audio mixing states and reasons reported to onAudioMixingStateChanged. */
    public static final int AUDIO_MIXING_STATE_PLAYING = 710;
    public static final int AUDIO_MIXING_STATE_PAUSED = 711;
    public static final int AUDIO_MIXING_STATE_STOPPED = 713;
    public static final int AUDIO_MIXING_STATE_FAILED = 714;
    public static final int AUDIO_MIXING_REASON_ALL_LOOPS_COMPLETED = 723;
    public static final int AUDIO_MIXING_REASON_STOPPED_BY_USER = 724;

    public static final int ERR_OK = 0;
    public static final int ERR_INVALID_ARGUMENT = -2;
    public static final int ERR_NOT_READY = -3;
    public static final int ERR_REFUSED = -5;
    public static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    public enum VideoSourceType {
        VIDEO_SOURCE_CAMERA_PRIMARY,
        VIDEO_SOURCE_CAMERA_SECONDARY,
        VIDEO_SOURCE_SCREEN_PRIMARY,
        VIDEO_SOURCE_CUSTOM,
        VIDEO_SOURCE_REMOTE,
        VIDEO_SOURCE_UNKNOWN
    }
}
