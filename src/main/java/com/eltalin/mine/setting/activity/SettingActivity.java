/*
 * Builds the settings screen as a list of SettingEntry rows and routes each tap to another screen,
 * a web page, a dialog or an action. installViews fills the shared adapter field, and onItemClick
 * and findClearCacheIndex both read it later. Rows are told apart by their numeric type code, not
 * their position. The clear-cache and exit rows act only after the user confirms a dialog. The
 * cache size row is computed from three cache stores when the list is built, and reset to "0M"
 * after clearing.
 */
package com.eltalin.mine.setting.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.mine.setting.SettingEntry;
import com.eltalin.base.rxbus.main.ExitAppEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import app.route.ChatRoomRouter;
import app.route.MainRouter;
import app.route.UserNavigator;

import app.util.GameFileUtil;

import app.mine.adapter2.SettingAdapter;

import app.config.ConfigManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util4.DialogUtils;
import app.util4.MessageSettings;
import app.util4.VideoCacheManager;
import app.util4.ViewUtils;

import download.FileCacheManager;

import svg.SvgHelper;

import org.qiyi.video.svg.event.Event;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/setting/SettingActivity")
public class SettingActivity extends BaseActivity {

    @Autowired
    IMessageService messageService;

    /**
     * Assigned in installViews, so onItemClick and findClearCacheIndex rely on installViews having
     * run first.
     */
    SettingAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    public static void startSettingActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Tries an ACTION_VIEW intent in a new task. If no app can handle it, it may retry once with
     * an http prefix.
     */
    public void openUri(String uri) {
        Uri localUri = Uri.parse(uri);
        Intent showAppMarket = new Intent(Intent.ACTION_VIEW, localUri);
        showAppMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(showAppMarket);
        } catch (ActivityNotFoundException e) {
            if (localUri.getScheme() == null) {
                openUri("http://" + uri);
            }
        }
    }

    /**
     * The switch reads the type from the captured list, while the row to update comes from the
     * adapter's own data. Type codes do not match list positions: type 7 sits at position 8.
     * Unlisted types fall through with no action.
     */
    private void onItemClick(List<SettingEntry> data, BaseQuickAdapter adapter, View view, final int position) {
        // A tap that ViewUtils.isRapidClick flags returns before any navigation or state change.
        if (ViewUtils.isRapidClick()) {
            return;
        }
        SettingEntry item = (SettingEntry) adapter.getData().get(position);
        switch (data.get(position).getType()) {
            case 1:
                AccountSecurityActivity.start(mActivity);
                break;
            case 2:
                NewMsgNotifySetActivity.Companion.launch(mActivity);
                // The MessageSettings flag is cleared first, so re-reading it sets the row's tip
                // to false. notifyItemChanged then redraws just that row.
                MessageSettings.setMsgNoticeSet(false);
                item.setMsgTips(MessageSettings.isMsgNoticeSet());
                SettingActivity.this.adapter.notifyItemChanged(position);
                break;
            case 3:
                PrivacyActivity.launch(mActivity);
                MessageSettings.setMsgPrivateSet(false);
                item.setMsgTips(MessageSettings.isMsgPrivateSet());
                this.adapter.notifyItemChanged(position);
                break;
            case 4:
                MessageDeleteActivity.start(mActivity);
                MessageSettings.setMsgCommonSet(false);
                item.setMsgTips(MessageSettings.isMsgCommonSet());
                this.adapter.notifyItemChanged(position);
                break;
            case 5:
                BlackListActivity.start(mActivity);
                break;
            case 6:
                UserNavigator.openYoung();
                break;
            case 7:
                // The caches are cleared only in onSureClick. Cancel does nothing.
                DialogUtils.showConfirmDialog(mActivity, mActivity.getString(R.string.setting_cache_lebel), mActivity.getString(R.string.cancel), mActivity.getString(R.string.sure), new DialogUtils.DialogCallback() {
                    @Override
                    public void onSureClick() {
                        // Web, image, file and video caches are cleared in turn, which are the
                        // same stores getCacheSize adds up (except the web cache).
                        clearWebCache();
                        //清除图片缓存
                        ImageLoadUtil.clearAllCache(mActivity);
                        //清除文件缓存
                        FileCacheManager.getInstance().clearCache();
                        VideoCacheManager.getInstance().clearCache();
                        ToastUtil.showMessage(R.string.str_clear_catch);
                        // The row is looked up by type, not by the tap position, and replaced with
                        // a fresh type-7 entry showing "0M" rather than a recomputed size.
                        SettingActivity.this.adapter.setData(findClearCacheIndex(), new SettingEntry(7, mActivity.getString(R.string.setting_clear_catch), "0M"));
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                break;
            case 9:
                // Uses the market scheme with this package name. If no store app handles it,
                // openUri does not retry, because the URI has a scheme.
                openUri("market://details?id=" + this.getPackageName());
                break;
            case 10:
                AboutUsActivity.start(mActivity);
                break;
            case 11:
                DialogUtils.showConfirmDialog(mActivity, mActivity.getString(R.string.setting_exit_lebel), mActivity.getString(R.string.cancel), mActivity.getString(R.string.sure), new DialogUtils.DialogCallback() {
                    @Override
                    public void onSureClick() {
                        // After the exit event is posted on both RxBus and SvgHelper, this screen
                        // finishes itself.
                        messageService.connect();
                        RxBus.getDefault().post(new ExitAppEvent());
                        SvgHelper.post(new Event("exit_app", null));
                        finish();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                break;
            case 12:
                PermissionsListActivity.launch(mActivity);
                break;
            case 13:
                ChatRoomRouter.openLiveBeautySetting();
                break;
            case 14:
                NetworkDiagActivity.start(this);
                break;
            case 15:
                // The string resource is a format pattern, and the API domain resource fills its
                // placeholder.
                MainRouter.openWeb(String.format(this.getString(com.eltalin.base.R.string.privacy_policy_userInfo), this.getString(com.eltalin.base.R.string.api_domain)));
                break;
            case 16:
                MainRouter.openWeb(String.format(this.getString(com.eltalin.base.R.string.privacy_policy_index3), this.getString(com.eltalin.base.R.string.api_domain)));
                break;
            case 17:
                UserAgreementActivity.start(mActivity);
                break;
            case 18:
                // Unlike types 15 and 16, this URL is built by concatenation: https, the API
                // domain, then a fixed path.
                MainRouter.openWeb("https://" + this.getString(com.eltalin.base.R.string.api_domain) + "/html/member/privacy_policy/zhaiyao.html");
                break;
        }
    }

    /**
     * 清除webview缓存
     */
    private void clearWebCache() {
        // A temporary WebView is created on the application context only to reach the instance
        // method clearCache, then destroyed. Cookies are removed without a completion callback,
        // and all WebStorage data is deleted.
        WebView webView = new WebView(getApplicationContext());
        webView.clearCache(true);
        CookieManager.getInstance().removeAllCookies(null);
        WebStorage.getInstance().deleteAllData();
        webView.destroy();
    }

    /**
     * 获取缓存大小
     */
    public String getCacheSize() {
        // Adds the image, file and video cache byte counts and formats the total once. For
        // example, 1000, 2000 and 3000 bytes are passed as 6000 to GameFileUtil.formatFileSize.
        long imageCache = ImageLoadUtil.getDiskCacheSize(mActivity);
        long fileCache = FileCacheManager.getInstance().getCacheSize();
        long videoCache = VideoCacheManager.getInstance().getCacheSize();
        return GameFileUtil.formatFileSize(fileCache + imageCache + videoCache);
    }

    /**
     * 清除缓存 查找item位置索引
     * @return 清除缓存item在adapter中的位置
     */
    private int findClearCacheIndex() {
        // Scans the adapter data linearly for the first entry of type 7.
        List<SettingEntry> data = adapter.getData();
        for (int i = 0, size = data.size(); i < size; i++) {
            if (data.get(i).getType() == 7) {
                return i;
            }
        }
        // If no type-7 entry exists, it returns 7 as a fixed position.
        return 7;
    }


    @Override
    public void installViews() {
        mTitleBar.setTitle(mActivity.getString(R.string.setting_str));
        RecyclerView recyclerView = findViewById(R.id.setting_rv);
        adapter = new SettingAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // The order here sets display order. The type codes are what onItemClick switches on.
        List<SettingEntry> list = new ArrayList<>();
        list.add(new SettingEntry(1, mActivity.getString(R.string.setting_account_security)));
        list.add(new SettingEntry(2, mActivity.getString(R.string.setting_notice)).setMsgTips(MessageSettings.isMsgNoticeSet()));
        list.add(new SettingEntry(3, mActivity.getString(R.string.setting_privacy)).setMsgTips(MessageSettings.isMsgPrivateSet()));
        list.add(new SettingEntry(12, mActivity.getString(R.string.setting_permission)));
        list.add(new SettingEntry(4, mActivity.getString(R.string.setting_msg_delete)).setMsgTips(MessageSettings.isMsgCommonSet()));
        list.add(new SettingEntry(13, mActivity.getString(R.string.setting_beauty)));
        list.add(new SettingEntry(5, mActivity.getString(R.string.setting_black_list)));
        list.add(new SettingEntry(6, mActivity.getString(R.string.setting_teenagers)));
        // The cache size is computed synchronously while the views are being set up.
        list.add(new SettingEntry(7, mActivity.getString(R.string.setting_clear_catch), getCacheSize()));
        list.add(new SettingEntry(14, mActivity.getString(R.string.setting_network_zhend)));
        list.add(new SettingEntry(15, "个人信息收集与使用清单"));
        list.add(new SettingEntry(16, "个人信息第三方共享清单"));
        list.add(new SettingEntry(18, "隐私政策（摘要）"));
        list.add(new SettingEntry(17, "个人信息与隐私保护"));
        // The About row shows a tip when ConfigManager reports that an update is required.
        list.add(new SettingEntry(10, mActivity.getString(R.string.setting_about_us)).setMsgTips(ConfigManager.getInstance().isUpdateRequired()));
        list.add(new SettingEntry(11, mActivity.getString(R.string.setting_exit_app)));
        adapter.addData(list);
        // The lambda parameter shadows the field but refers to the same adapter. The captured
        // local list is what onItemClick reads types from.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(list, adapter, view, position));
    }

}
