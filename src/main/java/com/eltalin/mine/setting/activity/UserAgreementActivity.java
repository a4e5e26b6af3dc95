/*
 * Shows a two-row list reusing the settings layout and SettingAdapter. Tapping a row opens the
 * user agreement or privacy policy web page. Both URLs come from the system config that
 * ConfigManager holds. When that config is null, a tap does nothing.
 */
package com.eltalin.mine.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.entity.mine.setting.SettingEntry;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.mine.R;

import app.route.MainRouter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util4.ViewUtils;

import app.mine.adapter2.SettingAdapter;

import app.config.ConfigManager;

/**
 * Opened through start from the settings screen's type-17 row.
 */
public class UserAgreementActivity extends BaseActivity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserAgreementActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void installViews() {

        mTitleBar.setTitle("个人信息与隐私保护");
        RecyclerView recyclerView = findViewById(R.id.setting_rv);
        SettingAdapter adapter = new SettingAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        List<SettingEntry> list = new ArrayList<>();
        list.add(new SettingEntry(1, mActivity.getString(R.string.yonghuxieyi)));
        list.add(new SettingEntry(2, mActivity.getString(R.string.yinsi_zhengce)));
        // setList is used here, while the settings screen uses addData.
        adapter.setList(list);
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> onItemClick(list, clickedAdapter, view, position));
    }

    /**
     * Static, since it needs only the passed list and ConfigManager. Type 1 opens the agreement
     * URL and type 2 opens the privacy policy object's URL. Other types are ignored.
     */
    private static void onItemClick(List<SettingEntry> data, BaseQuickAdapter adapter, View view, final int position) {
        if (ViewUtils.isRapidClick()) {
            return;
        }
        // The config is read on every tap, so a config loaded after the screen opened is still
        // picked up.
        SystemConfigEntity systemConfig = ConfigManager.getInstance().getSystemConfig();
        if (data.get(position).getType() == 1) {
            if (systemConfig != null) {
                MainRouter.openWeb(systemConfig.getUserxieyi());
            }
        } else if (data.get(position).getType() == 2) {
            if (systemConfig != null) {
                MainRouter.openWeb(systemConfig.getPrivacyPolicy().getUrl());
            }
        }
    }
}
