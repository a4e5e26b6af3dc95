/*
 * Offers actions on a user in a PK session: toggle mute, view their info, or cancel. The caller
 * sets an ActionListener. Each action button forwards to that listener when one is set, and then
 * dismisses the dialog.
 */
package app.room.dialog;

import android.view.View;
import android.widget.TextView;

import com.eltalin.room.R;

import app.dialog5.BaseDialog;

/**
 * PK 用户操作dialog
 */
public class PkUserDialog extends BaseDialog {

    public ActionListener actionListener;

    @Override
    public void bindView(View inflate) {
        // A wheatState of 1 labels the button "禁音". Any other value, including the 0 that a
        // missing argument reads as, shows "解除禁音".
        int wheatState = getArguments().getInt("wheatState");

        TextView tvActionSilence = inflate.findViewById(R.id.tv_action_silence);
        TextView tvActionLookInfo = inflate.findViewById(R.id.tv_action_look_info);
        TextView tvActionCancel = inflate.findViewById(R.id.tv_action_cancel);
        tvActionSilence.setText(wheatState == 1 ? "禁音" : "解除禁音");

        // The dialog itself is cast to the click listener, and onClick below dispatches each click
        // by view id.
        tvActionCancel.setOnClickListener((View.OnClickListener) this);
        tvActionLookInfo.setOnClickListener((View.OnClickListener) this);
        tvActionSilence.setOnClickListener((View.OnClickListener) this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_video_pk_user;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_action_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_action_look_info) {
            if (actionListener != null)
                actionListener.onLookInfoClick();
            dismiss();
        } else if (view.getId() == R.id.tv_action_silence) {
            if (actionListener != null)
                actionListener.onSilenceClick();
            dismiss();
        }
        // The base class's onClick still runs for every click, after this dialog's own handling.
        super.onClick(view);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
    /**
     * Both callbacks are optional: when no listener is set, the buttons only dismiss the dialog.
     */
    public interface ActionListener {
        void onSilenceClick();

        void onLookInfoClick();
    }

}
