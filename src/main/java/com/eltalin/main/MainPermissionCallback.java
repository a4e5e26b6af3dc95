package com.eltalin.main;

import com.eltalin.guaizhu.pbase.util.ToastUtil;

import java.util.List;

import permission.PermissionRequest;

/**
 * Result of the permissions picked in the main screen's permission dialog: when some were refused
 * the user is told they can still be turned on in the system settings.
 */
public class MainPermissionCallback implements PermissionRequest.Callback {

    public final MainActivity activity;

    public MainPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<String> granted, List<String> denied) {
        if (denied != null && !denied.isEmpty()) {
            ToastUtil.showMessage("部分权限未开启，可在系统设置中开启");
        }
    }
}
