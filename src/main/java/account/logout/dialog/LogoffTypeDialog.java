/*
 * Shows a dialog for choosing how an account is closed and sends the close request. bindView reads
 * mobile, verifyCode, days and reason from the dialog arguments. It wires two image views as a
 * pair of check boxes whose choice is kept in logoffType. When the logout button is pressed it
 * sends the logoff request through BizLayer. On success it opens DelayLogoutActivity with the
 * apply time, posts exit events on two buses and finishes the host activity; when the request
 * ends, the progress view is closed and the dialog dismissed.
 */
package account.logout.dialog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.account.R;
import com.eltalin.account.logout.DelayLogoutActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.logout.LogoffEntity;
import com.eltalin.base.rxbus.main.ExitAppEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.dialog5.BaseDialog;

import org.qiyi.video.svg.event.Event;

import svg.SvgHelper;

@SuppressLint("SetTextI18n")
public class LogoffTypeDialog extends BaseDialog {

    public ImageView immediateCheckBox;
    public ImageView delayCheckBox;
    public String mobile;
    public String verifyCode;
    public int logoffType = 0;//0表示未选择，1表示立即注销，2表示延迟注销
    public String reason;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_logout_type;
    }

    @Override
    public void bindView(View v) {
        /** 注销账号参数*/
        mobile = getArguments().getString("mobile");
        verifyCode = getArguments().getString("verifyCode");
        String days = getArguments().getString("days");
        reason = getArguments().getString("reason");
        immediateCheckBox = v.findViewById(R.id.cb_immediately);
        delayCheckBox = v.findViewById(R.id.cb_delay);
        ImageView iv_close = v.findViewById(R.id.iv_close);
        TextView btn_logout = v.findViewById(R.id.btn_logout);
        TextView btn_cancel = v.findViewById(R.id.btn_cancel);
        TextView tv_title = v.findViewById(R.id.tv_title);

        // Without a days argument, the title keeps the text from the layout.
        if (!TextUtils.isEmpty(days)) {
            tv_title.setText("确认注销后，将在" + days + "天后注销您的账号，请谨慎选择。在到期前登陆APP则自动取消注销。");
        }

        iv_close.setOnClickListener(view -> dismiss());

        immediateCheckBox.setOnClickListener(view -> {
            // From 0 (none) or 2 (delay), a tap ticks this box, clears the other one and moves to
            // 1. A tap while already at 1 unticks it and returns to 0. At most one box is ticked
            // at any time; for example, 2 becomes 1 and then 0 after two taps.
            if (logoffType == 0 || logoffType == 2) {
                immediateCheckBox.setImageResource(R.mipmap.icon_check);
                delayCheckBox.setImageResource(R.mipmap.icon_uncheck);
                logoffType = 1;
            } else {
                immediateCheckBox.setImageResource(R.mipmap.icon_uncheck);
                logoffType = 0;
            }
        });

        delayCheckBox.setOnClickListener(view -> {
            // This is the mirror of the immediate handler: it moves from 0 or 1 to 2, and from 2
            // back to 0.
            if (logoffType == 0 || logoffType == 1) {
                delayCheckBox.setImageResource(R.mipmap.icon_check);
                immediateCheckBox.setImageResource(R.mipmap.icon_uncheck);
                logoffType = 2;
            } else {
                delayCheckBox.setImageResource(R.mipmap.icon_uncheck);
                logoffType = 0;
            }
        });

        btn_cancel.setOnClickListener(view -> dismiss());

        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoffType = 4;
                // The progress indicator shown here is closed in onFinallyEnd, not in onSuccess.
                showMProgress("正在申请注销账号...");
                BizLayer.getInstance().getAccountModule().logoff(mobile, verifyCode, reason, logoffType, new AresSubscriber<LogoffEntity>() {

                    @Override
                    public void onSuccess(LogoffEntity entity) {
                        // DelayLogoutActivity is started from mActivity before that activity is
                        // finished below.
                        DelayLogoutActivity.start(mActivity, entity.getApplyTimeStr());
                        ToastUtil.showMessage("注销申请成功");

                        // 执行退出登录
                        RxBus.getDefault().post(new ExitAppEvent());
                        // The same exit signal also goes out as an SvgHelper event named exit_app,
                        // so listeners on either bus receive it.
                        SvgHelper.post(new Event("exit_app", null));
                        mActivity.finish();
                    }


                    @Override
                    public void onFinallyEnd() {
                        // Cleanup for the request sits here, so it runs once AresSubscriber
                        // signals that the request has ended.
                        super.onFinallyEnd();
                        closeProgress();
                        dismiss();
                    }
                });
            }
        });
    }

}
