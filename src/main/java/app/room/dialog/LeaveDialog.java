/*
 * Confirmation dialog whose four texts come from arguments. It reports a cancel or submit tap to
 * an optional LeaveListener, then closes.
 */
package app.room.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.dialog5.BaseDialog;

import com.eltalin.room.R;

public class LeaveDialog extends BaseDialog {
    public TextView titleTv;
    public TextView contentTv;
    public TextView cancelTv;
    public TextView submitTv;

    public LeaveListener listener;

    @Override
    public void bindView(View v) {
        // Arguments must be present. A key that is not set yields null, which TextUtils.isEmpty
        // treats like an empty string, so that view keeps its layout text.
        String title = getArguments().getString("intent_title");
        String content = getArguments().getString("intent_content");
        String cancel = getArguments().getString("intent_cancel");
        String submit = getArguments().getString("intent_submit");
        titleTv = (TextView) v.findViewById(R.id.title_tv);
        contentTv = (TextView) v.findViewById(R.id.content_tv);
        cancelTv = (TextView) v.findViewById(R.id.cancel_tv);
        submitTv = (TextView) v.findViewById(R.id.submint_tv);

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
        if (!TextUtils.isEmpty(cancel)) {
            cancelTv.setText(cancel);
        }
        if (!TextUtils.isEmpty(submit)) {
            submitTv.setText(submit);
        }
        cancelTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_leave;
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first. Then the matching listener callback runs, if a listener is
        // set, and the dialog dismisses, so it closes even without a listener.
        super.onClick(v);
        if (v.getId() == R.id.cancel_tv) {
            if (listener != null)
                listener.selectCancel();
            dismiss();
        } else if (v.getId() == R.id.submint_tv) {
            if (listener != null)
                listener.onSubmit();
            dismiss();
        }
    }

    /**
     * Replaces any earlier listener; passing null leaves only the closing behaviour.
     */
    public void setListener(LeaveListener listener) {
        this.listener = listener;
    }

    public interface LeaveListener {

        void selectCancel();

        void onSubmit();
    }
}
