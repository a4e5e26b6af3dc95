/*
 * Shows an invitation whose title and text come from the app's configured texts. Tapping apply
 * sends a request, shows a toast on success and closes the dialog once the request ends.
 */
package app.dialog6;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.message.R;

import app.config.ConfigManager;
import app.dialog5.BaseDialog;

public class ApplyPromoterDialog extends BaseDialog {
    @Override
    public void bindView(View root) {
        TextView tvTitle = root.findViewById(R.id.tv_title);
        String title = ConfigManager.getInstance().getAppTextMap().getGameInviteInfo().gameTitle;
        // An empty or missing configured title keeps the text the layout already shows, and the
        // content below follows the same rule.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        TextView tvContent = root.findViewById(R.id.tv_content);
        String content = ConfigManager.getInstance().getAppTextMap().getGameInviteInfo().gameContent;
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        root.findViewById(R.id.tv_apply).setOnClickListener(v -> applyPromoter());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_apply_promoter;
    }


    public final void applyPromoter() {
        BizLayer.getInstance().getMessageModule().applyPromoter(new AresSubscriber<Object>() {
            @Override
            public void onFinallyEnd() {
                // Dismissing here rather than in onSuccess means closing is not tied to a
                // successful result. dismissAllowingStateLoss avoids failing if the host state was
                // already saved.
                super.onFinallyEnd();
                dismissAllowingStateLoss();
            }

            @Override
            public void onSuccess(Object res) {
                ToastUtil.showMessage("申请成功");
            }
        });
    }
}
