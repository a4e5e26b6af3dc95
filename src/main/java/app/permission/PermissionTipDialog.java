/*
 * Shows a tip dialog that cannot be cancelled, built from its content and type arguments, and
 * forwards each of its two buttons to a Listener before dismissing itself.
 */
package app.permission;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.eltalin.base.R;

import app.dialog5.BaseDialog;
import app.util.PackageUtils;

// 权限确认提示，用户提示需要的权限，以及权限获取失败的话需要打开设置界面进行授权
@SuppressLint("SetTextI18n")
public class PermissionTipDialog extends BaseDialog {
    public Listener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_permission_tip;
    }

    @Override
    public void bindView(View v) {
        String content = getArguments().getString("content");
        int type = getArguments().getInt("type", 0);// type=0 为从app中申请系统权限  1为从设置界面中打开权限
        TextView content_tv = v.findViewById(R.id.content_tv);
        content_tv.setText("是否允许"+PackageUtils.getAppName(mActivity) + content);
        // Type 0, the default, prefixes 是否允许 and the app name; type 1 prefixes only the app name,
        // to suit the go-to-settings wording.
        if(type == 1){
            content_tv.setText(PackageUtils.getAppName(mActivity) + content);
        }
        // The listener runs before dismiss; with no listener set, the buttons only close the
        // dialog.
        v.findViewById(R.id.cancel_tv).setOnClickListener(view -> {
            if(listener != null) listener.cancel();
            dismiss();
        });
        v.findViewById(R.id.submit_tv).setOnClickListener(view -> {
            if(listener != null) listener.onSubmit();
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Back presses and outside touches cannot close it, so only the two buttons end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public interface Listener {
        void onSubmit();
        void cancel();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
