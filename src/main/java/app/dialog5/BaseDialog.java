package app.dialog5;

import android.view.Gravity;

import com.eltalin.base.base.BaseDialogFragment;

/**
 * Dialog fragment shown in the middle of the screen unless a subclass gives another gravity.
 * Subclasses supply the layout and bind its views; show one with BaseDialogFragment.showDialog.
 */
public abstract class BaseDialog extends BaseDialogFragment {

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
