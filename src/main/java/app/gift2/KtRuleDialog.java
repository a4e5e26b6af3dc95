/*
 * Bottom dialog that shows the text passed under "kt_rule" in its arguments and closes from its
 * back button.
 */
package app.gift2;

import android.view.View;
import android.widget.TextView;

import com.eltalin.room.R;

import app.dialog.BaseBottomDialog;

public class KtRuleDialog extends BaseBottomDialog {

    public String ruleText = "";

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.ivBack).setOnClickListener(v1 -> dismiss());

        if (getArguments()!=null) {
            ruleText=  getArguments().getString("kt_rule");
        }
        TextView ruleView = v.findViewById(R.id.tvRule);
        ruleView.setText(ruleText);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_kt_rule;
    }

    /**
     * Empty because the back button uses its own lambda.
     */
    @Override
    public void onClick(View v) {

    }
}
