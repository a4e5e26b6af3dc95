/*
 * Supplies device facts. Brand, model and OS version are each read once from Build, then kept in a
 * static field and in CacheStore, so later calls and later runs reuse the stored text. The device
 * id lives under the CacheStore key cacheDeviceId, and getCachedDeviceId chooses how it is made
 * from whether the privacy dialog was accepted. The badge methods send an unread count to a
 * launcher content provider through ContentResolver.call.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceInfo {
    /**
     * These four fields are filled lazily by their getters and are empty until then.
     */
    public static String systemVersion;
    public static String brand;
    public static String model;
    public static String deviceId;
    /**
     * Set to false once setBadgeHonor fails.
     */
    public static boolean badgeEnabled = true;

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Gives the id from generateRandomDeviceId, which creates and stores a random UUID when
        // cacheDeviceId is empty.
        return generateRandomDeviceId();
    }

    public static String getBrand() {
        // Once stored, the saved brand is returned even if Build.BRAND differs later.
        if (TextUtils.isEmpty(brand)) {
            String deviceBrand = CacheStore.getInstance().getString("DeviceBrand", "");
            if (TextUtils.isEmpty(deviceBrand)) {
                brand = Build.BRAND;
                CacheStore.getInstance().putString("DeviceBrand", brand);
            } else {
                brand = deviceBrand;
            }
        }
        return brand;
    }

    public static String getCachedDeviceId(Context context) {
        // Looks in three places in turn: the static field, the cacheDeviceId entry, then a newly
        // made id.
        if (TextUtils.isEmpty(deviceId)) {
            String cacheDeviceId = CacheStore.getInstance().getString("cacheDeviceId", "");
            if (!TextUtils.isEmpty(cacheDeviceId)) {
                deviceId = cacheDeviceId;
            } else {
                // 从数据缓存中取 key，若取不到则判断隐私弹窗状态，确认点击则使用其他方式生成 deviceId
                boolean isClickPrivateDialogYes = CacheStore.getInstance().getBoolean("isClickPrivateDialogYes", Boolean.FALSE).booleanValue();
                if (isClickPrivateDialogYes) {
                    // This local hides the static field, which is why the static one is written
                    // through DeviceInfo.deviceId below.
                    String deviceId = getDeviceId(context);
                    try {
                        if ("".equals(deviceId)) {
                        }
                        // getDeviceId has just stored a random UUID; this turns its text into a
                        // name-based UUID, which then overwrites cacheDeviceId.
                        UUID uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("UTF-8"));
                        DeviceInfo.deviceId = uuid.toString();
                        CacheStore.getInstance().putString("cacheDeviceId", DeviceInfo.deviceId);
                        new StringBuilder().append(DeviceInfo.deviceId).append("");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The random id is stored by generateRandomDeviceId, so later calls find it at
                    // the cacheDeviceId check and keep it even after the dialog is accepted.
                    deviceId = generateRandomDeviceId();
                }
            }
        }
        return deviceId;
    }

    public static String getLauncherActivityName(Activity context) {
        String launcherActivityName = null;
        PackageManager pm = context.getPackageManager();
        // Returns null when the package has no launch intent or the intent names no component.
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                launcherActivityName = componentName.getClassName();
            }
        }
        return launcherActivityName;
    }

    public static String getOsVersion() {
        if (TextUtils.isEmpty(systemVersion)) {
            // Works like getBrand, with the entry SysVersion.
            String osVersion = CacheStore.getInstance().getString("SysVersion", "");
            if (TextUtils.isEmpty(osVersion)) {
                systemVersion = Build.VERSION.RELEASE;
                CacheStore.getInstance().putString("SysVersion", systemVersion);
            } else {
                systemVersion = osVersion;
            }
        }
        return systemVersion;
    }

    /**
     * Name the device reports in request headers: its model.
     */
    public static String getDeviceName() {
        return getDeviceModel();
    }

    public static String getDeviceModel() {
        if (TextUtils.isEmpty(model)) {
            // Works like getBrand, with the entry SystemModel.
            String osModel = CacheStore.getInstance().getString("SystemModel", "");
            if (TextUtils.isEmpty(osModel)) {
                model = Build.MODEL;
                CacheStore.getInstance().putString("SystemModel", model);
            } else {
                model = osModel;
            }
        }
        return model;
    }

    public static String generateRandomDeviceId() {
        // Reads the same entry as getCachedDeviceId, so an id that is already stored is returned
        // as it is.
        String randomDeviceId = CacheStore.getInstance().getString("cacheDeviceId", "");
        if (TextUtils.isEmpty(randomDeviceId)) {
            randomDeviceId = UUID.randomUUID().toString();
            CacheStore.getInstance().putString("cacheDeviceId", randomDeviceId);
        }
        return randomDeviceId;
    }

    public static void setBadgeHonor(Activity context, int num) {
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            // Uses a fixed activity class, unlike setBadgeHuawei, which uses
            // getLauncherActivityName.
            extra.putString("class", "com.eltalin.guaizhu.SplashActivity");
            extra.putInt("badgenumber", num);
            context.getContentResolver().call(Uri.parse("content://com.hihonor.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            badgeEnabled = false;
            // On any failure, badges are marked off and setBadgeHuawei is called with a count of
            // 0, not num.
            setBadgeHuawei(context, 0);
        }

    }

    /**
     * Returns true only when the provider call ends without an exception; returns false when there
     * is no launcher activity or the call throws.
     */
    public static boolean setBadgeHuawei(Activity context, int num) {
        try {
            String launcherActivityName = getLauncherActivityName(context);
            if (launcherActivityName == null) {
                return false;
            }
            //华为手机
            Bundle extra = new Bundle();
            //包名
            extra.putString("package", context.getPackageName());
            //启动Activity的全路径名称
            extra.putString("class", launcherActivityName);
            //角标数量
            extra.putInt("badgenumber", num);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
