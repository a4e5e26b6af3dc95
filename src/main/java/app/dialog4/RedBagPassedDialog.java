/*
 * Shows a red-bag notice from the RedBagConfig passed as the "intent_red_bag_config" argument. Its
 * before-receive fields fill the title, amount, text and background image. The button only
 * dismisses. Tapping the background dismisses and posts SayuReviewPassedOpenEvent carrying the
 * same config on RxBus.
 */
package app.dialog4;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.sayu.RedBagConfig;
import com.eltalin.base.rxbus.sayu.SayuReviewPassedOpenEvent;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.main.R;

import app.dialog5.BaseDialog;

public class RedBagPassedDialog extends BaseDialog {

    public RedBagConfig redBagConfig;

    @Override
    public void bindView(View v) {
        redBagConfig = getArguments().getParcelable("intent_red_bag_config");

        TextView titleTv = v.findViewById(R.id.tv_title);
        TextView amountTv = v.findViewById(R.id.tv_amount);
        TextView contentTv = v.findViewById(R.id.tv_content);
        ImageView backgroundIv = v.findViewById(R.id.iv_background);
        Button openBtn = v.findViewById(R.id.btn_close);
        titleTv.setText(redBagConfig.getBeforeReceiveTitle());
        // Number and unit are joined with no separator, so values "5" and "coins" show as
        // "5coins".
        amountTv.setText(redBagConfig.getBeforeReceiveMoneyNum() + redBagConfig.getBeforeReceiveMoneyUnit());
        contentTv.setText(redBagConfig.getBeforeReceiveText());
        ImageLoadUtil.loadImageWithBackground(getActivity(), redBagConfig.getBeforeReceiveImg(), backgroundIv);
        openBtn.setOnClickListener(v1 -> dismiss());
        backgroundIv.setOnClickListener(v12 -> {
            dismiss();
            RxBus.getDefault().post(new SayuReviewPassedOpenEvent(redBagConfig));
        });

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_sayu_review_passed;
    }
}
