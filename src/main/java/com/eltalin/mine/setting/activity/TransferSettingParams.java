/*
 * Request body for the transfer-number update, filled once at construction from the activity's
 * stored phone and current code input.
 */
package com.eltalin.mine.setting.activity;

import java.util.HashMap;

public class TransferSettingParams extends HashMap {
    private final CallModifySettingActivity activity;

    public TransferSettingParams(CallModifySettingActivity activity) {
        this.activity = activity;
        this.put("transferNumber", activity.phone);
        this.put("verifCode", activity.codeInput.getText().toString());
    }
}
