/*
 * Static rules dialog that inflates the rules layout and wires only the close icon to dismiss.
 */
package app.room.dialog;

import android.view.View;

import com.eltalin.room.R;

import app.dialog5.BaseDialog;

public class GameRulesDialog extends BaseDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game_rules;
    }

    @Override
    public void bindView(View v) {
        findViewById(R.id.iv_close).setOnClickListener(v1 -> dismiss());
    }
}
