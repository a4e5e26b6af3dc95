/*
 * Full-width guide dialog whose send button opens the publish screen only when the user is neither
 * in a call nor in a chat room; otherwise it shows a toast and stays open. The close icon
 * dismisses it. onStart gives the window a transparent background, full width, content height and
 * the base dialog's gravity, and blocks cancelling by tapping outside.
 */
package app.dynamic.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.moduledynamic.R;

import app.route.DynamicRouter;

import app.dialog5.BaseDialog;

public class DynamicGuideDialog extends BaseDialog {


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_dynamic_guide;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.btn_Send_dynamic).setOnClickListener(view1 -> {
            // A call state above 0 counts as being in a call; the service is looked up through
            // ARouter on each tap.
            boolean isCalling = ARouter.getInstance().navigation(ICallService.class).getCurrentCallState() > 0;
            if (isCalling) {
                ToastUtil.showMessage("正在通话中,无法发布动态哦～");
                return;
            }

            //是否处于房间中
            String roomName = ARouter.getInstance().navigation(IChatRoomService.class).getRoomName();
            // TextUtils.isEmpty treats both null and "" as not being in a room.
            final boolean isNeedCheckMode = !TextUtils.isEmpty(roomName);
            if (isNeedCheckMode) {
                ToastUtil.showMessage("您正在房间中，无法发布动态哦～");
                return;
            }

            // The dialog closes only after a successful navigation; the toast branches leave it
            // open.
            DynamicRouter.openDynamicPublish();
            dismiss();
        });
        // dismissAllowingStateLoss does not throw if the host state has already been saved.
        findViewById(R.id.iv_close).setOnClickListener(view1 -> dismissAllowingStateLoss());

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = getGravity();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowParams);
        }
        // Only the close icon or a send can close it.
        dialog.setCanceledOnTouchOutside(false);
    }
}
