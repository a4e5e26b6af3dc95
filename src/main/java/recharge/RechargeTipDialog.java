package recharge;

import android.os.Bundle;

import app.dialog5.CommonConfirmDialog;
import app.route.MineNavigator;

/**
 * Tells the user in a private chat that the balance is running out (the server's custom notice
 * of type 24) and offers to open the wallet to recharge.
 */
public class RechargeTipDialog extends CommonConfirmDialog {

    public RechargeTipDialog() {
        Bundle args = new Bundle();
        args.putString("intent_title", "余额不足");
        args.putString("intent_content", "您的余额不足，充值后可继续畅聊");
        args.putString("intent_cancel", "取消");
        args.putString("intent_submit", "去充值");
        setArguments(args);
        setListener(new ChoiceListener() {
            @Override
            public void selectCancel() {
            }

            @Override
            public void selectSubmit() {
                MineNavigator.openWallet();
            }
        });
    }
}
