/*
 * Shows a confirmation dialog whose texts come from the fragment's argument Bundle. bindView reads
 * the keys, fills in or hides the matching views, and routes the cancel button, the submit button
 * and the close icon to onClick. onClick tells the listener about a cancel or a submit and then
 * dismisses; the close icon dismisses without telling the listener anything. onStart sizes the
 * window to the screen width minus 80 dp, dims the screen behind it by half and stops outside
 * touches from closing it. The listener has to be set before a button is tapped, or the tap only
 * dismisses.
 */
package app.dialog5;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.R;

import app.util.DisplayUtils;

public class ConfirmDialog extends BaseDialog {

    /**
     * Public and also set by both setters below, so whichever is called last wins; null means taps
     * only dismiss.
     */
    public ConfirmListener listener;

    @Override
    public void bindView(View v) {
        // With no arguments there is no text to show, so the dialog closes at once; the state-loss
        // variant also works after the host's state is saved.
        if (getArguments() == null) {
            dismissAllowingStateLoss();
            return;
        }

        Bundle data = getArguments();
        String content = data.getString("intent_content");
        String title = data.getString("intent_title");
        String cancel = data.getString("intent_cancel");
        String submit = data.getString("intent_submit");
        String subContent = data.getString("intent_sub_content");
        // getBoolean returns false when the key is missing, so the close icon stays hidden unless
        // the caller sets it to true.
        boolean isShowClose = data.getBoolean("intent_show_close");

        TextView mTvContent = v.findViewById(R.id.content_tv);
        TextView mTvCancel = v.findViewById(R.id.cancel_tv);
        TextView mTvSubmit = v.findViewById(R.id.submint_tv);
        TextView mTvSubContent = v.findViewById(R.id.content_sub_tv);
        ImageView imageView = v.findViewById(R.id.iv_close);
        TextView tv_title = v.findViewById(R.id.tv_title);

        if (isShowClose) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // The sub-content view is only ever made visible here, so an empty value leaves it as the
        // layout defines it.
        if (!TextUtils.isEmpty(subContent)) {
            mTvSubContent.setVisibility(View.VISIBLE);
            mTvSubContent.setText(subContent);
        }
        // An empty content, cancel or submit text keeps the layout's default text instead of
        // blanking it.
        if (!TextUtils.isEmpty(content))
            mTvContent.setText(content);

        // The title is the one text whose visibility is switched both ways, so a missing title
        // removes its space.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancel))
            mTvCancel.setText(cancel);

        if (!TextUtils.isEmpty(submit))
            mTvSubmit.setText(submit);

        // All three views share this fragment as click listener, which is why onClick tells them
        // apart by id.
        mTvCancel.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_default;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cancel and submit call the listener before dismiss, so the listener runs while the
        // dialog is still attached.
        if (v.getId() == R.id.cancel_tv) {
            if (listener != null) {
                listener.selectCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.submint_tv) {
            if (listener != null) {
                listener.selectSubmit();
            }
            dismiss();
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            // The attributes are read again after the first setAttributes, and the second call
            // applies gravity and size on top of the dim.
            params = window.getAttributes();
            params.gravity = getGravity();
            // For example, a 1080 px screen with dipToPx(80) returning 240 gives a window 840 px
            // wide.
            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(80);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Outside taps are ignored, so the buttons and the close icon are the way to close it.
        dialog.setCanceledOnTouchOutside(false);
    }


    public interface ConfirmListener {
        void selectCancel();

        void selectSubmit();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * The listener type most callers name; it is told the same two choices.
     */
    public interface OnSelectListener extends ConfirmListener {
    }

    /**
     * Delegates to setListener, so both setters write the same field.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        setListener(listener);
    }
}
