/*
 * Wraps system, settings and diagnostics endpoints through
 * NetLayer.getInstance().getSystemService(). Each method builds a body from a fastjson JSONObject,
 * a pre-serialized String or plain arguments. It then passes the call to the inherited
 * toSubscribe2Filter with a path string. Most methods take the caller's Subscriber. The three
 * report methods instead create their own AresSubscriber that discards the result, so callers get
 * nothing back. No state is kept between calls.
 */
package com.eltalin.base.network.biz.module;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BaseModule;
import com.eltalin.base.network.entity.sysconfig.SystemConfigBefore;

import app.util.LogUtils;

import rx.Subscriber;

public class SystemModule extends BaseModule {


    /*****************************获取配置开始***************************************/

    public void getAppTextConfig(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSystemService().getAppTextConfig(),subscriber,"api/app/getAppTextConfig");
    }


    /**
     * 获取通用配置
     *
     * @param subscriber
     */
    public void getGeneralSettings(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSystemService().getGeneralSettings(),subscriber,"api/set/getGeneralSettings");
    }


    /**
     * 获取七牛token
     *
     * @param subscriber
     */
    public void getQiniuToken(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSystemService().getQiniuToken(),subscriber,"api/sys/getQiniuToken");
    }

    /**
     * 获取需要更新的配置信息
     *
     * @param subscriber
     */
    public void getSysConfig(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSystemService().getSysConfig(),subscriber,"api/sys/getSysConfig");
    }

    /**
     * 获取通道信息
     *
     * @param subscriber
     */
    public void getSysConfigBefore(AresSubscriber<SystemConfigBefore> subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSystemService().getSysConfigBefore(),subscriber,"api/sys/getLoginBeforeConfig");
    }




    public void getSystemHide(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSystemService().getSystemHide(),subscriber,"api/app/hide");
    }

    public void loadAppSysConfig(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSystemService().loadAppSysConfig(),subscriber,"api/sys/loadAppSysConfig");
    }

    /**
     * The parameter filed is sent under the key field, and isType is sent as a String, not a
     * number.
     */
    public void modifyGeneralSettings(String filed, String isType,Subscriber subscriber) {
        JSONObject obj = new JSONObject();
        obj.put("field", filed);
        obj.put("isType", isType);
        toSubscribe2Filter(NetLayer.getInstance().getSystemService().modifyGeneralSettings(getRequestBody(obj)),subscriber,"api/set/modifyGeneralSettings");
    }


    /**
     * 上传通话诊断 url
     *
     * @param type
     * @param url
     */
    public void reportCallLog(int type, String url) {
        JSONObject obj = new JSONObject();
        obj.put("type", type);
        obj.put("url", url);
        // No subscriber comes from the caller here. This anonymous AresSubscriber ignores the
        // response and returns false from onErrorToast, unlike the ones in reportEvilMethod and
        // reportFps, which override only onSuccess.
        toSubscribe2Filter(NetLayer.getInstance().getSystemService().reportCallLog(getRequestBody(obj)),new AresSubscriber<Object>() {

            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        },"api/debug/callLogReporting");
    }



    public void reportEvilMethod(String body){
        // body is already a serialized string, so this call uses the String form of getRequestBody
        // rather than the JSONObject form.
        toSubscribe2Filter(NetLayer.getInstance().getSystemService().reportEvilMethod(getRequestBody(body)), new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {

            }
        },"api/debug/evilMethod");
    }

    public void reportFps(String body) {
        // Follows reportEvilMethod: the String body goes through the String overload of
        // getRequestBody, and the response is discarded.
        toSubscribe2Filter(NetLayer.getInstance().getSystemService().reportFps(getRequestBody(body)), new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {

            }
        },"api/debug/fps");
    }


    /**
     * 更新顺滑在线时间
     *
     * @param lat
     * @param lon
     * @param subscriber
     */
    public void updateLastTime(double lat, double lon, String deviceId, boolean locationSwitch, Subscriber subscriber) {
        JSONObject obj = new JSONObject();
        // Only lat is tested, and lon rides along with it. Lat 0.0 with lon 116.4 sends neither
        // key, while lat 39.9 with lon 0.0 sends both.
        if (lat != 0) {
            obj.put("lat", lat);
            obj.put("lon", lon);
        }
        obj.put("shumeiDeviceId", deviceId);
        obj.put("locationSwitch", locationSwitch);
        obj.put("yiDunToken", "");
        // Logged after every key is set and before the request body is built, so the log line
        // matches the JSON that is sent, device id included.
        LogUtils.logWithObject("updateLastTime", obj.toJSONString());
        toSubscribe2Filter(NetLayer.getInstance().getSystemService().updateLastTime(getRequestBody(obj)),subscriber,"api/user/updateLastTime");
    }

    /**
     * 挂断语音通话
     *
     * @param status 	int 	进入应用 0 挂断 1
     * @param subscriber
     */
    public void uploadUserOnlineStatus(int status,Subscriber subscriber) {
        // Unlike most calls in this class, status is passed straight to the service method rather
        // than wrapped in a JSON body.
        toSubscribe2Filter(NetLayer.getInstance().getSystemService().uploadUserOnlineStatus(status),subscriber,"api/sys/uploadUserOnlineStatus");
    }
}
