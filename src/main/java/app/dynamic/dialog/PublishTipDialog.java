/*
 * Tip dialog shown around publishing. Its "don't show again" toggle flips a flag, swaps the check
 * icon and saves the flag to CacheStore on every tap. The submit button dismisses, and dismiss
 * always calls the optional dismiss listener afterwards.
 */
package app.dynamic.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltalin.moduledynamic.R;

import app.dialog5.BaseDialog;

import app.util.CacheStore;

import java.util.Objects;

public class PublishTipDialog extends BaseDialog{
    /**
     * Starts false for each new dialog; it is not read back from CacheStore here.
     */
    public boolean notShowAgain = false;
    public TextView notShowTv;
    public OnDismissListener dismissListener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_publish_tip;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        notShowTv = view.findViewById(R.id.next_not_show_tv);
        notShowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap writes the current value, so unticking stores false again.
                notShowAgain = !notShowAgain;
                Drawable drawable = ContextCompat.getDrawable(getActivity(), notShowAgain ? R.mipmap.icon_select_press : R.mipmap.icon_select_normal);
                notShowTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                //永远不提示
                CacheStore.getInstance().putBoolean("dyname_not_show_push_dialog", notShowAgain);
            }
        });
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment has no dialog at this point.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
    }

    /**
     * Overridden so every dismiss through this method, including the submit button, notifies the
     * listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    public interface OnDismissListener {
        void dismiss();
    }
}
