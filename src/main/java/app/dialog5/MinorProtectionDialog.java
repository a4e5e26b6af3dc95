/*
 * Collects a real name and an ID card number for minor protection verification. onClick checks the
 * name and then the number, shows a toast and stops at the first failure, and only then asks for
 * camera permission on the top activity. When permission is granted, the real-name auth type from
 * the system config picks the route: 0 opens face auth through ChatRoomRouter, and any other value
 * opens a web page through openRealNameAuth. Both routes close the dialog.
 */
package app.dialog5;

import android.Manifest;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.eltalin.base.R;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.config.ConfigManager;
import app.permission.PermissionRequester;
import app.route.ChatRoomRouter;
import app.route.MainRouter;
import app.util.ActivityStack;
import app.util.IdCardUtils;
import app.util.StringUtils;

import java.util.List;

public class MinorProtectionDialog extends BaseDialog {

    public EditText nameEditText;
    public EditText numberEditText;

    @Override
    public void bindView(View v) {
        // All three clickable views share this fragment as listener, so onClick tells them apart
        // by id.
        this.findViewById(R.id.btn_sure).setOnClickListener(this);
        this.findViewById(R.id.iv_close).setOnClickListener(this);
        this.findViewById(R.id.tv_protection).setOnClickListener(this);

        nameEditText = findViewById(R.id.et_name);
        numberEditText = findViewById(R.id.et_number);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_protection_of_minors;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.btn_sure) {
            String name = nameEditText.getText().toString().trim();
            // The length test runs first, so a single character is refused before isChineseName is
            // consulted.
            if (name.length() < 2 || !StringUtils.isChineseName(name)) {
                ToastUtil.showMessage("请输入真实的姓名");
                return;
            }

            String number = numberEditText.getText().toString().trim();
            if (!IdCardUtils.isValidIdCard(number)) {
                ToastUtil.showMessage("请输入正确的身份证号码");
                return;
            }
            String[] strings = new String[]{Manifest.permission.CAMERA};
            PermissionRequester.getInstance().requestPermissionsArray(ActivityStack.getInstance().getTopActivity(), strings, "实名认证", new PermissionRequester.PermissionCallback() {
                @Override
                public void open(List<String> permissions) {
                    // The auth type is read when permission is granted, not when the dialog opens,
                    // so the current config value is used.
                    if (ConfigManager.getInstance().getSystemConfig().getRealNameAuthType() == 0) {
                        ChatRoomRouter.openAuthFace(number, name);
                        dismissAllowingStateLoss();
                    } else {
                        openRealNameAuth(name, number);
                    }

                }

                @Override
                public void notOpen(List<String> permissions, String permissionText) {

                }
            });
        } else if (v.getId() == R.id.iv_close) {
            this.dismiss();
        } else if (v.getId() == R.id.tv_protection) {
            // The page address is built from the api_domain string resource with a fixed path.
            MainRouter.openWeb("https://" + getString(R.string.api_domain) + "/html/app/weichengnian/index.html");
        }
    }

    public final void openRealNameAuth(String name, String number) {
        // Name and number are encoded with Uri.encode, so Chinese characters and any reserved
        // characters reach the page as percent-encoded UTF-8; originType is always 1.
        String url = String.format(getString(R.string.user_real_name_auth));
        url += "?trueName=" + Uri.encode(name)
                + "&certNo=" + Uri.encode(number) + "&originType=1";

        MainRouter.openWeb(url);
        dismiss();
    }

}
