/*
 * Declares Retrofit requests for skill certification and pricing: user and skill review status,
 * certification lists, applications, price and visibility edits, online status, balance and
 * profile edits. @Query arguments become URL parameters and @Body RequestBody values go out as
 * built. Each result is an RxJava 1 Observable of HttpResponse, and the methods keep no state and
 * need no call order.
 */
package com.eltalin.base.network.service;

import com.eltalin.base.network.entity.mine.skill.CertifyList;
import com.eltalin.base.network.entity.mine.skill.SkillApplyingEntity;
import com.eltalin.base.network.entity.mine.skill.SkillReviewDetail;
import com.eltalin.base.network.entity.mine.skill.TodayStatisticsBean;
import com.eltalin.base.network.entity.mine.skill.UserInfoApproveBean;
import com.eltalin.base.network.entity.play.BalanceEntity;
import com.eltalin.network.response.HttpResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface SkillService {

    @GET("api/user/info/getUserInfoApprove")
    Observable<HttpResponse<UserInfoApproveBean>> getUserInfoApprove();

    @GET("api/skill/reviewDetails")
    Observable<HttpResponse<SkillReviewDetail>> reviewDetails(@Query("categoryId") String categoryId);

    @GET("api/skill/getCertifyList")
    Observable<HttpResponse<CertifyList>> getCertifyList();

    @POST("api/sayu/applySayu")
    Observable<HttpResponse<Object>> applySayu(@Body RequestBody body);

    /**
     * isNew and type are boxed Integers, so passing null leaves that parameter out of the URL. For
     * example, getKillList(1, null) requests api/skill/getReview?isNew=1.
     */
    @GET("api/skill/getReview")
    Observable<HttpResponse<SkillApplyingEntity>> getKillList(@Query("isNew") Integer isNew, @Query("type") Integer type);

    @GET("api/skill/todayStatistics")
    Observable<HttpResponse<TodayStatisticsBean>> todayStatistics();

    /**
     * Posts to api/skill/editSkillPrice. setPrice below uses the separate api/skill/setPrice path
     * with the same body and result types.
     */
    @POST("api/skill/editSkillPrice")
    Observable<HttpResponse<Object>> setKillPrice(@Body RequestBody body);

    @POST("api/skill/setPrice")
    Observable<HttpResponse<Object>> setPrice(@Body RequestBody body);

    @POST("api/skill/reviewSkill")
    Observable<HttpResponse<Object>> reviewSkill(@Body RequestBody body);

    @GET("api/skillOrder/getUserBalance")
    Observable<HttpResponse<BalanceEntity>> getUserBalance();

    @POST("api/skill/editSkillShowStatus")
    Observable<HttpResponse<Object>> editSkillShowStatus(@Body RequestBody body);

    @POST("api/skill/setOnline")
    Observable<HttpResponse<Object>> setOnline(@Body RequestBody body);

    /**
     * Sends profile edits on a user-info path even though it sits in this interface, taking a
     * caller-built body and returning an untyped Object payload.
     */
    @POST("api/user/info/editUserInfo")
    Observable<HttpResponse<Object>> editUserInfo(@Body RequestBody body);
}
