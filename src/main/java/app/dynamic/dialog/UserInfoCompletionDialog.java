/*
 * Prompt asking the user to complete their profile. Submit dismisses it and opens the profile edit
 * screen for the cached account id; next only dismisses. onStart sets a 0.5 background dim, a
 * 270dp width, content height and the base dialog's gravity, and allows cancelling by tapping
 * outside.
 */
package app.dynamic.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.eltalin.base.UserCache;
import com.eltalin.moduledynamic.R;

import app.dialog5.BaseDialog;

import app.route.UserNavigator;

import app.util.DisplayUtils;

public class UserInfoCompletionDialog extends BaseDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_userinfo_completion;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.tv_submit).setOnClickListener(s -> {
            // Dismisses first, then navigates.
            dismiss();
            UserNavigator.openPersonDetailEdit(UserCache.getAccid());
        });
        view.findViewById(R.id.tv_next).setOnClickListener(view1 -> {
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {  // 设置窗口样式
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);
            // Reading the attributes again after setAttributes keeps the 0.5 dim while gravity and
            // size are set.
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = getGravity();
            // 270dp converted to pixels for the current screen density.
            windowParams.width = DisplayUtils.dipIntToPx(270);
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowParams);
        }
        dialog.setCanceledOnTouchOutside(true);
    }
}
