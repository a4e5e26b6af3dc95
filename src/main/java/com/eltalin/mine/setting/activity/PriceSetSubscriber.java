/*
 * Receives the result of a gear price change made by SkillPriceClickListener. Success shows a
 * toast and reloads the list through the listener's activity. Error code 990 opens
 * GoddessPriceDialog with the response data under "extra_now_level"; other errors get only the
 * base handling.
 */
package com.eltalin.mine.setting.activity;

import android.os.Bundle;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.sysconfig.GoddessPriceBase;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.network.response.HttpResponse;

import app.mine.dialog.GoddessPriceDialog;

public class PriceSetSubscriber extends AresSubscriber<GoddessPriceBase> {
    private final SkillPriceClickListener listener;

    public PriceSetSubscriber(SkillPriceClickListener skillPriceClickListener) {
        this.listener = skillPriceClickListener;
    }

    @Override
    public void onSuccess(GoddessPriceBase o) {
        ToastUtil.showMessage("资费设置成功");
        // The activity is reached through the listener's package-private field.
        listener.activity.refreshLayout.autoRefresh();
        listener.activity.initData();
    }


    @Override
    public void onError(int errorCode, String errorMsg, HttpResponse<GoddessPriceBase> response) {
        super.onError(errorCode, errorMsg, response);
        if (errorCode == 990) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_now_level", response.data);
            BaseDialogFragment.showDialog(ChatSettingActivity.getPriceErrorActivity(listener.activity), GoddessPriceDialog.class, bundle);
        }
    }


}
