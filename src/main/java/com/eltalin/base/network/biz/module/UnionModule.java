/*
 * Client-side entry points for union and family requests. Each public method turns its arguments
 * into a RequestBody or plain values and asks the service from
 * NetLayer.getInstance().getUnionService() for the matching call. It then hands that call, the
 * caller's Subscriber and a path string to the inherited toSubscribe2Filter. JSON-based methods
 * share the private returnJson helper, which leaves body building to the inherited getRequestBody.
 * No fields are held, so the methods can be called in any order, and results reach the caller only
 * through the Subscriber passed in.
 */
package com.eltalin.base.network.biz.module;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BaseModule;

import okhttp3.RequestBody;

import java.util.Map;

import rx.Subscriber;

/**
 * Stateless subclass: every method fetches the service afresh and forwards to BaseModule's
 * toSubscribe2Filter, with a path under api/society for unions or api/family for families.
 */
public class UnionModule extends BaseModule {

    //创建联盟
    public void createUnion(JSONObject params, Subscriber callback) {
        // JSON params go through returnJson, so a change to body building there affects union
        // creation along with every other JSON-based call in this class.
        RequestBody body = returnJson(params);
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().unionCreate(body), callback, "api/society/apply");
    }

    //获取全部联盟
    public void getAllUnion(JSONObject params, Subscriber callback) {
        RequestBody body = returnJson(params);
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().allUnion(body), callback, "api/society/list");
    }

    //查询联盟
    public void unionSearch(Map<String, Object> datas, Subscriber callback) {
        // Unlike its neighbours, search passes the Map straight to the service method with no
        // RequestBody, so the service method decides how those entries are sent.
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().unionSearch(datas), callback, "api/society/search");
    }

    //获取我的联盟状态
    public void getMineUnionStatus(Subscriber callback) {
        // The status call takes no input, yet an empty JSONObject is still built so a body is
        // sent. It goes to getRequestBody directly rather than through returnJson.
        JSONObject params = new JSONObject();
        RequestBody body = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().mineUnionStatus(body), callback, "api/society/user");
    }

    //获取我的联盟成员
    public void getMineUnionMember(JSONObject params, Subscriber callback) {
        RequestBody body = returnJson(params);
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().mineUnion(body), callback, "api/society/userList");
    }

    //获取联盟申请详情
    public void unionApplyDetail(JSONObject params, Subscriber callback) {
        RequestBody body = returnJson(params);
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().unionApplyDetail(body), callback, "api/society/applyDetail");
    }

    //设置成员角色
    public void unionSetRole(JSONObject params, Subscriber callback) {
        RequestBody body = returnJson(params);
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().setRole(body), callback, "api/society/setRole");
    }

    //设置返回的request参数
    private RequestBody returnJson(JSONObject params) {
        Gson gson = new Gson();
        gson.toJson(params);
        // The returned body is whatever the inherited getRequestBody builds from the same params
        // object; createUnion, editFamilyInfo and the other JSON-based methods all depend on this.
        return getRequestBody(params);
    }

    //退出联盟
    public void quitUnion(JSONObject params, Subscriber callback) {
        RequestBody body = returnJson(params);
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().unionQuit(body), callback, "api/society/exit");
    }

    //处理申请
    public void unionDisposeJoin(JSONObject params, Subscriber callback) {
        RequestBody body = returnJson(params);
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().disposeJoin(body), callback, "api/society/disposeJoin");
    }

    //获取联盟基本信息
    public void getUnionBaseInfo(JSONObject params, Subscriber callback) {
        RequestBody body = returnJson(params);
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().unionBaseInfo(body), callback, "api/society/info");
    }

    /**
     * 创建家族
     *
     * @param params
     */
    public void createFamily(JSONObject params, Subscriber callback) {
        RequestBody body = returnJson(params);
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().familyCreate(body), callback, "api/family/create");
    }

    /**
     * 申请加入某个家族
     *
     * @param familyId
     * @param callback
     */
    public void applyJoinFamily(String familyId, Subscriber callback) {
        // Most family endpoints take plain ids and numbers and forward them unchanged to the
        // service method. Only createFamily, editFamilyInfo and editFamilyUserInfo build a
        // RequestBody.
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().applyJoinFamily(familyId), callback, "api/family/applyJoinFamily");
    }

    /**
     * 审核加入家族的申请
     *
     * @param applyId
     * @param passOrReject
     * @param callback
     */
    public void reviewApplicationJoinFamily(int applyId, String passOrReject, Subscriber callback) {
        // applyId stays an int and passOrReject a String, and neither is checked here, so the
        // service method receives exactly what the caller passes.
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().reviewApplicationJoinFamily(applyId, passOrReject), callback, "api/family/reviewApplicationJoinFamily");
    }

    /**
     * 设置成员权限
     *
     * @param userId
     * @param callback
     */
    public void setMemberPermissions(int role, String userId, Subscriber callback) {
        // role comes first in both this signature and the service call, although the javadoc lists
        // only userId.
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().setMemberPermissions(role, userId), callback, "api/family/setMemberPermissions");
    }

    /**
     * 邀请某人加入某家族
     *
     * @param familyId
     * @param beInvitedUserId
     * @param callback
     */
    public void inviteToJoinTheFamily(String familyId, String beInvitedUserId, Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().inviteToJoinTheFamily(familyId, beInvitedUserId), callback, "api/family/inviteToJoinTheFamily");
    }

    /**
     * 退出家族
     *
     * @param animalId
     * @param familyId
     * @param callback
     */
    public void quitTheFamily(String animalId, String familyId, Subscriber callback) {
        // animalId and familyId reach the service method in the same order as they appear in this
        // signature.
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().quitTheFamily(animalId, familyId), callback, "api/family/quitTheFamily");
    }

    /**
     * 获取家族列表
     *
     * @param page
     * @param size
     * @param callback
     */
    public void familyList(int page, int size, String sortWay, int orderType, Subscriber callback) {
        // The order changes here: the service method takes orderType before sortWay, so
        // familyList(1, 20, "hot", 2) calls familyList(1, 20, 2, "hot"). Keep both orders in mind
        // when editing either signature.
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().familyList(page, size, orderType, sortWay), callback, "api/family/familyList");
    }

    /**
     * 获取家族详情
     *
     * @param familyId
     * @param callback
     */
    public void familyDetails(String familyId, Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().familyDetails(familyId), callback, "api/family/familyDetails");
    }

    /**
     * 编辑家族资料
     *
     * @param params
     * @param callback
     */
    public void editFamilyInfo(JSONObject params, Subscriber callback) {
        RequestBody body = returnJson(params);
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().editFamilyInfo(body), callback, "api/family/editFamilyInfo");
    }

    /**
     * 游客加入某家族
     *
     * @param familyId
     * @param callback
     */
    public void visitorsJoin(String familyId, Subscriber callback) {
        // Visitor join takes only familyId, and no member id is added to it here.
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().visitorsJoin(familyId), callback, "api/family/visitorsJoin");
    }

    /**
     * 游客退出家族
     *
     * @param familyId
     * @param callback
     */
    public void touristQuitTheFamily(String familyId, Subscriber callback) {
        // Tourist quit mirrors visitorsJoin: only familyId goes to the service method.
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().touristQuitTheFamily(familyId), callback, "api/family/touristQuitTheFamily");
    }

    /**
     * 家族成员列表
     *
     * @param page
     * @param size
     * @param familyId
     * @param callback
     */
    public void familyMemberList(String familyId, int page, int size, int useId, int role, String inputName, Subscriber callback) {
        // All six values are forwarded in declaration order. useId and role stay ints, and
        // inputName is passed as given, including null.
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().familyMemberList(familyId, page, size, useId, role, inputName), callback, "api/family/familyMemberList");
    }

    /**
     * 编辑家族成员资料
     *
     * @param memberInfo
     * @param callback
     */
    public void editFamilyUserInfo(JSONObject memberInfo, Subscriber callback) {
        // Member info goes through returnJson like the other edit calls, so its body is built the
        // same way as editFamilyInfo's.
        RequestBody requestBody = returnJson(memberInfo);
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().editFamilyUserInfo(requestBody), callback, "api/family/editFamilyUserInfo");
    }

    /**
     * 申请加入家族列表
     *
     * @param page
     * @param size
     * @param callback
     */
    public void applyToJoinTheList(int page, int size, Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().applyToJoinTheList(page, size), callback, "api/family/applyToJoinTheList");
    }

    /**
     * 每日签到
     *
     * @param callback
     */
    public void dailyCheckIn(Subscriber callback) {
        // Takes no arguments, so the service call carries no client data from this method.
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().dailyCheckIn(), callback, "api/family/dailyCheckIn");
    }

    /**
     * 获取家族广场tab分类
     *
     * @param callback
     */
    public void getFamilySquareTabConfig(Subscriber callback) {
        // The method name, the service method getFamilyTabConfig and the path familyListSortType
        // all differ, so trace this call by its path string.
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().getFamilyTabConfig(), callback, "api/family/familyListSortType");
    }

    /**
     * 获取自己简单的家族信息
     *
     * @param familyId
     * @param callback
     */
    public void getMySimpleFamilyInfo(String familyId, Subscriber callback) {
        // familyId is forwarded unchanged, and the response is delivered only through callback.
        toSubscribe2Filter(NetLayer.getInstance().getUnionService().getMySimpleFamilyInfo(familyId), callback, "api/family/getMySimpleFamilyInfo");
    }

}
