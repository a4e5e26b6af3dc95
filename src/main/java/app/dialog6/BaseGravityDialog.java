package app.dialog6;

import android.view.Gravity;

import app.dialog5.BaseDialog;

/**
 * Dialog fragment that sits at the bottom of the screen, as a panel sliding over the page.
 */
public abstract class BaseGravityDialog extends BaseDialog {

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
