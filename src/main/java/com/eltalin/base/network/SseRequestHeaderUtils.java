/*
 * Builds an OkHttp request for a server-sent event stream at the given URL. It adds the login
 * token along with device and app headers, the same kind of identifying data the header
 * interceptor supplies to normal calls.
 */
package com.eltalin.base.network;

import com.eltalin.base.UserCache;

import app.config.AppGlobals;

import app.util.DeviceInfo;
import app.util.PackageUtils;

import okhttp3.Request;

public class SseRequestHeaderUtils {


    public static Request getSseRequest(String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        String apiToken = UserCache.getLoginToken();

        // Asks the server to respond with a text/event-stream body.
        builder.addHeader("Accept", "text/event-stream");
        builder.addHeader("apiToken", apiToken);
        // The oaid header is always sent, with an empty value.
        builder.addHeader("oaid", "");

        // The device ID is left out on a first install. When present, its hyphens are removed.
        if (!PackageUtils.isFirstInstalled()) {
            builder.addHeader("deviceId", DeviceInfo.getDeviceId(AppGlobals.app).replace("-", ""));
        }
        builder.addHeader("deviceType", "2");
        builder.addHeader("deviceBrand", DeviceInfo.getBrand());
        builder.addHeader("deviceName", DeviceInfo.getDeviceName());
        builder.addHeader("apiVersion", "417");
        builder.addHeader("appOsVersion", DeviceInfo.getOsVersion());
        builder.addHeader("appVersionCode", "" + PackageUtils.getVersionCode(AppGlobals.context));
        builder.addHeader("appVersionName", PackageUtils.getVersionName(AppGlobals.context));
        builder.addHeader("appPackage", PackageUtils.getPackageName());
        // The channel value comes from the UMENG_CHANNEL metadata entry.
        builder.addHeader("channel", PackageUtils.getMetaDataValue("UMENG_CHANNEL"));

        return builder.build();
    }
}
