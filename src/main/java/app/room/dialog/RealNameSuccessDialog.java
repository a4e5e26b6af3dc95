/*
 * Offers two choices. One only dismisses the dialog. The other opens room creation through
 * ChatRoomRouter, dismisses the dialog and finishes the hosting activity. onStart centers the
 * window, dims behind it, sets its width from the screen width, and lets the height wrap the
 * content.
 */
package app.room.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.route.ChatRoomRouter;
import app.util.DisplayUtils;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.room.R;

/**
 * 实名认证成功，引导去创建房间
 */
public class RealNameSuccessDialog extends BaseDialogFragment {

    public RealNameSuccessDialog() {

    }

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.tv_next_time_say_tv).setOnClickListener(v1 -> {
            dismiss();
        });

        v.findViewById(R.id.tv_go_create_room).setOnClickListener(v1 -> {
            ChatRoomRouter.openCreateRoom();
            dismiss();
            // Finishing the host activity removes it from the back stack, so leaving the
            // create-room screen does not return to it.
            requireActivity().finish();
        });
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_real_name_success;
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
            params.gravity = getGravity();
            // For example, if the screen is 1080 pixels wide and dipToPx(134.0f) returns 402, the
            // width is 678 pixels.
            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(134.0f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(true);
    }
}
