/*
 * Rebuilds each outgoing request with extra headers and passes it on through chain.proceed, so
 * every request on a client using this interceptor gets them. Values are read from UserCache,
 * DeviceInfo and PackageUtils on each call, not cached here.
 */
package com.eltalin.base.network.intercepter;

import android.text.TextUtils;

import com.eltalin.base.UserCache;

import java.io.IOException;

import app.config.AppGlobals;
import app.util.DeviceInfo;
import app.util.PackageUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common headers to every API request: the login token and the device and app
 * description, the same set that SseRequestHeaderUtils puts on event-stream requests.
 */
public class HeadIntercepter implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String apiToken = UserCache.getLoginToken();
        // A missing token becomes an empty header value, so the apiToken header is always present.
        builder.addHeader("apiToken", apiToken == null ? "" : apiToken);
        builder.addHeader("oaid", "");
        // The device id is added only when the first-install check returns false and the id is
        // non-empty; its dashes are stripped, so ab-12-cd becomes ab12cd.
        if (!PackageUtils.isFirstInstalled()) {
            String deviceId = DeviceInfo.getDeviceId(AppGlobals.app);
            if (!TextUtils.isEmpty(deviceId)) {
                builder.addHeader("deviceId", deviceId.replace("-", ""));
            }
        }
        // deviceType and apiVersion are fixed strings here, not read from the device or package.
        builder.addHeader("deviceType", "2");
        builder.addHeader("deviceBrand", safe(DeviceInfo.getBrand()));
        builder.addHeader("deviceName", safe(DeviceInfo.getDeviceName()));
        builder.addHeader("apiVersion", "417");
        builder.addHeader("appOsVersion", safe(DeviceInfo.getOsVersion()));
        builder.addHeader("appVersionCode", "" + PackageUtils.getVersionCode(AppGlobals.context));
        builder.addHeader("appVersionName", safe(PackageUtils.getVersionName(AppGlobals.context)));
        builder.addHeader("appPackage", safe(PackageUtils.getPackageName()));
        builder.addHeader("channel", safe(PackageUtils.getMetaDataValue("UMENG_CHANNEL")));
        return chain.proceed(builder.build());
    }

    /** OkHttp refuses null header values. */
    private static String safe(String value) {
        return value == null ? "" : value;
    }
}
