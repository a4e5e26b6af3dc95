package com.eltalin.base.network;

import com.eltalin.base.UserCache;

import app.config.AppGlobals;

import app.util.DeviceInfo;
import app.util.PackageUtils;

import ij.e0_2;

public class SseRequestHeaderUtils {


    public static e0_2 getSseRequest(String url) {
        e0_2.a builder = new e0_2.a();
        builder.p(url);
        String apiToken = UserCache.getLoginToken();

        builder.a("Accept", "text/event-stream");
        builder.a("apiToken", apiToken);
        // oaid is always sent, with an empty value.
        builder.a("oaid", "");

        // deviceId is left out on first install. Otherwise hyphens are stripped, e.g. "ab-12-cd"
        // becomes "ab12cd".
        if (!PackageUtils.isFirstInstalled()) {
            builder.a("deviceId", DeviceInfo.getDeviceId(AppGlobals.app).replace("-", ""));
        }
        builder.a("deviceType", "2");
        builder.a("deviceBrand", DeviceInfo.getBrand());
        builder.a("deviceName", DeviceInfo.getDeviceName());
        builder.a("apiVersion", "417");
        builder.a("appOsVersion", DeviceInfo.getOsVersion());
        builder.a("appVersionCode", "" + PackageUtils.getVersionCode(AppGlobals.context));
        builder.a("appVersionName", PackageUtils.getVersionName(AppGlobals.context));
        builder.a("appPackage", PackageUtils.getPackageName2());
        builder.a("channel", PackageUtils.getMetaDataValue("UMENG_CHANNEL"));

        return builder.b();
    }
}
