/*
 * Declares the Retrofit endpoints for two group features: api/society routes for unions and
 * api/family routes for families. Each returns an RxJava 1 Observable of the server's HttpResponse
 * wrapper. The society calls mostly POST a caller-built RequestBody. The family calls mostly pass
 * plain values as query parameters on GET, even for state-changing actions such as quitting,
 * reviewing applications or setting permissions. Paged calls take page and size together. Query
 * names such as targerUid and targerId are sent exactly as written, so renaming one changes the
 * request the server receives.
 */
package com.eltalin.base.network.service;

import com.eltalin.base.network.entity.chatroom.FamilySquareTabConfig;
import com.eltalin.base.network.entity.mine.family.ApplyToJoinTheListBean;
import com.eltalin.base.network.entity.mine.family.FamilyDetailBean;
import com.eltalin.base.network.entity.mine.family.FamilyListBean;
import com.eltalin.base.network.entity.mine.family.FamilyMemberBean;
import com.eltalin.base.network.entity.mine.union.ApplyUnionBean;
import com.eltalin.base.network.entity.mine.union.UnionBaseBean;
import com.eltalin.base.network.entity.mine.union.UnionBean;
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
 * Payload typing varies by call. Some return HttpResponse<Object>, some a raw HttpResponse, and
 * the rest a bean or a List of beans. Callers of the first two kinds get no typed data and should
 * rely only on the wrapper.
 */
public interface UnionService {

    /**
     * Lists unions from a POST body rather than query parameters. Any filter or paging values must
     * travel inside the body the caller builds, and the payload is a plain List of UnionBean.
     */
    @POST("api/society/list")
    Observable<HttpResponse<List<UnionBean>>> allUnion(@Body RequestBody body);

    /**
     * Each map entry becomes one query parameter, using its key and the value's string form.
     * Retrofit rejects a null key or value in the map when the request is built. Results arrive
     * wrapped in UnionBaseBean rather than as a list.
     */
    @GET("api/society/search")
    Observable<HttpResponse<UnionBaseBean>> unionSearch(@QueryMap Map<String, Object> params);

    /**
     * Fetches one union's details by POST. The union is identified inside the body, not in the
     * path or query.
     */
    @POST("api/society/info")
    Observable<HttpResponse<UnionBean>> unionBaseInfo(@Body RequestBody body);

    // 公会申请
    @POST("api/society/apply")
    Observable<HttpResponse<Object>> unionCreate(@Body RequestBody body);

    // 公会申请详情
    @POST("api/society/applyDetail")
    Observable<HttpResponse<ApplyUnionBean>> unionApplyDetail(@Body RequestBody body);

    //我的公会
    @POST("api/society/userList")
    Observable<HttpResponse<List<UnionBean>>> mineUnion(@Body RequestBody body);


    //我的公会状态
    @POST("api/society/user")
    Observable<HttpResponse<ApplyUnionBean>> mineUnionStatus(@Body RequestBody body);

    //退出公会
    @POST("api/society/exit")
    Observable<HttpResponse> unionQuit(@Body RequestBody body);

    //审核入会申请
    @POST("api/society/disposeJoin")
    Observable<HttpResponse<Object>> disposeJoin(@Body RequestBody body);

    // 家族创建
    @POST("api/family/create")
    Observable<HttpResponse<FamilyDetailBean>> familyCreate(@Body RequestBody body);

    // 编辑家族信息
    @POST("api/family/editFamilyInfo")
    Observable<HttpResponse<Object>> editFamilyInfo(@Body RequestBody body);

    // 编辑家族成员信息
    @POST("api/family/editFamilyUserInfo")
    Observable<HttpResponse<Object>> editFamilyUserInfo(@Body RequestBody body);

    // 我的家族信息
    @GET("api/family/getMySimpleFamilyInfo")
    Observable<HttpResponse<FamilyDetailBean>> getMySimpleFamilyInfo(@Query("targerUid") String targerUid);

    // 申请加入列表
    @GET("api/family/applyToJoinTheList")
    Observable<HttpResponse<ApplyToJoinTheListBean>> applyToJoinTheList(@Query("page") int page, @Query("size") int size);

    // 设置成员权限
    @GET("api/family/setMemberPermissions")
    Observable<HttpResponse<Object>> setMemberPermissions(@Query("competence") int competence, @Query("targerUid") String targerUid);

    // 退出家族
    @GET("api/family/quitTheFamily")
    Observable<HttpResponse<Object>> quitTheFamily(@Query("familyId") String familyId, @Query("targerUid") String targerUid);

    // 退出家族(游客)
    @GET("api/family/touristQuitTheFamily")
    Observable<HttpResponse<Object>> touristQuitTheFamily(@Query("familyId") String familyId);

    // 审核申请入会
    @GET("api/family/reviewApplicationJoinFamily")
    Observable<HttpResponse<Object>> reviewApplicationJoinFamily(@Query("audit") int audit, @Query("targetUid") String targetUid);

    // 家族（部落）列表排序方式
    @GET("api/family/familyListSortType")
    Observable<HttpResponse<List<FamilySquareTabConfig>>> getFamilyTabConfig();

    // 家族（部落）列表
    @GET("api/family/familyList")
    Observable<HttpResponse<FamilyListBean>> familyList(
            @Query("page") int page,
            @Query("size") int size,
            @Query("sortType") int sortType,
            @Query("keyword") String keyword);

    // 申请加入部落
    @GET("api/family/applyJoinFamily")
    Observable<HttpResponse> applyJoinFamily(@Query("familyId") String familyId);

    // 游客加入
    @GET("api/family/visitorsJoin")
    Observable<HttpResponse<Object>> visitorsJoin(@Query("familyId") String familyId);

    // 家族详情
    @GET("api/family/familyDetails")
    Observable<HttpResponse<FamilyDetailBean>> familyDetails(@Query("familyId") String familyId);

    // 部落成员列表
    @GET("api/family/familyMemberList")
    Observable<HttpResponse<List<FamilyMemberBean>>> familyMemberList(
            @Query("familyId") String familyId,
            @Query("page") int page,
            @Query("size") int size,
            @Query("type") int type,
            @Query("useType") int useType,
            @Query("keyword") String keyword);

    // 设置角色
    @POST("api/society/setRole")
    Observable<HttpResponse<Object>> setRole(@Body RequestBody body);


    // 家族签到
    @GET("api/family/dailyCheckIn")
    Observable<HttpResponse<Object>> dailyCheckIn();

    // 邀请加入家族
    @GET("api/family/inviteToJoinTheFamily")
    Observable<HttpResponse<Object>> inviteToJoinTheFamily(@Query("targerId") String targerId, @Query("familyId") String familyId);

}
