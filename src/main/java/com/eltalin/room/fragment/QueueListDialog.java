/*
 * Shows a two-button confirmation dialog from a layout resource and reports the choice through an
 * optional Listener. Each tap first runs the base class click handling, then calls selectCancel or
 * onSubmit if a listener is set, and dismisses. Without a listener, either button simply closes
 * the dialog.
 */
package com.eltalin.room.fragment;

import android.view.View;
import android.widget.TextView;

import com.eltalin.room.R;

import app.dialog5.BaseDialog;

public class QueueListDialog extends BaseDialog {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_queue_list_dialog;
    }

    public interface Listener {

        void selectCancel();

        void onSubmit();
    }

    /**
     * May stay null; onClick checks it before each callback, so the listener should be set before
     * the dialog is shown.
     */
    public Listener listener;

    @Override
    public void bindView(View v) {
        TextView cancel_tv = v.findViewById(R.id.cancel_tv);
        TextView submint_tv = v.findViewById(R.id.submint_tv);
        cancel_tv.setOnClickListener(this);
        submint_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cancel_tv) {
            if (listener != null) {
                listener.selectCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.submint_tv) {
            if (listener != null) {
                listener.onSubmit();
            }
            dismiss();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
