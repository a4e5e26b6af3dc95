package turntable;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Shows the turntable game's winner (name, avatar and the amount won) and closes itself after the
 * given number of seconds. Same look as the result dialog, with the amount under the name.
 */
public class TurnTableWinnerDialog extends TurnTableFailDialog {

    public TurnTableWinnerDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Views are bound in onCreate, so call this only after the dialog has been shown.
     */
    public void showWinner(String nickName, String winTotal, String avatar, int showTime) {
        showResult(nickName, avatar, showTime);
        if (winTotal != null && nameView != null) {
            nameView.append("\n+" + winTotal);
        }
    }
}
