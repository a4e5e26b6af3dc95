/*
 * Shows a centered card with an icon, an amount, an explanation and a unit, all taken from string
 * arguments. Tapping the icon closes the card, and outside touches do not close it. onCreate sets
 * a no-title dialog style.
 */
package app.room.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.room.R;

import app.dialog5.BaseDialog;

public class RoomMoneyDialog extends BaseDialog {
    public ImageView icon;
    public TextView moneyText;
    public TextView explainText;
    public TextView unitText;

    @Override
    public int getLayoutRes() {
        return R.layout.chat_room_money_dialog;
    }

    @Override
    public void bindView(View v) {
        icon=findViewById(R.id.iv_image);
        moneyText=findViewById(R.id.tv_money);
        explainText=findViewById(R.id.tv_explain);
        unitText=findViewById(R.id.tv_unit);

        String capContent = getArguments().getString("capContent");
        // Read under the key exactly as spelled here and shown in unitText; callers must use the
        // same key.
        String capTitle = getArguments().getString("capTitler");
        String amount = getArguments().getString("amount");
        moneyText.setText(amount);
        explainText.setText(capContent);
        unitText.setText(capTitle);
        initData();
    }
    public final void initData(){
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.theme_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard skips the change when the host activity is finishing or destroyed, or when the
        // dialog has no window. Otherwise outside touches stop cancelling, so the icon is the way
        // out.
        if (null != getActivity() && !getActivity().isFinishing() && !getActivity().isDestroyed() && null != getDialog() && null != getDialog().getWindow()) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }
    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
