/*
 * Dialog that shows the guild rule text from ConfigManager with a close button. onStart sizes it
 * to the screen width minus a fixed margin and makes it closable by tapping outside.
 */
package guild;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.mine.R;

import app.config.ConfigManager;
import app.dialog5.BaseDialog;
import app.util.DisplayUtils;

/**
 * 家族规则
 */
public class UnionRuleDialog extends BaseDialog {

    @Override
    public void bindView(View v) {
        findViewById(R.id.iv_close).setOnClickListener(v1 -> dismissAllowingStateLoss());
        TextView tvContent = (TextView) findViewById(R.id.tv_content);

        String rule = ConfigManager.getInstance().getAppTextMap().getGuildRuleText();
        tvContent.setText(rule);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_union_rule;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            //设置宽高
            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(85.0F);
            // Example: if the screen is 1080 px and DisplayUtils turns 85 dp into 255 px, the
            // width is 825 px; the height wraps the content.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(true);
    }
}
