/*
 * Shows a server-driven message alert from a serialized model: a title, content with one
 * highlighted fragment, and an action button that routes the model's Android link and then closes.
 * The close button appears only when the app system config has realPersonShow set to true.
 * Otherwise it is removed from the layout, and the action button is the dialog's own way out.
 */
package app.dialog5;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.R;
import com.eltalin.base.network.entity.message.ShowMesssageAlertModel;

import app.config.ConfigManager;
import app.util4.UrlRouter;

public class MessageAlertDialog extends BaseDialog {

    public ShowMesssageAlertModel model;
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_message_custom;
    }

    @Override
    public void bindView(View v) {
        // Any failure here, such as missing arguments or null fields, is swallowed, leaving
        // whatever was bound so far.
        try {
            model = (ShowMesssageAlertModel) getArguments().getSerializable("intent_show_dialog_model");
            TextView titleText = (TextView) v.findViewById(R.id.tv_title);
            TextView contentText = (TextView) v.findViewById(R.id.tv_content);
            View closeView = v.findViewById(R.id.btn_close);
            TextView buttonText = (TextView) v.findViewById(R.id.tv_button);
            titleText.setText(model.getTitle());
            JSONObject object = ConfigManager.getInstance().getAppSysConfig();
            // A missing config and a missing or false flag both hide the close button, because
            // fastjson's getBooleanValue returns false for an absent key.
            if (object != null && object.getBooleanValue("realPersonShow")) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.GONE);
            }
            String content = model.getLightContent();
            // Only the first occurrence is highlighted. For content "Get 50 coins" and light "50",
            // beginIndex is 4 and the span covers 4 to 6. When the text is absent, indexOf gives
            // -1 and no span is applied.
            int beginIndex = model.getContent().indexOf(content);
            SpannableString spannableString = new SpannableString(model.getContent());
            if (beginIndex >= 0) {
                // With dip set to true, AbsoluteSizeSpan draws the fragment at 20dp, and the next
                // span colours the same range.
                spannableString.setSpan(new AbsoluteSizeSpan(20, true), beginIndex, beginIndex + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6550")), beginIndex, beginIndex + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contentText.setText(spannableString);
            buttonText.setText(model.getButtonContent());
            buttonText.setOnClickListener(v13 -> {
                // The link is handled before dismiss, so routing runs while the dialog is still
                // attached.
                UrlRouter.handleLink(model.getAndroidJump());
                dismiss();
            });
            closeView.setOnClickListener(v12 -> dismiss());
        } catch (Exception e) {

        }
    }

}
