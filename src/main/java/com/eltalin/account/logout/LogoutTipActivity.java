/*
 * Shows the mobile number and a list of logout tips fetched from the account module while a
 * progress indicator is up. The fetched LogOffTipEntity is kept in tipEntity and also cached in
 * StaticStore under "cache_logOffTip". A failed fetch shows a toast and closes the screen. The
 * logout button then branches on that entity: with reminder assets it opens LogoutTipDialog
 * carrying the entity, otherwise it goes straight to VerifyPwdActivity.
 */
package com.eltalin.account.logout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.account.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.logout.LogOffTipEntity;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.util.StaticStore;
import account.logout.dialog.LogoutTipDialog;
import logoutadapter.LogoutTipAdapter;

@SuppressLint("SetTextI18n")
@Route(path = "/logout/LogoutTipActivity")
public class LogoutTipActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout_tip;
    }

    public LogoutTipAdapter adapter;

    @Override
    public void installViews() {
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        RecyclerView rv_info = (RecyclerView) findViewById(R.id.rv_info);
        adapter = new LogoutTipAdapter();
        rv_info.setLayoutManager(new LinearLayoutManager(this));
        rv_info.setAdapter(adapter);

        UserLoginInfo loginInfo = UserCache.getLoginInfo();
        if (loginInfo != null && loginInfo.getUserInfo() != null) {
            tv_phone.setText("+86 " + loginInfo.getUserInfo().getMobile());
        }

        // Shown before the request is sent and closed in that request's onFinallyEnd.
        showMProgress("正在获取账号信息...");
        bindListeners();

        loadLogOffTip();
    }

    public final void loadLogOffTip() {
        BizLayer.getInstance().getAccountModule().getLogOffTip(new AresSubscriber<LogOffTipEntity>() {
            @Override
            public void onSuccess(LogOffTipEntity result) {
                tipEntity = result;
                StaticStore.put("cache_logOffTip", tipEntity);

                // Only the describe texts fill the list; the reminder tips are used later, in
                // onLogoutClick.
                adapter.setList(tipEntity.getDescribeText());
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtil.showMessage("获取账号数据失败，请稍后重试");
                finish();
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }

    public final void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.btn_logout).setOnClickListener(this::onLogoutClick);
    }

    /**
     * Until the fetch succeeds tipEntity is null, so a tap then takes the VerifyPwdActivity
     * branch; an empty asset list takes the same branch, as the dialog needs at least one asset.
     */
    private void onLogoutClick(View view) {
        if (tipEntity != null && tipEntity.getReminderTips() != null
                && tipEntity.getReminderTips().getAssets() != null
                && tipEntity.getReminderTips().getAssets().size() > 0) {
            Bundle bundle = new Bundle();
            // Passed as a Serializable, so LogOffTipEntity has to stay Serializable for this call
            // to compile.
            bundle.putSerializable("logOffTip", tipEntity);
            BaseDialogFragment.showDialog(mActivity, LogoutTipDialog.class, bundle);
        } else {
            VerifyPwdActivity.start(mActivity);
        }

    }

    public LogOffTipEntity tipEntity;

    private void onBackClick(View view) {
        finish();
    }
}
