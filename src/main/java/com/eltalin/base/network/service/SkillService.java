package com.eltalin.base.network.service;

import com.eltalin.base.network.entity.mine.skill.CertifyList;
import com.eltalin.base.network.entity.mine.skill.SkillApplyingEntity;
import com.eltalin.base.network.entity.mine.skill.SkillReviewDetail;
import com.eltalin.base.network.entity.mine.skill.TodayStatisticsBean;
import com.eltalin.base.network.entity.mine.skill.UserInfoApproveBean;
import com.eltalin.base.network.entity.play.BalanceEntity;
import com.eltalin.network.response.HttpResponse;

import ij.RequestBody;

import il.Body;
import il.GET;
import il.POST;
import il.Query;

import jl.FamilyMemberFragment;

/**
 * Endpoint declarations for skill review, pricing, online state and profile edits.
 */
public interface SkillService {

    @GET("api/user/info/getUserInfoApprove")
    FamilyMemberFragment<HttpResponse<UserInfoApproveBean>> getUserInfoApprove();

    @GET("api/skill/reviewDetails")
    FamilyMemberFragment<HttpResponse<SkillReviewDetail>> reviewDetails(@Query("categoryId") String categoryId);

    @GET("api/skill/getCertifyList")
    FamilyMemberFragment<HttpResponse<CertifyList>> getCertifyList();

    @POST("api/sayu/applySayu")
    FamilyMemberFragment<HttpResponse<Object>> applySayu(@Body RequestBody body);

    /**
     * isNew and type are boxed Integer rather than int as elsewhere, so callers can pass null.
     */
    @GET("api/skill/getReview")
    FamilyMemberFragment<HttpResponse<SkillApplyingEntity>> getKillList(@Query("isNew") Integer isNew, @Query("type") Integer type);

    @GET("api/skill/todayStatistics")
    FamilyMemberFragment<HttpResponse<TodayStatisticsBean>> todayStatistics();

    /**
     * Posts to editSkillPrice. setPrice uses a separate path, so the two are not aliases.
     */
    @POST("api/skill/editSkillPrice")
    FamilyMemberFragment<HttpResponse<Object>> setKillPrice(@Body RequestBody body);

    @POST("api/skill/setPrice")
    FamilyMemberFragment<HttpResponse<Object>> setPrice(@Body RequestBody body);

    @POST("api/skill/reviewSkill")
    FamilyMemberFragment<HttpResponse<Object>> reviewSkill(@Body RequestBody body);

    /**
     * The balance comes from the skillOrder path, not from the purse endpoints in MineService.
     */
    @GET("api/skillOrder/getUserBalance")
    FamilyMemberFragment<HttpResponse<BalanceEntity>> getUserBalance();

    @POST("api/skill/editSkillShowStatus")
    FamilyMemberFragment<HttpResponse<Object>> editSkillShowStatus(@Body RequestBody body);

    @POST("api/skill/setOnline")
    FamilyMemberFragment<HttpResponse<Object>> setOnline(@Body RequestBody body);

    @POST("api/user/info/editUserInfo")
    FamilyMemberFragment<HttpResponse<Object>> editUserInfo(@Body RequestBody body);
}
