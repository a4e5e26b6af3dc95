/*
 * Picks the base address for requests. A URL saved through saveHttpUrl wins; otherwise the
 * environment number chooses one of the HttpUrlConfig addresses. Both saved values live in
 * CacheStore.
 */
package com.eltalin.base.network.config;

import android.text.TextUtils;

import com.eltalin.base.network.NetLayer;

import app.util.CacheStore;

public class HttpUrlManager {
//    当前环境
    public static int getEnvironment(){
        //TODO 目前为正式环境
        return 0;
    }
//    保存环境
//    0--正式环境，1--测试环境，2--发布环境，3--开发环境
    public static void saveEnvironment(int environment){
        CacheStore.getInstance().put("system_environment",environment);
    }
//    获取基础地址
    public static String getAppHttpUrl(){
        String httpUrl = CacheStore.getInstance().get("system_http_url","");
        // TextUtils.isEmpty is true for null or "", so saving an empty URL brings back the
        // environment choice.
        if (!TextUtils.isEmpty(httpUrl)){
            return httpUrl;
        }

        // getEnvironment returns a fixed 0, so this picks NORMAL_URL. Numbers outside 0 to 3 fall
        // through to the same default below.
        switch (getEnvironment()){
            case 0:
                return HttpUrlConfig.NORMAL_URL;
            case 1:
                return HttpUrlConfig.TEST_URL;
            case 2:
                return HttpUrlConfig.RELEASE_URL;
            case 3:
                return HttpUrlConfig.DEV_URL;
        }
        return HttpUrlConfig.NORMAL_URL;
    }

    public static void saveHttpUrl(String httpUrl){
        CacheStore.getInstance().put("system_http_url",httpUrl);
        // The URL is stored before NetLayer.changUrl runs, so a getAppHttpUrl call made during
        // that call can see the new value.
        NetLayer.getInstance().changUrl();
    }
}
