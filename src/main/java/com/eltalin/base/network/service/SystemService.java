/*
 * Declares the Retrofit endpoints for app-wide configuration, general settings, online status and
 * debug reporting. Each call returns an RxJava 1 Observable of the server's HttpResponse wrapper,
 * typed with a payload entity where one is expected. POST bodies arrive as prebuilt RequestBody
 * objects, so serialization happens at the call site.
 */
package com.eltalin.base.network.service;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.base.network.entity.sysconfig.GeneralSetEntity;
import com.eltalin.base.network.entity.sysconfig.SystemConfigBefore;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.base.network.entity.sysconfig.SystemConfigHide;
import com.eltalin.network.response.HttpResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import rx.Observable;

public interface SystemService {

    @GET("api/sys/getSysConfig")
    Observable<HttpResponse<SystemConfigEntity>> getSysConfig();


    @GET("api/sys/getLoginBeforeConfig")
    Observable<HttpResponse<SystemConfigBefore>> getSysConfigBefore();

    /**
     * Sends the status as the onlineStatus query parameter on a GET. The raw HttpResponse carries
     * no typed payload.
     */
    @GET("api/sys/uploadUserOnlineStatus")
    Observable<HttpResponse> uploadUserOnlineStatus(@Query("onlineStatus") int onlineStatus);

    @POST("api/set/modifyGeneralSettings")
    Observable<HttpResponse> modifyGeneralSettings(@Body RequestBody body);

    @GET("api/set/getGeneralSettings")
    Observable<HttpResponse<GeneralSetEntity>> getGeneralSettings();

    @POST("api/user/updateLastTime")
    Observable<HttpResponse> updateLastTime(@Body RequestBody body);


    @GET("api/app/getAppTextConfig")
    Observable<HttpResponse<AppTextMapEntity>> getAppTextConfig();

    @GET("api/app/hide")
    Observable<HttpResponse<List<SystemConfigHide>>> getSystemHide();

    /**
     * The payload stays an untyped fastjson JSONObject, so callers read its keys themselves.
     */
    @GET("api/sys/loadAppSysConfig")
    Observable<HttpResponse<JSONObject>> loadAppSysConfig();


    @GET("api/sys/getQiniuToken")
    Observable<HttpResponse<String>> getQiniuToken();


    /**
     * The debug endpoints take caller-built bodies and return untyped responses.
     */
    @POST("api/debug/fps")
    Observable<HttpResponse> reportFps(@Body RequestBody body);

    @POST("api/debug/evilMethod")
    Observable<HttpResponse> reportEvilMethod(@Body RequestBody body);

    @POST("api/debug/callLogReporting")
    Observable<HttpResponse> reportCallLog(@Body RequestBody body);
}
