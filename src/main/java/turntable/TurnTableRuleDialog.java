/*
 * A static rules dialog that shows the rule layout and closes when the OK button is tapped. Back
 * also cancels it, but touches outside do not.
 */
package turntable;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.eltalin.room.R;

public class TurnTableRuleDialog extends Dialog {


    public TurnTableRuleDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_turn_table_game_rule);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
