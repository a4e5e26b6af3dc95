package app.base;

import android.view.Gravity;
import android.view.View;

import com.eltalin.base.base.BaseDialogFragment;

/**
 * Bottom action sheet whose subclass builds its own view in onCreateView, so there is no layout
 * to inflate here and nothing to bind afterwards.
 */
public abstract class BaseSimpleDialog extends BaseDialogFragment {

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public void bindView(View v) {
    }
}
