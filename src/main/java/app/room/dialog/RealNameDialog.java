/*
 * Centered prompt in the live room asking the user to complete real-name verification. Cancel only
 * closes it. The other button opens the verification screen through the router and then closes.
 * onStart restyles the dialog window each time it starts.
 */
package app.room.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.room.R;

import app.route.ChatRoomRouter;

import app.util.DisplayUtils;

/**
 * 直播间提示实名认证
 */
public class RealNameDialog extends BaseDialogFragment {

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_go_auth).setOnClickListener(v -> {
            ChatRoomRouter.openRealName(0);
            dismiss();
        });

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_real_name_room;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart, once the dialog's window exists.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
        }
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = getGravity();
            // Width is the screen width minus the value dipToPx returns for 60, so that much is
            // left as margin across both sides.
            lp.width = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(60F);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Tapping the dimmed area outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);
    }
}
