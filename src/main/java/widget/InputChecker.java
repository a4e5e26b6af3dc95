package widget;

import android.text.TextUtils;

/**
 * Checks typed text before it is sent (EmojiPanelView's comment input).
 */
public final class InputChecker {

    private InputChecker() {
    }

    /** True when there is nothing to send: no text, or only white space. */
    public static boolean isInvalid(CharSequence text) {
        return TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0;
    }
}
