/*
 * Asks the user to open the microphone: the open button notifies the listener and closes, cancel
 * just closes, and a touch outside does not dismiss it.
 */
package app.room.dialog;

import android.view.View;

import app.dialog5.BaseDialog;

import com.eltalin.room.R;

public class OpenMikeTipDialog extends BaseDialog {


    public OnOpenListener listener;

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
        v.findViewById(R.id.btn_open).setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_open_mike_tip;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_open) {
            if (listener != null) {
                listener.onOpen();
            }
            dismiss();
        }
        // BaseDialog's own click handling still runs after either button has dismissed the dialog.
        super.onClick(v);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the Dialog instance exists by this point.
        getDialog().setCanceledOnTouchOutside(false);
    }

    public void setListener(OnOpenListener listener) {
        this.listener = listener;
    }

    public interface OnOpenListener {
        void onOpen();
    }
}
