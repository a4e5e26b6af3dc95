/*
 * Shows a bottom sheet with a delete (or custom action) entry and a cancel entry, and reports the
 * tapped entry to the inherited result listener as a string. onCreateView inflates the layout,
 * copies the "itemString" and "isDelete" arguments into fields and then calls bindView, which uses
 * those fields for the action label and its color. onStart runs after the view exists and resizes
 * the dialog window to full width at the bottom with a transparent background. Any tap on either
 * entry sends its result first and then dismisses the dialog.
 */
package app.dialog2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltalin.sayu.R;

import com.eltalin.base.base.BaseDialogFragment;

public class CommentDeleteDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Chooses the action label color: true gives the color_FF4461 color, false the color_262628
     * color.
     */
    public boolean deletable;
    public String itemText;

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.tv_dialog_comment_cancel).setOnClickListener(this);
        TextView textView = view.findViewById(R.id.tv_dialog_comment_del);
        // An empty or null itemText keeps the label text defined in the layout.
        if (!TextUtils.isEmpty(itemText)) {
            textView.setText(itemText);
        }
        if (deletable) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF4461));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_262628));
        }
        textView.setOnClickListener(this);

    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_comment_del;
    }

    /**
     * Both entries report their result before dismissing. A click from any other view only
     * dismisses.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_dialog_comment_cancel) {
            resultListener.onResult("DIALOG_RESULT_CANCEL");
        } else if (view.getId() == R.id.tv_dialog_comment_del) {
            resultListener.onResult("DIALOG_RESULT_DELETE");
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates the same layout that getLayoutRes returns, without attaching it to the parent,
        // because the dialog window hosts it.
        View view = layoutInflater.inflate(R.layout.dialog_comment_del, viewGroup, false);
        // Arguments are read before bindView because it uses itemText and deletable. Without
        // arguments, the fields keep whatever was assigned directly.
        Bundle arguments = getArguments();
        if (arguments != null) {
            itemText = arguments.getString("itemString");
            deletable = arguments.getBoolean("isDelete");
        }
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // A transparent window background leaves the layout's own background as the only
            // visible backing.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The sheet spans the full width at the bottom.
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            // Tapping outside the sheet closes it without calling the result listener.
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
