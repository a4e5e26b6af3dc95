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

import ij.f0_2;

import il.a;
import il.f_2;
import il.o_2;
import il.t_2;
import il.u_2;

import java.util.List;
import java.util.Map;

import jl.d_2;

/**
 * Guild (society) and family endpoints. Query keys are sent exactly as written and must match the
 * server. That includes the spellings targerUid and targerId, which differ from targetUid in
 * reviewApplicationJoinFamily. setRole sits under api/society even though it is listed with the
 * family calls.
 */
public interface UnionService {

    /**
     * The guild list is requested with a body rather than query parameters. Each entry is the same
     * UnionBean type that unionBaseInfo returns singly.
     */
    @o_2("api/society/list")
    d_2<HttpResponse<List<UnionBean>>> allUnion(@a f0_2 body);

    /**
     * Every map entry becomes a query parameter, so the caller's map alone decides the search
     * filters. An empty map sends none.
     */
    @f_2("api/society/search")
    d_2<HttpResponse<UnionBaseBean>> unionSearch(@u_2 Map<String, Object> params);

    /**
     * Takes the guild identity in the body and returns a single UnionBean, the type also used for
     * list entries in allUnion and mineUnion.
     */
    @o_2("api/society/info")
    d_2<HttpResponse<UnionBean>> unionBaseInfo(@a f0_2 body);

    // 公会申请
    @o_2("api/society/apply")
    d_2<HttpResponse<Object>> unionCreate(@a f0_2 body);

    // 公会申请详情
    @o_2("api/society/applyDetail")
    d_2<HttpResponse<ApplyUnionBean>> unionApplyDetail(@a f0_2 body);

    //我的公会
    @o_2("api/society/userList")
    d_2<HttpResponse<List<UnionBean>>> mineUnion(@a f0_2 body);


    //我的公会状态
    @o_2("api/society/user")
    d_2<HttpResponse<ApplyUnionBean>> mineUnionStatus(@a f0_2 body);

    //退出公会
    @o_2("api/society/exit")
    d_2<HttpResponse> unionQuit(@a f0_2 body);

    //审核入会申请
    @o_2("api/society/disposeJoin")
    d_2<HttpResponse<Object>> disposeJoin(@a f0_2 body);

    // 家族创建
    @o_2("api/family/create")
    d_2<HttpResponse<FamilyDetailBean>> familyCreate(@a f0_2 body);

    // 编辑家族信息
    @o_2("api/family/editFamilyInfo")
    d_2<HttpResponse<Object>> editFamilyInfo(@a f0_2 body);

    // 编辑家族成员信息
    @o_2("api/family/editFamilyUserInfo")
    d_2<HttpResponse<Object>> editFamilyUserInfo(@a f0_2 body);

    // 我的家族信息
    @f_2("api/family/getMySimpleFamilyInfo")
    d_2<HttpResponse<FamilyDetailBean>> getMySimpleFamilyInfo(@t_2("targerUid") String targerUid);

    // 申请加入列表
    @f_2("api/family/applyToJoinTheList")
    d_2<HttpResponse<ApplyToJoinTheListBean>> applyToJoinTheList(@t_2("page") int page, @t_2("size") int size);

    // 设置成员权限
    @f_2("api/family/setMemberPermissions")
    d_2<HttpResponse<Object>> setMemberPermissions(@t_2("competence") int competence, @t_2("targerUid") String targerUid);

    // 退出家族
    @f_2("api/family/quitTheFamily")
    d_2<HttpResponse<Object>> quitTheFamily(@t_2("familyId") String familyId, @t_2("targerUid") String targerUid);

    // 退出家族(游客)
    @f_2("api/family/touristQuitTheFamily")
    d_2<HttpResponse<Object>> touristQuitTheFamily(@t_2("familyId") String familyId);

    // 审核申请入会
    @f_2("api/family/reviewApplicationJoinFamily")
    d_2<HttpResponse<Object>> reviewApplicationJoinFamily(@t_2("audit") int audit, @t_2("targetUid") String targetUid);

    // 家族（部落）列表排序方式
    @f_2("api/family/familyListSortType")
    d_2<HttpResponse<List<FamilySquareTabConfig>>> getFamilyTabConfig();

    // 家族（部落）列表
    @f_2("api/family/familyList")
    d_2<HttpResponse<FamilyListBean>> familyList(
            @t_2("page") int page,
            @t_2("size") int size,
            @t_2("sortType") int sortType,
            @t_2("keyword") String keyword);

    // 申请加入部落
    @f_2("api/family/applyJoinFamily")
    d_2<HttpResponse> applyJoinFamily(@t_2("familyId") String familyId);

    // 游客加入
    @f_2("api/family/visitorsJoin")
    d_2<HttpResponse<Object>> visitorsJoin(@t_2("familyId") String familyId);

    // 家族详情
    @f_2("api/family/familyDetails")
    d_2<HttpResponse<FamilyDetailBean>> familyDetails(@t_2("familyId") String familyId);

    // 部落成员列表
    @f_2("api/family/familyMemberList")
    d_2<HttpResponse<List<FamilyMemberBean>>> familyMemberList(
            @t_2("familyId") String familyId,
            @t_2("page") int page,
            @t_2("size") int size,
            @t_2("type") int type,
            @t_2("useType") int useType,
            @t_2("keyword") String keyword);

    // 设置角色
    @o_2("api/society/setRole")
    d_2<HttpResponse<Object>> setRole(@a f0_2 body);


    // 家族签到
    @f_2("api/family/dailyCheckIn")
    d_2<HttpResponse<Object>> dailyCheckIn();

    // 邀请加入家族
    @f_2("api/family/inviteToJoinTheFamily")
    d_2<HttpResponse<Object>> inviteToJoinTheFamily(@t_2("targerId") String targerId, @t_2("familyId") String familyId);

}
