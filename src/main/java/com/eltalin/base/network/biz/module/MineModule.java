/*
 * Wraps calls to the service object returned by NetLayer.getInstance().getMineService() for
 * account, wallet, payment, notice, greeting and profile features. Each method follows the same
 * path: it builds the service call, either from plain arguments or from a request body made by
 * getRequestBody from a fastjson JSONObject, Map or entity. It then hands the resulting call, the
 * caller's callback and a path string to toSubscribe2Filter from BaseModule. The three-argument
 * payMentList instead composes HttpResponsePre and goes through toSubscribe. The class keeps no
 * fields of its own, so calls can be made in any order.
 */
package com.eltalin.base.network.biz.module;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BaseModule;
import com.eltalin.base.network.entity.FirstRechargeMessageBean;
import com.eltalin.base.network.entity.IncomeEntity;
import com.eltalin.base.network.entity.VoiceVideoSwitchInfo;
import com.eltalin.base.network.entity.mine.PersonalTagBean;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.eltalin.network.response.HttpResponsePre;

import java.util.Map;

import rx.Subscriber;

/**
 * Public methods return nothing; results and errors reach the caller only through the Subscriber
 * or AresSubscriber passed in.
 */
public class MineModule extends BaseModule {

    /**
     * 获取账户信息
     */
    public void getAccountInfo(Subscriber callback) {
        // The path string passed last is the label given to the BaseModule helper; the service
        // method itself takes no arguments here.
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getAccountInfo(),
                callback, "api/user/info/getUserAccountInfo");
    }

    /**
     * 支付信道
     */
    public void payMentList(int type, Subscriber callback) {
        // Delegates with a null origin, so the three-argument version leaves the origin key out of
        // the body entirely.
        payMentList(type, null, callback);
    }

    /**
     * 支付信道
     */
    public void payMentList(int type, String origin, Subscriber callback) {
        JSONObject jo = new JSONObject();
        jo.put("type", type);
        // show_type is always sent as 0 from this class; callers cannot change it.
        jo.put("show_type", 0);
        // The key is added only when origin is non-null, so a null origin produces a body with
        // just type and show_type rather than an origin key with a null value.
        if (origin != null) {
            jo.put("origin", origin);
        }

        // The only call here that composes HttpResponsePre onto the service result and uses
        // toSubscribe instead of toSubscribe2Filter.
        toSubscribe(NetLayer.getInstance().getMineService().payMentList(getRequestBody(jo)).compose(new HttpResponsePre<>()), callback, "api/payment/list");
    }

    /**
     * 获取账户资产
     */
    public void wallet(Subscriber callback) {
        // The first service argument is fixed to true in both wallet overloads.
        toSubscribe2Filter(NetLayer.getInstance().getMineService().wallet(true),
                callback, "api/user/purse/assets");
    }

    /**
     * 获取账户资产
     */
    public void wallet(String fields, Subscriber callback) {
        // Same endpoint label as the one-argument wallet; the only difference is the extra fields
        // argument handed to the service.
        toSubscribe2Filter(NetLayer.getInstance().getMineService().wallet(true, fields),
                callback, "api/user/purse/assets");
    }

    /**
     * 获取自己的用户信息
     */
    public void getMineUserInfo(Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getMineUserInfo(),
                callback, "api/user/info/getMySimple");
    }

    /**
     * 获取技能分类
     */
    public void getAdmitSkillCategory(Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getAdmitSkillCategory(),
                callback, "api/skill/getAdmitSkillCategory");
    }

    /**
     * 获取随机昵称
     */
    public void randomNickname(Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().randomNickname(),
                callback, "api/user/info/randomNickname");
    }


    /**
     * 上传声音
     */
    public void updateVoice(String voiceUrl, Subscriber callback) {
        JSONObject jo = new JSONObject();
        jo.put("voiceUrl", voiceUrl);
        // voiceUrl is the only field in the body.
        toSubscribe2Filter(NetLayer.getInstance().getMineService().updateVoice(getRequestBody(jo)), callback, "api/sms/uploadVoiceVerifyCodeToShuMei");
    }

    /**
     * 上传相册
     */
    public void updateAlbum(String picUrl, Subscriber callback) {
        JSONObject jo = new JSONObject();
        jo.put("picUrl", picUrl);
        toSubscribe2Filter(NetLayer.getInstance().getMineService().updateAlbum(getRequestBody(jo)), callback, "api/user/info/updateAlbum");
    }

    /**
     * 获取装扮信息
     */
    public void getDressUp(int type, Subscriber callback) {
        // type is handed to the service method as a plain argument, not inside a JSON body.
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getDressUp(type), callback, "api/user/info/getDressUp");
    }

    /**
     * 获取客服页面
     */
    public void supportToPage(Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().supportToPage(), callback, "api/user/support/toPage");
    }

    /**
     * 消息内容
     */
    public void messageContent(String targetUids, String message, Subscriber callback) {
        JSONObject jo = new JSONObject();
        jo.put("targetUids", targetUids);
        jo.put("message", message);
        toSubscribe2Filter(NetLayer.getInstance().getMineService().messageContent(getRequestBody(jo)), callback, "api/user/relation/messageContent");
    }

    /**
     * 获取通知设置
     */
    public void getNoticeInfo(Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getNoticeInfo(), callback, "api/set/getNoticeInfo");
    }

    /**
     * 设置通知
     */
    public void setNotice(String field, int isType, Subscriber callback) {
        // The field name and its isType value travel together; this overload sends no time-range
        // keys, while the five-argument overload below adds them.
        JSONObject jo = new JSONObject();
        jo.put("isType", isType);
        jo.put("field", field);
        toSubscribe2Filter(NetLayer.getInstance().getMineService().setNotice(getRequestBody(jo)), callback, "api/set/setNotice");
    }

    /**
     * 设置通知及免打扰时间段
     */
    public void setNotice(String field, int isType, String noDisturbingStart, String noDisturbingEnd, Subscriber callback) {
        JSONObject jo = new JSONObject();
        jo.put("field", field);
        jo.put("isType", isType);
        // Start and end strings are passed through unchanged; any format rule is left to the
        // server side.
        jo.put("noDisturbingStart", noDisturbingStart);
        jo.put("noDisturbingEnd", noDisturbingEnd);
        toSubscribe2Filter(NetLayer.getInstance().getMineService().setNotice(getRequestBody(jo)), callback, "api/set/setNotice");
    }

    /**
     * 打招呼
     */
    public void greet(String targetUid, Subscriber callback) {
        JSONObject jo = new JSONObject();
        jo.put("targetUid", targetUid);
        toSubscribe2Filter(NetLayer.getInstance().getMineService().greet(getRequestBody(jo)), callback, "api/sayu/greet");
    }

    /**
     * 打招呼
     */
    public void greet(String targetUid, int type, Subscriber callback) {
        // Same body as the two-argument greet plus a type key; both overloads use the same service
        // method and path label.
        JSONObject jo = new JSONObject();
        jo.put("targetUid", targetUid);
        jo.put("type", type);
        toSubscribe2Filter(NetLayer.getInstance().getMineService().greet(getRequestBody(jo)), callback, "api/sayu/greet");
    }


    /**
     * 获取多人语音列表
     */
    public void getMultiPersonVoiceList(Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getMultiPersonVoiceList(), callback, "api/sayu/multiPersonVoiceList");
    }

    /**
     * 送守护，type 固定为 1
     */
    public void sendGuard(String targetUid, int money, Subscriber callback) {
        // Supplies 1 as showType, so sendGuard("a", 10, cb) sends targetUid "a", num 10, type 1.
        sendGuard(targetUid, money, 1, callback);
    }

    /**
     * 送守护
     */
    public void sendGuard(String targetUid, int money, int showType, Subscriber callback) {
        JSONObject jo = new JSONObject();
        jo.put("targetUid", targetUid);
        // The money argument is sent under the key num and showType under type, so the Java
        // parameter names do not match the JSON keys.
        jo.put("num", money);
        jo.put("type", showType);
        toSubscribe2Filter(NetLayer.getInstance().getMineService().sendGuard(getRequestBody(jo)), callback, "api/user/relation/sendGuard");
    }

    /**
     * 获取今日缘分弹窗
     */
    public void getTodayFatePop(Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getTodayFatePop(),
                callback, "api/greet/getTodayFatePop");
    }

    /**
     * 未接来电弹窗
     */
    public void missedCallPopUps(Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().missedCallPopUps(),
                callback, "api/chat/call/missedCallPopUps");
    }

    /**
     * 视频匹配弹窗
     */
    public void matchVideoPopup(Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().matchVideoPopup(),
                callback, "api/chat/call/matchVideoPopup");
    }

    /**
     * 发送今日缘分
     */
    public void sendTodayFate(String id, Subscriber callback) {
        JSONObject jo = new JSONObject();
        // The single id string is sent under the plural key uids.
        jo.put("uids", id);
        toSubscribe2Filter(NetLayer.getInstance().getMineService().sendTodayFate(getRequestBody(jo)), callback, "api/greet/sendTodayFate");
    }

    /**
     * 获取同城匹配弹窗
     */
    public void getCityMatchPop(Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getCityMatchPop(),
                callback, "api/greet/getCityMatchPop");
    }

    /**
     * 发送同城匹配
     */
    public void sendCityMatch(String peopleNum, String text, Subscriber callback) {
        JSONObject jo = new JSONObject();
        // peopleNum is a String here, so it is serialised as a JSON string, not a number.
        jo.put("peopleNum", peopleNum);
        jo.put("text", text);
        toSubscribe2Filter(NetLayer.getInstance().getMineService().sendCityMatch(getRequestBody(jo)), callback, "api/greet/sendCityMatch");
    }

    /**
     * 获取免打扰时间
     */
    public void getDisturbTime(Subscriber callback) {
        // Uses the same path label as getNoticeInfo, though it calls a separate service method,
        // getDisturbTime.
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getDisturbTime(), callback, "api/set/getNoticeInfo");
    }

    /**
     * 获取转接设置
     */
    public void getTransferSetting(Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getTransferSetting(), callback, "api/set/getTransferSetting");
    }

    /**
     * 保存转接设置
     */
    public void setTransferSetting(Map map, Subscriber callback) {
        // The raw Map is turned into the body as given; its keys are chosen by the caller.
        toSubscribe2Filter(NetLayer.getInstance().getMineService().setTransferSetting(getRequestBody(map)), callback, "api/set/setTransferSetting");
    }

    /**
     * 获取自定义招呼语
     */
    public void getCustomizeGreetMsg(int type, Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getCustomizeGreetMsg(type), callback, "api/chat/support/getCustomizeGreetMsg");
    }

    /**
     * 编辑自定义招呼语
     */
    public void editCustomizeGreetMsg(CustomizeGreetMsg msg, Subscriber callback) {
        // editCustomizeGreetMsg and setCustomizeGreetMsg both serialise the whole
        // CustomizeGreetMsg entity as the body and differ only in service method and path label.
        toSubscribe2Filter(NetLayer.getInstance().getMineService().editCustomizeGreetMsg(getRequestBody(msg)), callback, "api/chat/support/editCustomizeGreetMsg");
    }

    /**
     * 设置自定义招呼语
     */
    public void setCustomizeGreetMsg(CustomizeGreetMsg msg, Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().setCustomizeGreetMsg(getRequestBody(msg)), callback, "api/chat/support/setCustomizeGreetMsg");
    }

    /**
     * 余额明细查询
     */
    public void walletList(String assetsType, int flowType, int page, int pageSize, Subscriber callback) {
        // Filters and paging values go to the service as separate arguments in this order:
        // assetsType, flowType, page, pageSize.
        toSubscribe2Filter(NetLayer.getInstance().getMineService().walletList(assetsType, flowType, page, pageSize), callback, "api/user/purse/listFlowRecords");
    }

    /**
     * 批量删除明细记录
     */
    public void deleteFlowRecords(int submenu, String id, Subscriber callback) {
        JSONObject jo = new JSONObject();
        // submenu is sent as assetsType and id as recordIds; the caller must pass the ids already
        // joined into the single string the server expects.
        jo.put("assetsType", submenu);
        jo.put("recordIds", id);
        toSubscribe2Filter(NetLayer.getInstance().getMineService().deleteFlowRecords(getRequestBody(jo)), callback, "api/user/purse/deleteFlowRecords");

    }

    /**
     * 获取账户下所有子账号信息
     */
    public void getAllAccount(Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getAllAccount(), callback, "api/user/info/getMainChildAccountList");
    }

    /**
     * 获取置顶特权用户列表
     */
    public void getTopPrivilegeUserList(Subscriber callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getTopPrivilegeUserList(), callback, "api/user/vip/topPrivilegeUserList");
    }

    /**
     * 用户充值
     */
    public void userRecharge(String money, int type, int deductionId, Subscriber callback) {

        JSONObject jo = new JSONObject();
        // Despite its name, money is sent as rechargeId; type becomes payType and deductionId
        // becomes deductId.
        jo.put("rechargeId", money);
        jo.put("payType", type);
        jo.put("deductId", deductionId);
        toSubscribe2Filter(NetLayer.getInstance().getMineService().userRecharge(getRequestBody(jo)), callback, "api/payment/addOrder");
    }

    /**
     * 首充引导信息
     */
    public void checkOneYuanRecharge(AresSubscriber<FirstRechargeMessageBean> callback) {
        // This method and the two below take a typed AresSubscriber instead of Subscriber, so
        // the callback receives the parsed entity type.
        toSubscribe2Filter(NetLayer.getInstance().getMineService().checkOneYuanRecharge(), callback, "/api/user/firstAndRechargeGuidance/info");
    }

    /**
     * Typed callback receives an IncomeEntity; the service call takes no arguments.
     */
    public void checkIncome(AresSubscriber<IncomeEntity> callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().checkIncome(), callback, "/api/user/info/videoShow/income");
    }

    /**
     * Typed callback receives a VoiceVideoSwitchInfo; no request body is built.
     */
    public void getVoiceVideoSwitchInfo(AresSubscriber<VoiceVideoSwitchInfo> callback) {
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getVoiceVideoSwitchInfo(), callback, "/api/user/info/getCallSwitchStatus");
    }

    /**
     * 用户过滤名单查询
     */
    public void getFilterList(int type, Subscriber callback) {
        // type is handed straight to the service as a plain argument.
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getFilterList(type), callback, "api/user/purse/getFilterList");

    }

    /**
     * 删除视频
     */
    public void delPersonalVideo(int id, AresSubscriber<Object> callback) {
        JSONObject jo = new JSONObject();
        // id is an int, so it is serialised as a JSON number in the body.
        jo.put("id", id);
        toSubscribe2Filter(NetLayer.getInstance().getMineService().delPersonalVideo(getRequestBody(jo)), callback, "/api/user/info/videoShow/delete");
    }

    /**
     * 获取资料审核数据
     */
    public void getPersonalTag(String labelIds, AresSubscriber<PersonalTagBean> callback) {
        // labelIds is passed to the service as one string argument, and the callback is typed to
        // PersonalTagBean.
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getPersonalTag(labelIds), callback, "/api/user/info/getMaterialsReviewData");
    }

    /**
     * 设置动态通知
     */
    public void dynamicNoticeSet(String contentId, int dynamicType, int opration, Subscriber callback) {
        JSONObject jo = new JSONObject();
        // contentId is sent under uid, dynamicType under contenttype and opration under settype.
        jo.put("uid", contentId);
        jo.put("contenttype", dynamicType);
        jo.put("settype", opration);
        toSubscribe2Filter(NetLayer.getInstance().getMineService().dynamicNoticeSet(getRequestBody(jo)), callback, "api/dyn/notice/set");
    }

    /**
     * 获取动态通知设置
     */
    public void getDynamicNoticeSet(String contentId, Subscriber callback) {
        // Shares the path label with dynamicNoticeSet but calls a different service method,
        // passing contentId directly instead of in a body.
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getDynamicNoticeSet(contentId), callback, "api/dyn/notice/set");
    }

    /**
     * 获取黑卡会员信息
     */
    public void getBlackVipInfo(Subscriber callback) {

        // No arguments are sent; the callback receives whatever the service call emits after the
        // BaseModule helper handles it.
        toSubscribe2Filter(NetLayer.getInstance().getMineService().getBlackVipInfo(), callback, "api/user/purse/blackVipInfo");
    }


}
