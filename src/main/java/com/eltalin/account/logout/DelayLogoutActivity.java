/*
 * Screen for an account whose logout is already pending. It shows the time passed to start and the
 * cached mobile number, and offers two actions, each confirmed through a CommonConfirmDialog
 * before the account module's logoff is called with the mobile number. The cancel path passes 3
 * and an empty reason. The immediate path passes 1 and the reason LogoutReasonActivity saved under
 * "cache_logOff_reson". A successful cancel finishes this screen, which also closes
 * LogoutTipActivity. A successful logout posts app-exit events on two buses instead.
 */
package com.eltalin.account.logout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.account.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.logout.LogoffEntity;
import com.eltalin.base.rxbus.main.ExitAppEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.dialog5.CommonConfirmDialog;
import app.util.ActivityStack;
import app.util.StaticStore;
import svg.SvgHelper;

@SuppressLint("SetTextI18n")
public class DelayLogoutActivity extends BaseActivity {

    /**
     * The time string is shown verbatim in tv_logout_time, so it must already be formatted for
     * display; without the extra, getStringExtra gives null and the view shows no text.
     */
    public static void start(Activity context, String time) {
        Intent intent = new Intent(context, DelayLogoutActivity.class);
        intent.putExtra("applyTimeStr", time);
        context.startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Stays null when no login info or user info is cached; both action buttons test it with
     * isEmpty and stop with a toast instead of sending a request.
     */
    public String mobile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_delay_logout;
    }

    @Override
    public void installViews() {
        String applyTimeStr = getIntent().getStringExtra("applyTimeStr");
        TextView tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        TextView tv_logout_time = (TextView) findViewById(R.id.tv_logout_time);
        tv_logout_time.setText(applyTimeStr);

        UserLoginInfo loginInfo = UserCache.getLoginInfo();
        if (loginInfo != null && loginInfo.getUserInfo() != null) {
            mobile = loginInfo.getUserInfo().getMobile();
            tv_phone_number.setText("注销账号： +86 " + mobile);
        }

        bindListeners();
    }

    /**
     * Runs at the end of installViews, after mobile is filled; the click handlers read mobile when
     * tapped, not when bound.
     */
    public final void bindListeners() {
        Button btn_cancel_logout = (Button) findViewById(R.id.btn_cancel_logout);
        Button btn_logout = (Button) findViewById(R.id.btn_logout);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        btn_cancel_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showMessage("号码有误");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("intent_title", "取消注销");
                bundle.putString("intent_cancel", "取消注销");
                bundle.putString("intent_submit", "我再想想");
                bundle.putString("intent_content", "请确认是否取消注销账号？");
                bundle.putBoolean("intent_show_close",true);
                // The action named by the intent_cancel label runs from selectCancel, while
                // selectSubmit, labelled to think again, only dismisses; the same mapping is used
                // by the logout button below.
                final CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                dialog.setArguments(bundle);
                dialog.setListener(new CommonConfirmDialog.ChoiceListener() {

                    @Override
                    public void selectCancel() {
                        showMProgress("正在申请取消注销账号...");
                        // Passes 3 and an empty reason, where the immediate-logout button passes 1
                        // and the stored reason; the second argument is empty in both calls.
                        BizLayer.getInstance().getAccountModule().logoff(mobile,
                                "",
                                "",
                                3,
                                new AresSubscriber<LogoffEntity>() {
                                    @Override
                                    public void onSuccess(LogoffEntity result) {
                                        ToastUtil.showMessage("取消注销成功");
                                        // Goes through the finish override below, so the tip page
                                        // underneath is closed together with this screen.
                                        finish();
                                    }

                                    @Override
                                    public void onFinallyEnd() {
                                        // The dialog is dismissed here, once the request ends,
                                        // rather than when the choice is made, unlike the logout
                                        // handler, which dismisses before sending.
                                        super.onFinallyEnd();
                                        closeProgress();
                                        dialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void selectSubmit() {
                        dialog.dismiss();
                    }
                });
            }
        });

        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showMessage("号码有误");
                    return;
                }

                // Read once per click, before the dialog opens, and captured by the listener, so
                // it is whatever LogoutReasonActivity last stored under this key.
                String reason = StaticStore.getString("cache_logOff_reson");
                Bundle bundle = new Bundle();
                bundle.putString("intent_title", "确认注销");
                bundle.putString("intent_cancel", "立即注销");
                bundle.putString("intent_submit", "我再想想");
                bundle.putString("intent_content", "确认后，将会立即注销你的账号");
                bundle.putBoolean("intent_show_close",true);
                final CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                dialog.setArguments(bundle);
                dialog.setListener(new CommonConfirmDialog.ChoiceListener() {

                    @Override
                    public void selectCancel() {
                        // Dismissed before the request, so only the progress indicator remains
                        // while it runs.
                        dialog.dismiss();
                        showMProgress("正在申请注销账号...");
                        BizLayer.getInstance().getAccountModule().logoff(mobile,
                                "",
                                reason,
                                1,
                                new AresSubscriber<LogoffEntity>() {
                                    @Override
                                    public void onSuccess(LogoffEntity result) {
                                        // This screen is not finished here; instead ExitAppEvent
                                        // goes to RxBus and an "exit_app" event goes through
                                        // SvgHelper, so listeners on either bus see the logout.
                                        RxBus.getDefault().post(new ExitAppEvent());
                                        SvgHelper.post(new org.qiyi.video.svg.event.Event("exit_app", null));
                                        ToastUtil.showMessage("注销成功");
                                    }

                                    @Override
                                    public void onFinallyEnd() {
                                        super.onFinallyEnd();
                                        closeProgress();
                                    }
                                });
                    }

                    @Override
                    public void selectSubmit() {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // also close the logout tip page underneath
        ActivityStack.getInstance().finishActivity("com.eltalin.account.logout.LogoutTipActivity");
    }
}
