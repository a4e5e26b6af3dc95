/*
 * Shows a blocking loading dialog with a looping robot GIF, in a 120 by 120 dp window that does
 * not dim the screen behind it.
 */
package app.dialog6;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import app.dialog5.BaseDialog;

import app.util.DisplayUtils;

public class AiLoadingDialog extends BaseDialog {
    @Override
    public void bindView(View root) {
        // Touches outside are also disabled in onStart, so neither back nor an outside tap closes
        // it and the owner must dismiss it.
        setCancelable(false);
        ImageView iv=root.findViewById(R.id.iv_ai_loading);
        ImageLoadUtil.loadResourceGifLoop(getContext(), R.drawable.gif_robot_loading,iv);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_ai_loading;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // A dim amount of zero leaves the content behind the dialog undarkened.
            lp.dimAmount = 0f;
            window.setAttributes(lp);
            // Attributes are read again after the first set, so gravity and size are applied on
            // top of the zero dim.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = getGravity();
            params.width = DisplayUtils.dipToPx(120f);
            params.height = DisplayUtils.dipToPx(120f);
            window.setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(false);
    }
}
