/*
 * Displays the after-receive state of a red-bag config passed in the fragment arguments under
 * "intent_red_bag_config": unit, amount, text and background image. The only action is the close
 * button, which dismisses.
 */
package app.dialog4;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog5.BaseDialog;

import com.eltalin.base.network.entity.sayu.RedBagConfig;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.main.R;

public class RedBagDialog extends BaseDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_sayu_review_passed_open;
    }

    @Override
    public void bindView(View v) {


        // The caller must put this parcelable in the arguments before showing the dialog; none of
        // the lines below check for null.
        RedBagConfig config = getArguments().getParcelable("intent_red_bag_config");
        TextView tv_unit = v.findViewById(R.id.tv_unit);
        TextView tv_amount = v.findViewById(R.id.tv_amount);
        TextView tv_content = v.findViewById(R.id.tv_content);
        ImageView iv_background = v.findViewById(R.id.iv_background);
        Button btn_close = v.findViewById(R.id.btn_close);
        tv_unit.setText(config.getAfterReceiveMoneyUnit());
        tv_amount.setText(config.getAfterReceiveMoneyNum());
        tv_content.setText(config.getAfterReceiveText());
        ImageLoadUtil.loadImageWithBackground(getActivity(), config.getAfterReceiveImg(), iv_background);
        btn_close.setOnClickListener(view -> {
            dismiss();

        });
    }
}
