/*
 * Shows a screen that lists the app's system permissions and background-run settings, each with
 * its current state, and opens the matching system settings page when a row is tapped. onResume
 * rebuilds the whole list every time the screen comes back to the front, so changes made in system
 * settings appear on return. Each PermissionItem's type decides both which branch handleItemClick
 * takes and which status label PermissionAdapter.convert draws. Items of type 0 (the runtime
 * permissions) fall through to the app's general settings page.
 */
package com.eltalin.mine.setting.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import app.permission.PermissionRequester;

import app.config.AppGlobals;

import app.util4.NotificationHelper;
import util.BatteryHelper;
import app.util.AppInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rom.PermissionPageUtil;

public class PermissionsListActivity extends BaseActivity {
    /**
     * Created in installViews and then read by onResume and by the type 6 click branch, so it must
     * be set before either of those runs.
     */
    public PermissionAdapter adapter;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PermissionsListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_permissions;
    }

    @Override
    public void installViews() {

        mTitleBar.setTitle("系统权限管理");
        RecyclerView rv = findViewById(R.id.list_rv);
        rv.setAdapter(adapter = new PermissionAdapter());

        // The lambda parameter hides the field of the same name. handleItemClick gets the tapped
        // item by reading the adapter's data at that position.
        adapter.setOnItemClickListener((adapter, view, position) -> PermissionsListActivity.this.handleItemClick(adapter, view, position));
        ((TextView) findViewById(R.id.label)).setText(Html.fromHtml("你可以在<font color='#2FC2FF'>《权限说明》</font>中了解到权限的详细应用说明"));
        findViewById(R.id.label).setOnClickListener(v -> {
            openPermissionDetails(v);
        });
    }

    private void openPermissionDetails(View v) {
        PermissionsDetailsActivity.start(mActivity);
    }

    /**
     * Dispatches on item.type. Each special type returns early, so only type 0 items reach the
     * app-settings call at the end.
     */
    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        PermissionItem item = (PermissionItem) adapter.getData().get(position);
        // 处理悬浮窗权限
        if (item.type == 1) {
            // Opens the overlay-permission page for this package. The new state is picked up by
            // onResume's Settings.canDrawOverlays check when the user returns.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + AppGlobals.context.getPackageName()));
            mActivity.startActivityForResult(intent, 0x10000);
            return;
        }
        // 处理应用通知
        if (item.type == 2) {
            NotificationHelper.openNotificationSettings(this);
            return;
        }
        // 处理后台自启动
        if (item.type == 3) {
            // The string comparison is case-sensitive. On this brand, auto-start uses the same
            // page that types 4 and 5 open.
            if (AppInfo.getBrand().equals("vivo")) {
                PermissionPageUtil.open(this);
            } else {
                AppInfo.openAutoStartSettings(this);
            }
            return;
        }
        // 处理后台弹出页面
        if (item.type == 4) {
            PermissionPageUtil.open(this);
            return;
        }
        // Lock-screen display has no page of its own here and shares the handler used for type 4.
        if (item.type == 5) {
            PermissionPageUtil.open(this);
            return;
        }
        if(item.type==6){
            // If battery optimization is already ignored, the row is marked granted and redrawn in
            // place without waiting for onResume. Otherwise the system request is started, and the
            // result shows up on the next resume.
            if (isBackgroundAllowed()) {
                item.granted=true;
                this.adapter.notifyItemChanged(position);
                ToastUtil.showMessage("已成功设置");
            }else{
                BatteryHelper.requestIgnoreBatteryOptimization(this);
            }

            return;
        }
        // 打开系统设置
        PermissionRequester.getInstance();
        PermissionRequester.openAppSettings(mActivity);

    }

    public final boolean isBackgroundAllowed() {
        return BatteryHelper.isBatteryOptimizationIgnored(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new list replaces the old one on each resume. Types 3, 4 and 5 are always passed false
        // because nothing here can query those states, and the adapter labels them "去设置" whatever
        // their value.
        List<PermissionItem> list = new ArrayList<>();
        // 应用通知, true标识通知已经开启
        list.add(new PermissionItem("允许应用通知", "用于私信消息提醒，好友上线通知，来电提醒等功能", AppInfo.areNotificationsEnabled(),2));
// 后台运行
        list.add(new PermissionItem("允许后台持续运行", "确保不会因耗电限制被系统关掉软件导致无法收到消息和来电提醒", isBackgroundAllowed(),6));
        // 后台自启动
        list.add(new PermissionItem("允许后台自启动", "用于软件被系统关掉后可自行启动以确保正常收到消息和来电提醒", false,3));
// 后台弹出页面
        list.add(new PermissionItem("允许后台弹出页面", "用于软件在后台时收到来电提醒后自动弹出接听页面", false, 4));
        // 锁屏显示
        list.add(new PermissionItem("允许锁屏显示", "用于手机锁屏时收到来电提醒后自动弹出接听页面", false, 5));

        // 存储权限
        list.add(new PermissionItem("存储权限", "用于发送动态上传头像等功能访问您的相册内容", PermissionRequester.getInstance().isPermissionGranted(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        // 相机
        list.add(new PermissionItem("相机", "用于发送动态上传头像等功能拍摄照片", PermissionRequester.getInstance().isPermissionGranted(mActivity, Manifest.permission.CAMERA)));
        // 麦克风
        list.add(new PermissionItem("麦克风", "用于发送动态录制视频，音视频通话，聊天室上卖等录制您的声音", PermissionRequester.getInstance().isPermissionGranted(mActivity, Manifest.permission.RECORD_AUDIO)));
        // 悬浮窗权限

        boolean isFloating = Settings.canDrawOverlays(mActivity);
        // This is the only type 1 row. Its granted flag comes straight from the overlay check
        // above.
        list.add(new PermissionItem("悬浮窗权限", "用于房间最小化和语音通话最小化的悬浮窗功能", isFloating, 1));

        //通讯录
        list.add(new PermissionItem("通讯录权限", "用于你设置电话转接时，将转接电话保存到您的通讯录", PermissionRequester.getInstance().isPermissionGranted(mActivity, Manifest.permission.READ_CONTACTS)&&
                PermissionRequester.getInstance().isPermissionGranted(mActivity, Manifest.permission.WRITE_CONTACTS)));
        adapter.setList(list);

    }

    public static class PermissionItem {

        /**
         * Leaves type at its default of 0, which marks a plain runtime permission.
         */
        public PermissionItem(String title, String description, boolean granted) {
            this.title = title;
            this.description = description;
            this.granted = granted;
        }

        public PermissionItem(String title, String description, boolean granted, int type) {
            this.title = title;
            this.description = description;
            this.granted = granted;
            this.type = type;
        }

        public String title;
        public String description;
        public boolean granted;
        /**
         * Type 6, used for the battery-optimization row, is not listed in this note.
         */
        public int type;//0 默认 1 悬浮窗 2应用通知 3 后台自启动 4 后台弹出页面5 锁屏显示

    }

    public static class PermissionAdapter extends BaseQuickAdapter<PermissionItem, BaseViewHolder> {
        public PermissionAdapter() {
            super(R.layout.item_system_permissions);
        }

        @Override
        public void convert(BaseViewHolder holder, PermissionItem item) {
            holder.setText(R.id.title_desc, item.description);
            holder.setText(R.id.title_tv, item.title);


            // 0、1、2 显示授权状态，其余显示去设置

            if (item.type == 0||item.type==1||item.type==2) {
                holder.setText(R.id.content_tv, item.granted ? "允许访问" : "未允许访问");
                holder.setTextColor(R.id.content_tv, Color.parseColor(item.granted ? "#E5E5E5" : "#34C4FF"));
            }else{
                holder.setText(R.id.content_tv, "去设置");
                holder.setTextColor(R.id.content_tv, Color.parseColor("#E5E5E5"));
            }
            // Runs after the branch above, so for type 6 it replaces the "去设置" text with a set or
            // not-set label.
            if(item.type==6){
                holder.setText(R.id.content_tv, item.granted ? "已设置" : "未设置");
                holder.setTextColor(R.id.content_tv, Color.parseColor(item.granted ? "#E5E5E5" : "#34C4FF"));

            }
        }
    }

}
