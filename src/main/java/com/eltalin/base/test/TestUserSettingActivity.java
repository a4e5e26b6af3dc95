/*
 * Debug settings screen for choosing the server environment and base URL, showing package, version
 * and channel info, changing the stored channel, opening a web page, and trying an SVGA animation
 * and an image save. The environment buttons go through switchEnvironment, which stores the code
 * and URL, updates the labels, then offers either the restart dialog or the exit dialog. The
 * custom-address button stores a URL and always offers the exit dialog. Environment codes are 0
 * for development, 1 for production and 2 for test, as refreshEnvironmentLabel maps them. Every
 * button except the image-save one is handled by onClick.
 */
package com.eltalin.base.test;


import android.annotation.SuppressLint;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.config.HttpUrlManager;
import com.eltalin.base.rxbus.main.ExitAppEvent;
import com.eltalin.base.widget.webview.XysJavaScriptInterface;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.util.Analytics;
import app.util.CacheStore;
import app.util.PackageUtils;
import app.util4.DialogUtils;
import app.util4.ProcessUtil;
import app.util4.SvgaUtils;
import app.config.ConfigManager;
import app.route.ChatRoomRouter;
import app.route.MainRouter;
import svg.SvgHelper;

import java.net.URL;

import org.qiyi.video.svg.event.Event;

public class TestUserSettingActivity extends BaseActivity {
    public Button testButton;
    public Button zhengshiButton;
    public EditText ipEditText;
    public EditText h5EditText;
    public TextView environmentText;//环境

    public static void onSaveImageClick(View v) {
        String url = "https://ts1.cn.mm.bing.net/th?id=OIP-C.lGX6X8k9jje_l-lHL67rFQHaE8&w=178&h=104&c=7&bgcl=4d1f03&r=0&o=6&dpr=1.5&pid=13.1";
        XysJavaScriptInterface.saveImage(url);
    }

    /**
     * Stores the submitted channel under "app_channel" in the cache store, then refreshes the
     * channel label. The label text comes from the UMENG_CHANNEL manifest meta-data, not from the
     * value just saved.
     */
    private void saveChannel(String channel) {
        CacheStore.getInstance().putString("app_channel", channel);
        TextView channelTv = (TextView) findViewById(R.id.channel_tv);
        String channelName = PackageUtils.getMetaDataValue("UMENG_CHANNEL");
        channelTv.setText(channelName);
        ToastUtil.showMessage("设置成功");
    }

    /**
     * Reconnects the message service, relaunches the app's launch activity with
     * FLAG_ACTIVITY_CLEAR_TOP, kills the chatroom process if there is one, then ends this process.
     */
    public static void restartApp(Activity activity) {
        ARouter.getInstance().navigation(IMessageService.class).connect();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        int chatroomId = ProcessUtil.getChatroomPid();
        // A non-positive id is treated as no chatroom process to kill.
        if (chatroomId > 0) {
            Process.killProcess(chatroomId);
        }
        System.exit(0);
        Process.killProcess(Process.myPid());
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TestUserSettingActivity.class));
    }

    @NonNull
    public final SVGAParser.ParseCompletion createAnimCallback(final SVGAImageView svgaView) {
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
            }

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoItem) {
                SVGADynamicEntity entity = SvgaUtils.parseParams("1");
                if (entity != null) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoItem, entity);
                    svgaView.setImageDrawable(drawable);
                } else {
                    svgaView.setVideoItem(svgaVideoItem);
                }
                svgaView.startAnimation();
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_user_setting;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void installViews() {
        mTitleBar.setTitle("app相关设置");
        testButton = (Button) findViewById(R.id.test_btn);
        testButton.setText("选择测试环境");
        zhengshiButton = (Button) findViewById(R.id.zhengshi_btn);
        zhengshiButton.setText("选择正式环境");
        ipEditText = (EditText) findViewById(R.id.ip_text_et);
        h5EditText = (EditText) findViewById(R.id.h5_text_et);
        {
            TextView test_ip_text = (TextView) findViewById(R.id.test_ip_tv);
            test_ip_text.setText("测试链接：https://api-test.example");
            TextView zhengshi_ip_text = (TextView) findViewById(R.id.zhengshi_ip_tv);
            zhengshi_ip_text.setText("正式链接：https://api.example");
            TextView kaifa_ip_text = (TextView) findViewById(R.id.kaifa_ip_tv);
            kaifa_ip_text.setText("开发链接：http://203.0.113.10:13988");
        }
        TextView packlageText = (TextView) findViewById(R.id.pack_name_tv);
        String packageName = PackageUtils.getPackageName();
        packlageText.setText(packageName);
        TextView versionName = (TextView) findViewById(R.id.version_name_tv);
        // Shown as the name, two tabs, then the code in parentheses, for example "1.2.0\t\t(120)".
        versionName.setText(PackageUtils.getVersionName(mActivity) + "\t\t(" + PackageUtils.getVersionCode(mActivity) + ")");
        TextView channelTv = (TextView) findViewById(R.id.channel_tv);
        String channelName = PackageUtils.getMetaDataValue("UMENG_CHANNEL");
        channelTv.setText(channelName);
        TextView tvHttp = (TextView) findViewById(R.id.http_tv);
        // Shows the base URL currently stored in HttpUrlManager, not one of the fixed addresses
        // above.
        tvHttp.setText(HttpUrlManager.getAppHttpUrl());
        testButton.setOnClickListener(this);
        zhengshiButton.setOnClickListener(this);
        findViewById(R.id.update_channel_layout).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        findViewById(R.id.open_btn).setOnClickListener(this);
        findViewById(R.id.kaifa_btn).setOnClickListener(this);

        //环境设置
        environmentText = (TextView) findViewById(R.id.tv_environment_text);
        // This must come after environmentText is looked up, because refreshEnvironmentLabel
        // writes into that view.
        refreshEnvironmentLabel();

        //美颜跳转
        findViewById(R.id.b_facebeauty_text).setOnClickListener(this);

        findViewById(R.id.b_player).setOnClickListener(this);
        findViewById(R.id.b_save_img).setOnClickListener(v -> onSaveImageClick(v));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.update_channel_layout) {
            // The listener is attached after showDialog returns. The dialog calls it only when the
            // submitted text is non-empty.
            EditContentDialog input = BaseDialogFragment.showDialog(mActivity, EditContentDialog.class);
            input.setOnSubmitListener(content -> saveChannel(content));
        } else if (v.getId() == R.id.test_btn) {
            // Each environment button passes its code and base URL. The codes must match the
            // mapping in refreshEnvironmentLabel.
            switchEnvironment(2, "https://api-test.example");
        } else if (v.getId() == R.id.zhengshi_btn) {
            switchEnvironment(1, "https://api.example");
        } else if (v.getId() == R.id.kaifa_btn) {
            switchEnvironment(0, "http://203.0.113.10:13988");
        } else if (v.getId() == R.id.save_btn) {
            String ip = ipEditText.getText().toString().trim();
            if (TextUtils.isEmpty(ip)) {
                ToastUtil.showMessage("请输入ip端口，或者是域名");
                return;
            }
            StringBuffer sb = new StringBuffer();
            sb.append("http://");
            sb.append(ip);
            sb.append("/");
            HttpUrlManager.saveHttpUrl(sb.toString());
            TextView tvHttp = (TextView) findViewById(R.id.http_tv);
            tvHttp.setText(HttpUrlManager.getAppHttpUrl());
            showExitDialog(sb.toString());

        } else if (v.getId() == R.id.open_btn) {
            // Only emptiness is checked before the text is handed to MainRouter.openWeb.
            String url = h5EditText.getText().toString().trim();
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showMessage("请求链接不能为空");
                return;
            }
            MainRouter.openWeb(url);
        } else if (v.getId() == R.id.b_facebeauty_text) {
            ChatRoomRouter.openVideoVerify();
        } else if (v.getId() == R.id.b_player) {
            // Parses the SVGA file from a fixed URL and plays it in svga_view through
            // createAnimCallback. The event is logged before parsing. Any exception from building
            // the URL or starting the parse is printed and dropped.
            SVGAParser svgaParser = new SVGAParser(this);
            String animUrl = "https://cdn.example/45511554281531.svga";
            if (!TextUtils.isEmpty(animUrl)) {
                try {
                    Analytics.logEvent("anim_svga_url-全屏礼物", animUrl);
                    svgaParser.parse(new URL(animUrl), createAnimCallback(findViewById(R.id.svga_view)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Cancel does nothing. Confirm refreshes the config, stops the heartbeat, and posts an exit
     * event on both RxBus and SvgHelper before closing this screen.
     */
    public void showExitDialog(String url) {
        DialogUtils.showTitledDialog(mActivity, "修改了环境，立刻重新登录app？", url, mActivity.getString(R.string.cancel), mActivity.getString(R.string.sure), new DialogUtils.DialogCallback() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onSureClick() {
                ConfigManager.getInstance().refresh();
                ConfigManager.getInstance().stopHeartbeat();
                RxBus.getDefault().post(new ExitAppEvent());
                SvgHelper.post(new Event("exit_app", null));
                finish();
            }
        });
    }

    /**
     * Both buttons call restartApp, so cancelling still restarts the app.
     */
    public void showRestartDialog(String url) {
        DialogUtils.showTitledDialog(mActivity, "修改了环境，需要重启app？", url, mActivity.getString(R.string.cancel), mActivity.getString(R.string.sure), new DialogUtils.DialogCallback() {
            @Override
            public void onCancelClick() {
                restartApp(TestUserSettingActivity.this);
            }

            @Override
            public void onSureClick() {
                restartApp(TestUserSettingActivity.this);
            }
        });
    }

    public final void switchEnvironment(int target, String url) {
        int current = HttpUrlManager.getEnvironment();
        // The current code must be read before saveEnvironment overwrites it. With distinct codes
        // from 0 to 2, a sum of at least 2 holds for 0↔2 (sum 2) and 1↔2 (sum 3) but not for 0↔1
        // (sum 1). So any switch to or from test asks for a restart, while switching between
        // development and production, or reselecting the current environment, only gets the exit
        // dialog.
        boolean needRestart = (current != target) && (current + target >= 2);

        HttpUrlManager.saveEnvironment(target);
        refreshEnvironmentLabel();

        // The URL is stored separately from the environment code, and the label reads it back from
        // HttpUrlManager instead of using the argument.
        HttpUrlManager.saveHttpUrl(url);
        TextView tvHttp = (TextView) findViewById(R.id.http_tv);
        tvHttp.setText(HttpUrlManager.getAppHttpUrl());

        if (needRestart) {
            showRestartDialog(url);
        } else {
            showExitDialog(url);
        }
    }

    public final void refreshEnvironmentLabel() {
        // Any code outside 0 to 2 leaves the label blank.
        int code = HttpUrlManager.getEnvironment();
        String text = "";
        if (code == 0) {
            text = "开发环境";
        } else if (code == 1) {
            text = "正式环境";
        } else if (code == 2) {
            text = "测试环境";
        }
        environmentText.setText(text);
    }

}
