package keys;

import com.eltalin.base.UserCache;

/**
 * CacheStore keys of the one-time dialogs and hints, kept per signed-in user.
 */
public class DialogKeys {

    /** Whether the chat room guide dialog has been shown (MainActivity). */
    public static String getRoomGuideKey() {
        return UserCache.getAccid() + "_room_guide_dialog";
    }

    /** Whether the pilot window (chat room preview) has been shown since the chat room tab was opened. */
    public static String getPilotWindowKey() {
        return UserCache.getAccid() + "_pilot_window";
    }

    /** Whether the tip shown when the voice call switch is turned off should still be shown (ChatSettingActivity). */
    public static String getAudioTipKey() {
        return UserCache.getAccid() + "_audio_off_tip";
    }
}
