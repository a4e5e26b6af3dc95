package com.eltalin.main;

import android.os.Bundle;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.login.country.WithdrawResponse;
import com.eltalin.base.rxbus.main.MainTaskEvent;

import app.dialog5.NewcomerRewardDialog;
import app.dialog5.TomorrowTipDialog;
import app.dialog5.TurntableDialog;
import app.dialog5.WithdrawSubordinateDialog;

/**
 * Turns the withdraw status from the server into one dialog, or into the next main-screen step.
 * Statuses 1 to 6 each put the response config in a bundle and show a dialog through
 * BaseDialogFragment.showDialog, passing true as the last argument. Statuses 1 and 6 show
 * NewcomerRewardDialog with type 1 or 2. Statuses 3 and 5 show WithdrawSubordinateDialog with type
 * 1 or 2. Status 2 shows TurntableDialog and status 4 shows TomorrowTipDialog, both without a
 * type. Each dialog appears over the activity from a different MainActivity getter. Any other
 * status posts a MainTaskEvent, and so does an error once the superclass has handled it.
 */
public class WithdrawSubscriber extends AresSubscriber<WithdrawResponse> {
    public final MainActivity activity;

    public WithdrawSubscriber(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WithdrawResponse withdrawResponse) {
        //按状态弹出对应的弹框，其他状态继续主界面任务
        Bundle bundle = new Bundle();
        switch (withdrawResponse.getStatus()){
            case 1:
                bundle.putSerializable("config", withdrawResponse.getConfigJs());
                bundle.putInt("type",1);
                BaseDialogFragment.showDialog(MainActivity.getCenterActivity(activity),NewcomerRewardDialog.class, bundle,true);
                break;
            case 2:
                bundle.putSerializable("config", withdrawResponse.getConfigJs());
                BaseDialogFragment.showDialog(MainActivity.getTaskActivity(activity),TurntableDialog.class, bundle,true);
                break;
            case 3:
                bundle.putInt("type",1);
                bundle.putSerializable("config", withdrawResponse.getConfigJs());
                BaseDialogFragment.showDialog(MainActivity.getSignActivity(activity),WithdrawSubordinateDialog.class, bundle,true);
                break;
            case 4:
                bundle.putSerializable("config", withdrawResponse.getConfigJs());
                BaseDialogFragment.showDialog(MainActivity.getToastActivity(activity), TomorrowTipDialog.class, bundle,true);
                break;
            case 5:
                bundle.putInt("type",2);
                bundle.putSerializable("config", withdrawResponse.getConfigJs());
                BaseDialogFragment.showDialog(MainActivity.getSheetActivity(activity),WithdrawSubordinateDialog.class, bundle,true);
                break;
            case 6:
                bundle.putInt("type",2);
                bundle.putSerializable("config", withdrawResponse.getConfigJs());
                BaseDialogFragment.showDialog(MainActivity.getPopupActivity(activity),NewcomerRewardDialog.class, bundle,true);
                break;
            default:
                RxBus.getDefault().post(new MainTaskEvent());
                break;
        }
    }

    @Override
    public void onError(int errCode, String msg) {
        super.onError(errCode, msg);
        RxBus.getDefault().post(new MainTaskEvent());
    }
}
