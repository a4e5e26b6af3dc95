package com.eltalin.mine.skill;

import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;

import app.dialog5.CommonConfirmDialog;

/**
 * Confirm handler for one voice item. It keeps the item captured at the long press, and
 * DeleteSubscriber removes that item.
 */
public class DeleteConfirmListener implements CommonConfirmDialog.ChoiceListener {
    public final CommonConfirmDialog dialog;
    public final CustomVoiceActivity activity;
    public final CustomizeGreetMsg msg;

    public DeleteConfirmListener(CustomVoiceActivity activity, CustomizeGreetMsg msg, CommonConfirmDialog dialog) {
        this.activity = activity;
        this.msg = msg;
        this.dialog = dialog;
    }

    @Override
    public void selectSubmit() {
        // Deletion is an edit request with isDel set to 1; the dialog closes without waiting for
        // the response.
        msg.setIsDel(1);
        BizLayer.getInstance().getMineModule().editCustomizeGreetMsg(msg, new DeleteSubscriber(this));
        dialog.dismiss();
    }

    @Override
    public void selectCancel() {
        dialog.dismiss();
    }
}
