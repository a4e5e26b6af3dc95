/*
 * Shows a notice that a call is being transferred, closed by its single button.
 */
package app.dialog5;

import android.view.View;
import android.widget.TextView;

import com.eltalin.base.R;

/**
 * 转接通话中提示
 */
public class TransferringCallDialog extends BaseDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_transferring_call;
    }

    @Override
    public void bindView(View view) {
        TextView iv_submit = view.findViewById(R.id.tv_submit);
        // Only dismisses; nothing is reported back to the caller.
        iv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
