package com.eltalin.base.network.service;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.base.network.entity.sysconfig.GeneralSetEntity;
import com.eltalin.base.network.entity.sysconfig.SystemConfigBefore;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.base.network.entity.sysconfig.SystemConfigHide;
import com.eltalin.network.response.HttpResponse;

import ij.f0_2;

import il.a;
import il.f_2;
import il.o_2;
import il.t_2;

import java.util.List;

import jl.d_2;

/**
 * Endpoints for app-wide configuration, settings and diagnostics reporting. Calls declared with a
 * raw HttpResponse have no typed result data.
 */
public interface SystemService {

    @f_2("api/sys/getSysConfig")
    d_2<HttpResponse<SystemConfigEntity>> getSysConfig();


    /**
     * The path is getLoginBeforeConfig, so this config is fetched under that name and returns
     * SystemConfigBefore.
     */
    @f_2("api/sys/getLoginBeforeConfig")
    d_2<HttpResponse<SystemConfigBefore>> getSysConfigBefore();

    @f_2("api/sys/uploadUserOnlineStatus")
    d_2<HttpResponse> uploadUserOnlineStatus(@t_2("onlineStatus") int onlineStatus);

    @o_2("api/set/modifyGeneralSettings")
    d_2<HttpResponse> modifyGeneralSettings(@a f0_2 body);

    @f_2("api/set/getGeneralSettings")
    d_2<HttpResponse<GeneralSetEntity>> getGeneralSettings();

    @o_2("api/user/updateLastTime")
    d_2<HttpResponse> updateLastTime(@a f0_2 body);


    @f_2("api/app/getAppTextConfig")
    d_2<HttpResponse<AppTextMapEntity>> getAppTextConfig();

    @f_2("api/app/hide")
    d_2<HttpResponse<List<SystemConfigHide>>> getSystemHide();

    /**
     * The payload stays a raw JSONObject, so callers read keys by name with no compile-time check.
     */
    @f_2("api/sys/loadAppSysConfig")
    d_2<HttpResponse<JSONObject>> loadAppSysConfig();


    @f_2("api/sys/getQiniuToken")
    d_2<HttpResponse<String>> getQiniuToken();


    @o_2("api/debug/fps")
    d_2<HttpResponse> reportFps(@a f0_2 body);

    @o_2("api/debug/evilMethod")
    d_2<HttpResponse> reportEvilMethod(@a f0_2 body);

    @o_2("api/debug/callLogReporting")
    d_2<HttpResponse> reportCallLog(@a f0_2 body);
}
