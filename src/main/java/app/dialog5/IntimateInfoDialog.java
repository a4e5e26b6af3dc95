/*
 * Shows an info dialog whose body is the intimacy alert text from ConfigManager's app text map,
 * rendered as HTML by EncodingUtils. The close view dismisses it.
 */
package app.dialog5;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;

import app.util.EncodingUtils;

import app.config.ConfigManager;

public class IntimateInfoDialog extends BaseDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_intimate_info_show;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.star_introduce_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntimateInfoDialog.this.dismiss();
            }
        });

        AppTextMapEntity appTextMap = ConfigManager.getInstance().getAppTextMap();
        TextView tvContent = view.findViewById(R.id.tvContent);
        // An empty text leaves tvContent with its layout text.
        if(!TextUtils.isEmpty(appTextMap.getIntimateAlertText())){
            tvContent.setText(EncodingUtils.toSpannedHtml(appTextMap.getIntimateAlertText()));
        }
    }
}
