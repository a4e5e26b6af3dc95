/*
 * Declares the Retrofit endpoints for paid voice and video calls: price and switch lookups, order
 * creation, charging at call start, hang-up, call records, evaluations, speed-dating matches and a
 * login token. Each method turns one HTTP request into an RxJava 1 Observable of HttpResponse, and
 * the request is sent only when that Observable is subscribed, once per subscription. POST methods
 * take a caller-built RequestBody, so the body's encoding and fields are decided where it is
 * built.
 */
package com.eltalin.base.network.service;

import com.eltalin.base.network.entity.call.CallCharging;
import com.eltalin.base.network.entity.call.CallMatchEntity;
import com.eltalin.base.network.entity.call.CallOrderCreate;
import com.eltalin.base.network.entity.call.CallRecord;
import com.eltalin.base.network.entity.call.EvaluateReason;
import com.eltalin.base.network.entity.call.FemaleCallInAnswerBean;
import com.eltalin.base.network.entity.call.RefuelBackEntity;
import com.eltalin.base.network.entity.call.SayuCallPriceiOS;
import com.eltalin.base.network.entity.call.YXTokenBean;
import com.eltalin.network.response.HttpResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 打电话相关业务service
 */
public interface CallService {


    // 通话计费
    @POST("api/chat/call/start")
    Observable<HttpResponse<CallCharging>> callTimePrice(@Body RequestBody params);

    // 创建订单
    @POST("api/chat/call/create")
    Observable<HttpResponse<CallOrderCreate>> callOrderCreate(@Body RequestBody params);

    // 获取通话记录列表
    @GET("api/chat/call/getCallRecordList")
    Observable<HttpResponse<List<CallRecord>>> getCallRecordList(@Query("page") int page, @Query("size") int size);

    // 获取通话价格信息
    @GET("api/chat/call/getPriceIos")
    Observable<HttpResponse<SayuCallPriceiOS>> getCallPriceInfo4iOS(@Query("targetUid") String toUid);
    /**
     * Same path as the overload above, plus the type query. Retrofit drops a query whose value is
     * null, so a null callType sends exactly the same request as the one-argument form.
     */
    @GET("api/chat/call/getPriceIos")
    Observable<HttpResponse<SayuCallPriceiOS>> getCallPriceInfo4iOS(@Query("targetUid") String toUid, @Query("type") String callType);

    /**
     * 获取通话开关
     */
    @GET("api/chat/call/getHomeCallSwitch")
    Observable<HttpResponse<SayuCallPriceiOS>> getCallState(@Query("targetUid") String targetUid);

    /**
     * 提交通话评价
     */
    @POST("api/chat/call/callEvaluationReason")
    Observable<HttpResponse<Object>> postEvaluateReason(@Body RequestBody params);

    /**
     * 获取通话评价理由
     */
    @GET("api/chat/call/callEvaluationOptions")
    Observable<HttpResponse<List<EvaluateReason>>> getEvaluateReason(@Query("type") int type, @Query("oid") String customType);


    @GET("api/chat/call/getRefuelBack")
    Observable<HttpResponse<RefuelBackEntity>> getRefuelBack();

    /**
     * Relative path, so Retrofit appends it to the base URL's path. videoSpeedDating below starts
     * with a slash, so it is resolved from the host root instead.
     */
    @GET("api/chat/call/voiceSpeedDating")
    Observable<HttpResponse<CallMatchEntity>> getVoiceSpeedDating();

    /**
     * With a base URL ending in /v1/, this reaches /api/chat/call/videoSpeedDating while the voice
     * call above reaches /v1/api/chat/call/voiceSpeedDating. The two agree only when the base URL
     * has no path of its own.
     */
    @GET("/api/chat/call/videoSpeedDating")
    Observable<HttpResponse<CallMatchEntity>> videoSpeedDating();

    /**
     * Raw HttpResponse: no payload type is declared, so the converter is given nothing to map the
     * reply's data into.
     */
    @POST("api/chat/call/impression/hangup")
    Observable<HttpResponse> requestFirstImpressionChange(@Body RequestBody params) ;

    @POST("api/chat/call/hangup")
    Observable<HttpResponse<Object>> submitCallHangUp(@Body RequestBody body);

    // 获取云信二次登录
    @POST("api/netease/token")
    Observable<HttpResponse<YXTokenBean>> getYXLoginToken();

    // 随机匹配
    @GET("api/chat/call/matchVoiceSpeedDating")
    Observable<HttpResponse> matchVoiceSpeedDating(@Query("type")String type,@Query("jgStr")String jg);

    // 来电接听匹配
    @POST("api/chat/call/match/voice2025")
    Observable<HttpResponse<FemaleCallInAnswerBean>> femaleCallInAnswer(@Body RequestBody callTimePrice);

    // 视频速配匹配
    @GET("/api/chat/call/matchVideoSpeedDating")
    Observable<HttpResponse> matchVideoSpeedDating(@QueryMap Map<String, Object> param);

    /**
     * 删除通话记录
     */
    @POST("api/chat/call/deleteCallRecord")
    Observable<HttpResponse> deleteCallRecord(@Body RequestBody body);
}
