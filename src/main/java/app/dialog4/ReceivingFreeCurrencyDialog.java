/*
 * Shows a title and message taken from the "title" and "content" arguments, and dismisses when the
 * submit text is tapped.
 */
package app.dialog4;

import android.os.BaseBundle;
import android.view.View;
import android.widget.TextView;

import com.eltalin.main.R;

import app.dialog5.BaseDialog;

public class ReceivingFreeCurrencyDialog extends BaseDialog {

    @Override
    public void bindView(View v) {
        // Both strings are read straight from the fragment arguments, and a missing key gives null
        // text.
        BaseBundle arguments = getArguments();
        String title = arguments.getString("title");
        String content = arguments.getString("content");
        TextView goldTv = v.findViewById(R.id.gold_receiving_free_currency_tv);
        TextView messageTv = v.findViewById(R.id.message_receiving_free_currency_tv);
        goldTv.setText(title);
        messageTv.setText(content);
        TextView submitTv = v.findViewById(R.id.gold_receiving_free_submit_tv);
        submitTv.setOnClickListener((view) -> this.dismiss());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_receiving_free_currency;
    }

}
