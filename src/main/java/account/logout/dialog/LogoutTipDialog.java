/*
 * Shows the reminder that comes before account closure. A serialized LogOffTipEntity from the
 * arguments fills a list of key/value tip rows and a footer text. The logout button closes this
 * dialog and opens VerifyPwdActivity to verify the password. Cancel and close only dismiss the
 * dialog.
 */
package account.logout.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.account.R;
import com.eltalin.account.logout.VerifyPwdActivity;
import com.eltalin.base.network.entity.logout.LogOffTipEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.dialog5.BaseDialog;

import tips.TipAdapter;

import tips.TipEntry;

public class LogoutTipDialog extends BaseDialog {

    /**
     * These rows are built from the entity's asset map and passed to TipAdapter.
     */
    public final List<TipEntry> tipItems = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_logout_tip;
    }


    @Override
    public void bindView(View v) {

        LogOffTipEntity entity = (LogOffTipEntity) getArguments().getSerializable("logOffTip");
        RecyclerView recyclerView = v.findViewById(R.id.rv_info);
        TextView btn_logout = v.findViewById(R.id.btn_logout);
        TextView btn_cancel = v.findViewById(R.id.btn_cancel);
        TextView tv_foot = v.findViewById(R.id.tv_foot);
        ImageView iv_close = v.findViewById(R.id.iv_close);

        TipAdapter tipAdapter = new TipAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(tipAdapter);

        // A missing entity leaves the list empty and the footer text unchanged. The rows follow
        // the key iteration order of the returned map.
        if (null != entity) {
            Map<String, String> assets = entity.getReminderTips().getAssets();
            for (String key : assets.keySet()) {
                tipItems.add(new TipEntry(key, assets.get(key)));
            }

            tv_foot.setText(entity.getReminderTips().getTip());
            tipAdapter.setList(tipItems);
        }

        btn_cancel.setOnClickListener(view -> dismiss());

        // The dialog is dismissed first, and the password screen is then started from mActivity.
        btn_logout.setOnClickListener(view -> {
            dismiss();
            //输入密码，验证注销账号信息
            VerifyPwdActivity.start(mActivity);
        });

        iv_close.setOnClickListener(view -> dismiss());
    }

}
