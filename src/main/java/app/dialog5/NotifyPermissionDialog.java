/*
 * Explains how to enable notifications, showing a looping GIF and a message built from the app
 * name and the user's gender. It reports through NotifyCallback whether the user pressed the
 * enable button. The submit button sets agreed and opens the notification settings before
 * dismissing, while the close icon dismisses with agreed left false. onDismiss then hands agreed
 * to the listener, whichever way the dialog closes.
 */
package app.dialog5;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util4.NotificationHelper;

/**
 * app 通知开启弹框说明。
 */
@SuppressLint("SetTextI18n")
public class NotifyPermissionDialog extends BaseDialog {
    public NotifyCallback listener;
    /**
     * Only the submit button sets this, and it is never reset to false.
     */
    public boolean agreed = false;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_notify_permissions;
    }


    @Override
    public void bindView(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView iv_content = view.findViewById(R.id.iv_content);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        Button btn_submit = view.findViewById(R.id.btn_submit);
        ImageLoadUtil.loadResourceGifLoop(getContext(), R.drawable.gif_open_authority, iv_content);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so that onDismiss reports true.
                agreed = true;
                NotificationHelper.openNotificationSettings(getActivity());
                dismiss();
            }
        });
        // A gender of 2 selects the first phrase; any other value selects the second.
        String ss = UserCache.getLoginInfo().getUserInfo().getGender() == 2 ? "小哥哥" : "小姐姐";
        tv_content.setText("开启通知，【设置】-【应用管理】-【" + getResources().getString(R.string.app_name) + "】实时接收消息，别错过" + ss + "的消息哦~");

    }


    /**
     * 弹窗关闭时回调
     */
    public interface NotifyCallback {
        /**
         * 是否点击了开启
         */
        void onResult(boolean agreed);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onResult(agreed);
        }
    }

    public void setListener(NotifyCallback listener) {
        this.listener = listener;
    }
}
