package com.eltalin.main;

import com.eltalin.base.network.biz.BizLayer;

import java.util.HashMap;
import java.util.Map;

import app.dialog5.CommonConfirmDialog;
import app.dialog5.ConfirmDialog;

/**
 * Listener for the call transfer confirm dialog. Submitting sends a transfer setting with
 * openSwitch set to true through the mine module, and a TransferSettingSubscriber receives the
 * reply. Cancelling does nothing.
 */
public class TransferSettingListener implements CommonConfirmDialog.ChoiceListener, ConfirmDialog.OnSelectListener {
    public final MainActivity activity;

    public TransferSettingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selectCancel() {

    }

    @Override
    public void selectSubmit() {
        Map<String,Object> config = new HashMap<>();
        config.put("openSwitch", true);
        BizLayer.getInstance().getMineModule().setTransferSetting(config,new TransferSettingSubscriber(TransferSettingListener.this));
    }
}
