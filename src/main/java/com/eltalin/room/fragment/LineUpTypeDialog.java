package com.eltalin.room.fragment;

import android.view.Gravity;
import android.view.View;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.room.R;

/**
 * Lets the user choose how to queue for a seat. The submit choice calls onSubmit, the other
 * choice selectCancel; either one closes the dialog. Closing it any other way chooses nothing.
 */
public class LineUpTypeDialog extends BaseDialogFragment {

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_line_up_type;
    }

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.tv_submit).setOnClickListener(this);
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
        v.findViewById(R.id.tv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            if (listener != null) {
                listener.onSubmit();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            if (listener != null) {
                listener.selectCancel();
            }
            dismiss();
        } else if (id == R.id.tv_close) {
            dismiss();
        }
    }

    public interface Listener {

        void onSubmit();

        void selectCancel();
    }
}
