/*
 * Shows the star introduction layout, whose close view dismisses the dialog when tapped.
 */
package wallet.dialog;

import android.view.View;

import com.eltalin.mine.R;

import app.dialog5.BaseDialog;

public class StarIntroduceDialog extends BaseDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_wallet_star_introduce_show;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.star_introduce_close_dialog).setOnClickListener(v -> dismiss());

    }
}
