/*
 * Shows the outcome of a call evaluation, parsed from a JSON string in the "result_message"
 * argument. The view shows an avatar, name, message, label and a three-star rating with a caption.
 * Any exception while binding dismisses the dialog, for example a missing argument bundle or text
 * that cannot be parsed. Both buttons route to this class's onClick, which dismisses in either
 * case.
 */
package app.dialog5;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.R;
import com.eltalin.imageloader.ImageLoadUtil;

import app.dialog5.BaseDialog;

public class EvaluateResultDialog extends BaseDialog {
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_evaluate_result;
    }

    @Override
    public void bindView(View v) {
        try {
            String message = getArguments().getString("result_message");
            v.findViewById(R.id.dialog_evaluate_call_readed).setOnClickListener(this);
            v.findViewById(R.id.dialog_evaluate_call_submit).setOnClickListener(this);
            ImageView head = (ImageView) v.findViewById(R.id.dialog_evaluate_call_head);
            TextView tv_name = (TextView) v.findViewById(R.id.dialog_evaluate_call_name);
            TextView tv_message = (TextView) v.findViewById(R.id.dialog_evaluate_call_message);
            TextView tv_ratingStr = (TextView) v.findViewById(R.id.dialog_evaluate_call_ratingstr);
            TextView tv_tag = (TextView) v.findViewById(R.id.evaluation_tag_tv);
            RatingBar ratingBar = (RatingBar) v.findViewById(R.id.dialog_evaluate_call_ratingbar);
            // The bar shows three whole stars at most.
            ratingBar.setMax(3);
            ratingBar.setStepSize(1.0F);

            JSONObject objects = JSON.parseObject(message);
            ImageLoadUtil.loadImageAdjusted(getActivity(), objects.getString("avatar"), head);
            tv_name.setText(objects.getString("name"));
            tv_message.setText(objects.getString("message"));
            tv_tag.setText(objects.getString("labelName"));
            // getIntValue yields 0 when the key is absent.
            int evaluate_type = objects.getIntValue("evaluate_type");
            // Types 1, 2 and 3 get a caption; any other value leaves the caption as the layout
            // sets it.
            if (evaluate_type == 1) {
                tv_ratingStr.setText("非常满意,这次通话太棒了");
            } else if (evaluate_type == 2) {
                tv_ratingStr.setText("挺满意的，是我喜欢的类型");
            } else if (evaluate_type == 3) {
                tv_ratingStr.setText("不是我的菜");
            }
            // The type is inverted for the stars: 1 gives 3 stars, 2 gives 2 and 3 gives 1, so
            // type 1 is the most satisfied.
            ratingBar.setRating(4 - evaluate_type);
        } catch (Exception e) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_evaluate_call_submit) {
            dismiss();
        } else if (v.getId() == R.id.dialog_evaluate_call_readed) {
            dismiss();
        }
    }
}
