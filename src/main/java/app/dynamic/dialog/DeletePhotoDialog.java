/*
 * Confirmation dialog with delete and cancel actions. Delete calls the listener, if one is set,
 * and then dismisses; cancel only dismisses. Both buttons go through this dialog's own onClick.
 */
package app.dynamic.dialog;

import android.view.View;

import com.eltalin.moduledynamic.R;

import app.dialog5.BaseDialog;

public class DeletePhotoDialog extends BaseDialog {
    public OnDeleteListener listener;

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.delete_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_delete_photo;
    }

    @Override
    public void onClick(View v) {
        // BaseDialog's click handling runs before the id checks.
        super.onClick(v);
        if (v.getId() == R.id.delete_tv) {
            // A null listener means the dialog just closes.
            if (listener != null) {
                listener.onDelete();
            }
            dismiss();
        } else if (v.getId() == R.id.cancel_tv) {
            dismiss();
        }
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
