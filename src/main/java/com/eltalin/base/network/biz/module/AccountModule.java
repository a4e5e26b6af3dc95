/*
 * Builds and sends the app's account, profile, relationship, daily sign-in, album and
 * identity-verification requests. Each method either forwards its arguments straight to a NetLayer
 * service method, or first packs them into a fastjson JSONObject or request object that the
 * inherited getRequestBody converts. The resulting observable, the caller's subscriber and a path
 * string are then handed to the inherited toSubscribe2Filter, so results reach callers only
 * through that subscriber. A few methods first check a phone number against a digits pattern; on
 * failure they show a toast and stop. The class keeps no state of its own beyond reading UserCache
 * and ConfigManager when some requests are built.
 */
package com.eltalin.base.network.biz.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BaseModule;
import com.eltalin.base.network.entity.login.GetSMSCodeRequest;
import com.eltalin.base.network.entity.login.InvitedUserRequest;
import com.eltalin.base.network.entity.login.LoginOrRegisterRequest;
import com.eltalin.base.network.entity.login.OneKeyLoginRequest;
import com.eltalin.base.network.entity.login.PostVerifySMSCodeRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.logout.LogoffEntity;
import com.eltalin.base.network.entity.main.LuckyDrawResult;
import com.eltalin.base.network.entity.main.UserSignInfoEntity2024;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.network.entity.message.IsFollowRequest;
import com.eltalin.base.network.entity.mine.SaveLabelEntry;
import com.eltalin.base.network.entity.user.InvitationRecord;
import com.eltalin.base.network.entity.user.ProblemEntity;
import com.eltalin.base.network.entity.user.RelationshipGroup;
import com.eltalin.base.network.entity.user.RepeatBindPriceBean;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.util.Md5Utils;
import util.RegexUtils;

import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

import app.analytics.AnalyticsTracker;

import app.config.ConfigManager;

/**
 * Declares no fields, so every request is assembled fresh from the method's arguments plus, in a
 * few places, values read from UserCache or ConfigManager at call time; nothing is returned to the
 * caller directly.
 */
public class AccountModule extends BaseModule {

    /**
     * 账号登录注册
     */
    public void postLogin(LoginOrRegisterRequest request, Subscriber lisener) {
        // A mobile that fails the digits-only pattern [0-9]+ shows a toast and returns before any
        // body is built, so the subscriber is never called in that case and callers get no error
        // callback.
        if (!RegexUtils.matches("[0-9]+", request.getMobile())) {
            ToastUtil.showMessage("请填写正确的手机号码");
            return;
        }
        // The whole request object is converted by the inherited getRequestBody; addChildAccount
        // posts through the same postLogin service call with the same path string.
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().postLogin(requestBody), lisener, "/api/user/logOrReg");
    }

    /**
     * 添加子账号
     */
    public void addChildAccount(int nationCode, String geTuiPushId, String shumeiDeviceId, String type, Subscriber lisener) {
        // Builds a login request holding only type, push id, device id and nation code; no mobile
        // is set, and unlike postLogin no digit check runs before sending.
        LoginOrRegisterRequest request = new LoginOrRegisterRequest();
        request.setType(type);
        request.setGeTuiPushId(geTuiPushId);
        request.setShumeiDeviceId(shumeiDeviceId);
        request.setNationCode(nationCode);
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().postLogin(requestBody), lisener, "/api/user/logOrReg");
    }

    /**
     * 主子账号切换
     */
    public void changeAccount(int exchangeUid, Subscriber<UserLoginInfo> lisener) {
        // The target account id is the single body field exchangeUid; the subscriber is typed to
        // UserLoginInfo, matching the login methods' result type.
        JSONObject json = new JSONObject();
        json.put("exchangeUid", exchangeUid);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().changeAccount(getRequestBody(json)), lisener, "api/user/mainChildAccountExchange");
    }

    /**
     * 一键登录
     */
    public void postOneKeyLogin(OneKeyLoginRequest request, Subscriber subscriber) {
        // No phone check is made here, unlike postLogin; the request object is sent as given.
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().onePassLogin(requestBody), subscriber, "/api/user/freeLogin");
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(GetSMSCodeRequest request, Subscriber lisener) {
        // scenario stays empty for any smsType other than 1 or 2; for example smsType 3 matches no
        // case, the empty default does nothing, and the isEmpty test below skips analytics.
        String scenario = "";
        switch (request.getSmsType()) {
            case 1:
                scenario = "登录注册";
                break;
            case 2:
                scenario = "忘记密码";
                break;
            default:
        }
        // Tracking runs before the phone check, so a getCode event with scenario 登录注册 is recorded
        // even when the phone is then rejected and no request is sent.
        if (!TextUtils.isEmpty(scenario)) {
            AnalyticsTracker.getInstance().track("getCode", "scenario", scenario);
        }
        // Same digits-only check as postLogin; on failure only a toast is shown and the subscriber
        // gets no call.
        if (!RegexUtils.matches("[0-9]+", request.getPhone())) {
            ToastUtil.showMessage("请填写正确的手机号码");
            return;
        }
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().postGetVerifyCode(requestBody), lisener, "api/sms/getVerifyCode");
    }

    /**
     * 验证验证码是否正确
     */
    public void postCheckVerifyCode(PostVerifySMSCodeRequest request, Subscriber lisener) {
        // Validates the phone before building the body; a rejected number leaves the subscriber
        // uncalled.
        if (!RegexUtils.matches("[0-9]+", request.getPhone())) {
            ToastUtil.showMessage("请填写正确的手机号码");
            return;
        }
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().postCheckVerifyCode(requestBody), lisener, "api/sms/checkVerifyCode");
    }

    /**
     * 重置用户登陆密码
     */
    public void modifyPwd(String phone, String cookie, String newPassword, Subscriber subscriber) {
        // The phone is checked before the password is hashed, so an invalid number causes no
        // hashing and sends nothing.
        if (!RegexUtils.matches("[0-9]+", phone)) {
            ToastUtil.showMessage("请填写正确的手机号码");
            return;
        }
        JSONObject json = new JSONObject();
        json.put("cookie", cookie);
        // Only the Md5Utils.md5 result of the new password is placed in the body under passWord;
        // the cookie value goes through untouched.
        json.put("passWord", Md5Utils.md5(newPassword));
        json.put("phone", phone);

        toSubscribe2Filter(NetLayer.getInstance().getAccountService().modifyPwd(getRequestBody(json)), subscriber, "api/set/modifyPwd");
    }

    /**
     * 修改手机号
     */
    public void modifyTel(String cookie, String phone, String vCode, Subscriber subscriber) {
        // Rejects a non-digit number with a toast before any JSON is built.
        if (!RegexUtils.matches("[0-9]+", phone)) {
            ToastUtil.showMessage("请填写正确的手机号码");
            return;
        }
        JSONObject json = new JSONObject();
        json.put("cookie", cookie);
        // The keys are mobile and verifCode exactly as written; logoff uses verifyCode for its
        // code, so the two bodies cannot share field names.
        json.put("mobile", phone);
        json.put("verifCode", vCode);

        toSubscribe2Filter(NetLayer.getInstance().getAccountService().modifyTel(getRequestBody(json)), subscriber, "api/set/modifyTel");
    }

    /**
     * 注销账号
     */
    public void logoff(String phone, String vCode, String reason, String source, int canUid, int type, Subscriber lisener) {
        // Full form used by both overloads below; all six keys are always written, including empty
        // strings and zero, so the body never omits a field.
        JSONObject json = new JSONObject();
        json.put("mobile", phone);
        json.put("type", type);
        json.put("verifyCode", vCode);
        json.put("reason", reason);
        json.put("source", source);
        json.put("canUid", canUid);

        toSubscribe2Filter(NetLayer.getInstance().getAccountService().logoff(getRequestBody(json)), lisener, "api/user/logOff");
    }

    /**
     * Fills phone, code and reason with empty strings and forces type 1; only source and canUid
     * come from the caller.
     */
    public void logoff(String source, int canUid, Subscriber lisener) {
        logoff("", "", "", source, canUid, 1, lisener);
    }

    /**
     * Sends an empty source and canUid 0, while phone, code, reason and type come from the caller.
     */
    public void logoff(String phone, String vCode, String reason, int type, Subscriber lisener) {
        logoff(phone, vCode, reason, "", 0, type, lisener);
    }

    /**
     * 校验登录密码
     */
    public void verifyPassword(String password, Subscriber lisener) {
        JSONObject json = new JSONObject();
        // As in modifyPwd, only the Md5Utils.md5 result is sent, but here under the lower-case key
        // password rather than passWord.
        json.put("password", Md5Utils.md5(password));

        toSubscribe2Filter(NetLayer.getInstance().getAccountService().verifyPassword(getRequestBody(json)), lisener, "api/user/verifyPassword");
    }

    public void editUserInfo(JSONObject json, Subscriber lisener) {
        // Base of the editUserInfo overloads: the caller-built JSON is sent as is, so every key
        // the caller set reaches the request.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().editUserInfo(getRequestBody(json)), lisener, "api/user/info/editUserInfo");
    }

    public void editUserInfo(String key, String value, Subscriber lisener) {
        JSONObject json = new JSONObject();
        // A body with exactly one entry; updating two keys means two separate calls and two
        // requests.
        json.put(key, value);
        editUserInfo(json, lisener);
    }

    public void editUserInfo(String key, List<SaveLabelEntry> labelEntries, Subscriber lisener) {
        JSONObject json = new JSONObject();
        // The label list object itself is stored as the value, so its elements become part of the
        // body when the JSON is converted.
        json.put(key, labelEntries);
        editUserInfo(json, lisener);
    }

    public void getCountryOrZoneCode(Subscriber lisener) {
        // Takes no arguments; the observable comes straight from the account service.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getCountryOrZoneCode(), lisener, "api/app/areacode");
    }

    public void getSignInfo(Subscriber lisener) {
        // No body or arguments; getSignInfoNew below is a separate service call with its own path.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getSignInfo(), lisener, "api/dailyTask/getSignInfo");
    }

    public void getSignInfoNew(Subscriber lisener) {
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getSignInfoNew(), lisener, "api/dailyTask/getSignInfoNew");
    }

    public void getUserTodaySignStatus2024(AresSubscriber<UserSignInfoEntity2024> lisener) {
        // Typed with AresSubscriber, so callers receive a UserSignInfoEntity2024 result.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getUserTodaySignStatus2024(), lisener, "/api/dailyTask/sign2024");
    }

    public void setSignTips(AresSubscriber<Object> lisener) {
        // No arguments; the subscriber is typed to Object, so callers get no structured result.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().setSignTips(), lisener, "/api/dailyTask/sign2024/notify");
    }

    public void getUserTodaySignStatus(Subscriber lisener) {
        // No arguments; this is separate from the 2024 sign status call above.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getUserTodaySignStatus(), lisener, "api/dailyTask/getUserTodaySignStatus");
    }

    public void getLogOffTip(Subscriber lisener) {
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getLogOffTip(), lisener, "api/user/logOffTip");
    }

    /**
     * 设置消息提醒
     */
    public void setSignInRemind(int status, Subscriber lisener) {
        // status is handed to the service as a plain argument rather than inside a JSON body.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().setSignInRemind(status), lisener, "api/dailyTask/setSignInRemind");
    }

    public void getSignInRemind(Subscriber lisener) {
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getSignInRemind(), lisener, "api/dailyTask/getSignInRemind");
    }

    /**
     * 用户签到
     */
    public void sign(int dayCount, int type, Subscriber lisener) {
        JSONObject json = new JSONObject();
        // A zero dayCount leaves days out entirely; e.g. dayCount 0 with type 2 sends {"type":2},
        // while dayCount 3 with type 2 sends {"days":3,"type":2}.
        if (dayCount != 0) {
            json.put("days", dayCount);
        }
        json.put("type", type);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().sign(getRequestBody(json)), lisener, "api/dailyTask/sign");
    }

    public void getLuckyDrawResult(AresSubscriber<LuckyDrawResult> lisener) {
        // Typed with AresSubscriber, so the result arrives as a LuckyDrawResult.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getLuckyDrawResult(), lisener, "/api/dailyTask/sign2024");

    }

    public void signIn(int type, Subscriber lisener) {
        // Unlike sign, type goes as a direct service argument and no JSON body is built.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().signIn(type), lisener, "api/dailyTask/signIn");
    }

    public void getEditUserInfo(Subscriber lisener) {
        // No arguments; the response feeds the caller's subscriber unchanged.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getEditUserInfo(), lisener, "api/user/info/getUserInfoForEditUserInfo");
    }

    /**
     * 获取完整用户个人资料
     */
    public void getUserFullInfo(String accId, Subscriber lisener) {
        // 查询自己的资料时使用不带参数的接口
        toSubscribe2Filter(TextUtils.equals(UserCache.getAccid(), accId) ? NetLayer.getInstance().getAccountService().getUserFullInfo() : NetLayer.getInstance().getAccountService().getUserFullInfo(accId), lisener, "api/user/info/getFullInfo");
    }

    /**
     * 获取用户基础信息
     */
    public void getBasicUserInfoRequest(String accId, int userSource, Subscriber subscriber) {
        // userSource is forwarded unchanged; the two-argument overload below always passes 0.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getBasicUserInfo(accId, userSource), subscriber, "api/user/info/getUserInfoSimple");
    }

    public void getBasicUserInfoRequest(String accId, Subscriber subscriber) {
        // Same service call with userSource fixed at 0.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getBasicUserInfo(accId, 0), subscriber, "api/user/info/getUserInfoSimple");
    }

    /**
     * 获取用户头部信息
     */
    public void getUserHeaderInfo(String accId, Subscriber lisener) {
        // accId is forwarded as the only service argument.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getUserHeaderInfo(accId), lisener, "api/user/getPersonalHead");
    }

    /**
     * 获取用户的标签
     */
    public void getLabelInfoByUid(String accId, Subscriber lisener) {
        // accId is passed straight through as the service argument.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getLabelInfoByUid(accId), lisener, "/api/user/info/getLabulByUid");
    }

    /**
     * 获子标签 小标签
     */
    public void getSmallLabelByPid(int labelId, Subscriber lisener) {
        // labelId is forwarded as an int service argument, with no body.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getSmallLabelByPid(labelId), lisener, "api/user/info/getSubtagInfoById");
    }

    /**
     * 获取赠送的礼物
     */
    public void myGift(String accid, int page, int size, Subscriber lisener) {
        // The account id is sent under lzuid and type is always the string all, so callers cannot
        // choose a gift filter through this method.
        JSONObject json = new JSONObject();
        json.put("lzuid", accid);
        json.put("page", page);
        json.put("size", size);
        json.put("type", "all");
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().myGift(getRequestBody(json)), lisener, "/api/user/gift/mygift");
    }

    /**
     * 获取黑名单
     */
    public void blackList(int page, int size, Subscriber subscriber) {
        // page and size go into the body as given; no default or bounds check is applied to zero
        // or negative values.
        JSONObject json = new JSONObject();
        json.put("size", size);
        json.put("page", page);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().blackList(getRequestBody(json)), subscriber, "api/user/relation/blacklist");
    }

    /**
     * 设置用户的黑名单状态
     */
    public void cancelBlack(String accid, int status, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // status is forwarded as given, so this one method sends whichever blacklist state the
        // caller chooses for the user under buid.
        json.put("buid", accid);
        json.put("status", status);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().cancelBlack(getRequestBody(json)), subscriber, "api/user/relation/cancelblack");
    }

    /**
     * 举报用户
     */
    public void complaint(String accid, String msg, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // del is always 0; the reported user goes under targetUid and the text under message.
        json.put("del", 0);
        json.put("message", msg);
        json.put("targetUid", accid);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().complaint(getRequestBody(json)), subscriber, "api/user/relation/complaint");
    }

    /**
     * 好友列表[密友|好友|粉丝|关注]
     */
    public void friendList(int type, String search, int page, int size, int order, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        json.put("size", size);
        json.put("page", page);
        // order 0 leaves the type key out; any other value is sent under the key type, which here
        // carries order, not the list type chosen below.
        if (order != 0) {
            json.put("type", order);
        }
        // keyWord is always put, whatever the search value is.
        json.put("keyWord", search);
        // The list type picks both the service and the path: -1 and 3 fall through to the intimate
        // list on the message service, 0 goes to friends, 1 to fans, 2 to follows; any other
        // value, e.g. 4, hits default and sends nothing, so the subscriber is never called.
        switch (type) {
            case -1:
            case 3:// 密友
                toSubscribe2Filter(NetLayer.getInstance().getMessageService().getInitmate(getRequestBody(json)), subscriber, "api/user/relation/intimateFriendList");
                break;
            case 0:// 好友
                toSubscribe2Filter(NetLayer.getInstance().getAccountService().goodFriendList(getRequestBody(json)), subscriber, "api/user/relation/goodFriendList");
                break;
            case 1:// 粉丝
                toSubscribe2Filter(NetLayer.getInstance().getAccountService().fensilist(getRequestBody(json)), subscriber, "api/user/relation/fensilist");
                break;
            case 2:// 关注
                toSubscribe2Filter(NetLayer.getInstance().getAccountService().followlist(getRequestBody(json)), subscriber, "api/user/relation/followlist");
                break;
            default:
                break;
        }
    }

    public void friendList(int type, String search, int page, int size, Subscriber subscriber) {
        // Shortcut with order 0, so no type key is sent.
        friendList(type, search, page, size, 0, subscriber);
    }

    /**
     * 浏览足迹
     */
    public void visitorlist(int visitType, String accid, int page, int size, Subscriber subscriber) {
        // Arguments reach the service as visitType, accid, size, page, with size before page, the
        // reverse of this method's own parameter order.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().visitorlist(visitType, accid, size, page), subscriber, "api/sayu/visitorlist");
    }

    public void clearTodayVisitors(String accid, Subscriber subscriber) {
        // accid is the only service argument.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().clearTodayVisitors(accid), subscriber, "api/sayu/clearTodayVisitors");
    }

    /**
     * 设置备注
     */
    public void setRemark(String accid, String remark, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // The remark text goes under name and the target under lzuid, the same id key myGift uses.
        json.put("name", remark);
        json.put("lzuid", accid);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().setRemark(getRequestBody(json)), subscriber, "api/sayu/setRemark");
    }

    /**
     * 根据Uid 获取个人资料
     */
    public void getPersonalData(String uid, final Subscriber lisener) {
        // uid is forwarded as the service argument without any check.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getPersonalData(uid), lisener, "api/user/getPersonalData");
    }

    /**
     * 获取用户勋章
     */
    public void getAchievementList(final String accId, final Subscriber lisener) {
        // accId is passed through unchanged.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getAchievementList(accId), lisener, "api/user/getAchievementList");
    }

    /**
     * 获取模板语音
     */
    public void getAudioTemplate(final Subscriber lisener) {
        // No arguments; the template list comes straight from the account service.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getAudioTemplate(), lisener, "api/skill/getAudioTemplate");
    }

    public void searchRoom(String searchKey, int page, int size, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // searchKey, page and size form the body; compare searchUser, which builds the same fields
        // plus isShine 0.
        json.put("searchKey", searchKey);
        json.put("page", page);
        json.put("size", size);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().searchRoom(getRequestBody(json)), subscriber, "api/mychatRoom/searchRoom");
    }

    public void getFullInfoParts(Map<String, String> params, Subscriber subscriber) {
        // The caller's string map is converted directly, so its keys alone define the request
        // fields.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getFullInfoParts(getRequestBody(params)), subscriber, "api/user/info/getFullInfoParts");
    }

    public void searchUser(String searchKey, int page, int size, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        json.put("searchKey", searchKey);
        json.put("page", page);
        // isShine is always 0 and cannot be set by the caller.
        json.put("isShine", 0);
        json.put("size", size);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().searchUser(getRequestBody(json)), subscriber, "api/user/searchUser");
    }

    public void getUserSignInfo(Subscriber subscriber) {
        // No arguments; a different service call from getSignInfo and getSignInfoNew.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getUserSignInfo(), subscriber, "api/dailyTask/getUserSignInfo");
    }

    /**
     * 图片动态列表
     */
    public void imageDynList(String uid, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // gender is always the string "0" rather than a number; only uid varies per call.
        json.put("gender", "0");
        json.put("uid", uid);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().imageDynList(getRequestBody(json)), subscriber, "api/user/getMountsList");
    }

    public void carList(String userId, int mountType, int page, Subscriber subscriber) {
        // Unlike imageDynList, which posts a JSON body, this passes userId, mountType and page as
        // direct service arguments under the same path string.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getMountList(userId, mountType, page), subscriber, "api/user/getMountsList");
    }

    public void gameList(String uid, int skillId, int content, Subscriber lisener) {
        // uid, skillId and content are forwarded unchanged.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getGameList(uid, skillId, content), lisener, "api/user/getRecentlyGamePlayList");
    }

    public void postFollowOrUnfollowUser(FollowUserStatusRequest request, Subscriber subscriber) {
        // The request object is converted whole, so its own fields decide what the follow call
        // carries.
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().postFollowOrUnfollowUser(requestBody), subscriber, "api/user/relation/followuser");
    }

    public void postIsFollow(IsFollowRequest request, Subscriber subscriber) {
        // The IsFollowRequest is converted whole and sent as the body.
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().postIsFollow(requestBody), subscriber, "api/user/isFollow");
    }

    /**
     * 绑定邀请用户
     */
    public void bindInvitedUsers(InvitedUserRequest request, Subscriber subscriber) {
        // Typed-request form; the map overload below calls the same bindInvitedUser service method
        // with the same path string.
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().bindInvitedUser(requestBody), subscriber, "api/activity/invite/bindInvitedUsers");
    }

    public void bindInvitedUsers(Map<String, Object> params, Subscriber subscriber) {
        // The map form sends whatever keys the caller puts in, with no fixed fields added.
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().bindInvitedUser(requestBody), subscriber, "api/activity/invite/bindInvitedUsers");
    }

    /**
     * 更新用户的头像
     */
    public void updatePortrait(String picId, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // Only the picture id picId is sent, not image data.
        json.put("picId", picId);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().updatePortrait(getRequestBody(json)), subscriber, "api/user/info/updatePortrait");
    }

    /**
     * 名片点赞
     */
    public void thumbUpCard(String targetUid, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // The card owner's id is the single body field targetUid.
        json.put("targetUid", targetUid);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().thumbUpCard(getRequestBody(json)), subscriber, "/api/user/info/thumbUpCard");
    }

    public void headgetconfigure(String state, Subscriber subscriber) {
        // state is passed as a plain service argument.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().headgetconfigure(state), subscriber, "api/sayu/headgetconfigure");
    }

    public void loadUserProfileList(Object[] accid, Subscriber lisener) {
        JSONObject json = new JSONObject();
        // The array object is stored under idsList and sent with all its elements; an empty array
        // still produces a request.
        json.put("idsList", accid);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().loadUserProfileList(getRequestBody(json)), lisener, "api/user/loadUserProfileList");
    }

    public void relationInform(String targetUid, String message, String reason, List<String> imgUrl, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // picList carries the caller's list of image URLs; the list object is put as is.
        json.put("targetUid", targetUid);
        json.put("message", message);
        json.put("reason", reason);
        json.put("picList", imgUrl);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().relationInform(getRequestBody(json)), subscriber, "api/sayu/headgetconfigure");
    }

    public void getWithdrawCashPop(final Subscriber subscriber) {
        // No arguments; the observable comes from withdrawCashPop on the account service.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().withdrawCashPop(), subscriber, "api/user/withdrawCashPop");
    }

    public void getSelectParameterList(final Subscriber subscriber) {
        // No arguments; returns the parameter list through the subscriber.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getSelectParameterList(), subscriber, "api/user/info/selectParameterList");
    }

    /**
     * 获取陌生人列表
     */
    public void getStrangerList(String keyWord, Subscriber subscriber) {
        // Goes through the message service rather than the account service, like getNotFocusList
        // below.
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getStrangerList(keyWord), subscriber, "api/user/relation/strangerList");
    }

    public void getNotFocusList(String keyWord, AresSubscriber<List<String>> subscriber) {
        // keyWord is forwarded to the message service; the result is typed List<String>.
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getNotFocusList(keyWord), subscriber, "api/user/relation/getNotFocusList");
    }

    public void getCallGuide(String from, Subscriber subscriber) {
        // from is forwarded unchanged as the single service argument.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getCallGuide(from), subscriber, "api/user/getTheGuidanceVideoInformation");
    }

    public void loadRichesCharmHeartbeats(String uid, Subscriber subscriber) {
        // uid is the only service argument.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().loadRichesCharmHeartbeats(uid), subscriber, "/api/user/info/loadRichesCharmHeartbeats");
    }

    public void listAlbum(String uid, Subscriber subscriber) {
        // Fixed arguments 100 and 1 are passed with uid; this overload calls the three-argument
        // service form with no flags.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().listAlbum(uid, 100, 1), subscriber, "api/user/info/listAlbum");
    }

    public void listAlbum(String uid, boolean isShowIncomplete, Subscriber subscriber) {
        // Same fixed 100 and 1, with isShowLimit forced to false.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().listAlbum(uid, 100, 1, isShowIncomplete, false), subscriber, "api/user/info/listAlbum");
    }

    public void listAlbum(String uid, boolean isShowIncomplete, boolean isShowLimit, Subscriber subscriber) {
        // Both flags come from the caller, alongside the same fixed 100 and 1.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().listAlbum(uid, 100, 1, isShowIncomplete, isShowLimit), subscriber, "api/user/info/listAlbum");
    }

    public void delAlbumPic(List<Integer> uids, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // The list is sent under picIdList, so it must hold picture ids whatever the parameter is
        // called.
        json.put("picIdList", uids);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().delAlbumPic(getRequestBody(json)), subscriber, "api/user/info/delAlbumPic");
    }

    public void setOnLine(int status, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // status is sent under the key type.
        json.put("type", status);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().setOnLine(getRequestBody(json)), subscriber, "api/skill/setOnline");
    }

    /**
     * 设置好友专属上线提醒
     */
    public void setFriendOnLineTips(int status, String targetUid, AresSubscriber<String> subscriber) {
        JSONObject json = new JSONObject();
        // status and targetUid are the two body fields; the result is typed String.
        json.put("status", status);
        json.put("targetUid", targetUid);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().setFirendOnLineTips(getRequestBody(json)), subscriber, "/api/user/relation/updateLiveNotification");
    }

    public void receiveWdrawCash(int dataId, int status, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // dataId and status are sent together as the body.
        json.put("dataId", dataId);
        json.put("status", status);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().receiveWdrawCash(getRequestBody(json)), subscriber, "api/user/receiveWdrawCash");
    }

    public void getInvitationRecord(int page, int size, int type, final AresSubscriber<InvitationRecord> subscriber) {
        // page, size and type are direct service arguments; the response is typed
        // InvitationRecord.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getInvitationRecord(page, size, type), subscriber, "/api/chatRoom/relatives/invitationRecord");
    }

    public void getUnbindRecord(int page, int size, final AresSubscriber<InvitationRecord> subscriber) {
        // Shares the InvitationRecord type with getInvitationRecord but takes no type argument.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getUnbindRecord(page, size), subscriber, "/api/chatRoom/relatives/unbindRecord");
    }

    public void handlerBindInvitation(int id, int type, final AresSubscriber<Object> subscriber) {
        JSONObject json = new JSONObject();
        // id and type form the body; handlerUnbindInvitation and handlerRepeatBindInvitation build
        // the same two-field body but call different service methods and paths.
        json.put("id", id);
        json.put("type", type);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().handlerBindInvitation(getRequestBody(json)), subscriber, "/api/chatRoom/relatives/handleBindRelatives");
    }

    public void handlerUnbindInvitation(int id, int type, final AresSubscriber<Object> subscriber) {
        // Same id and type body as handlerBindInvitation, sent through handlerUnbindInvitation.
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("type", type);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().handlerUnbindInvitation(getRequestBody(json)), subscriber, "/api/chatRoom/relatives/handleNegotiateUnbindRelatives");
    }

    public void applyRepeatBindInvitation(int id, final AresSubscriber<Object> subscriber) {
        JSONObject json = new JSONObject();
        // Only id is sent; replying to such a request goes through handlerRepeatBindInvitation
        // with an added type.
        json.put("id", id);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().applyRepeatBindInvitation(getRequestBody(json)), subscriber, "/api/chatRoom/relatives/rekindlePastRomance");
    }

    public void handlerRepeatBindInvitation(int id, int type, final AresSubscriber<Object> subscriber) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("type", type);
        // id and type are sent to the repeat-bind handler; same body shape as the bind and unbind
        // handlers.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().handlerRepeatBindInvitation(getRequestBody(json)), subscriber, "/api/chatRoom/relatives/handleRekindlePastRomance");
    }

    public void checkIsHandlerProblem(final AresSubscriber<ProblemEntity> subscriber) {
        // No arguments; the result is typed ProblemEntity.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().checkIsHandlerProblem(), subscriber, "/api/user/getUnblockAnchorAnswerInfo");
    }

    public void updateAnchorAnswersStatus(final AresSubscriber<LogoffEntity> subscriber) {
        // No arguments; the result is typed LogoffEntity.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().updateAnchorAnswersStatus(), subscriber, "/api/user/getUnblockAnchorAnswerInfo");
    }

    public void getContentBeforeLogin(final Subscriber subscriber) {
        // No arguments; no login state is read in building the request.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getContentBeforeLogin(), subscriber, "api/sys/getContentBeforeLogin");
    }

    public void realAuth(String authType, String photoUrl, String modifyCurrentPhoto, String orderNo, int version, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // authType is always sent; photoUrl, modifyCurrentPhoto and orderNo are added only when
        // non-empty, and TextUtils.isEmpty treats null and "" alike, so both skip the key.
        json.put("authType", authType);
        if (!TextUtils.isEmpty(photoUrl)) {
            json.put("photoUrl", photoUrl);
        }
        if (!TextUtils.isEmpty(modifyCurrentPhoto)) {
            json.put("modifyCurrentPhoto", modifyCurrentPhoto);
        }
        if (!TextUtils.isEmpty(orderNo)) {
            json.put("orderNo", orderNo);
        }
        // version is included for 0 and above; e.g. -1 omits it, 0 sends version 0.
        if (version > -1) {
            json.put("version", version);
        }
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().realAuth(getRequestBody(json)), subscriber, "api/sayu/realAuth");
    }

    public void getFaceVerifySign(final String faceType, final int isPublic, final Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // faceType goes under authType and isPublic under version; this posts through
        // getFaceVerifySign with the same path string as realAuth.
        json.put("authType", faceType);
        json.put("version", isPublic);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getFaceVerifySign(getRequestBody(json)), subscriber, "api/sayu/realAuth");
    }

    public void queryRelaName(Subscriber subscriber) {
        // No arguments; the certification status comes from queryRelaName.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().queryRelaName(), subscriber, "api/user/queryCertification");
    }

    public void inviteRealName(String accId, Subscriber subscriber) {
        // accId is forwarded as the single service argument.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().inviteRealName(accId), subscriber, "/api/user/inviteRealName");
    }

    public void inviteApplyCertification(String accId, Subscriber subscriber) {
        // accId is passed through unchanged.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().inviteApplyCertification(accId), subscriber, "api/user/inviteApplyCertification");
    }

    /**
     * 请求融云Token
     */
    public void getIMToken(Subscriber lisener) {
        // No arguments; the token response reaches the caller's subscriber.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getIMToken(), lisener, "/api/user/getRongAppid");
    }

    public void otherLogin(String accessToken, String openId, String deviceToken, int type, Subscriber lisener) {
        JSONObject json = new JSONObject();
        json.put("accessToken", accessToken);
        json.put("openId", openId);
        json.put("type", type);
        json.put("GeTuiPushId", deviceToken);
        // The device id is read from ConfigManager at call time rather than taken from the caller,
        // while the caller's deviceToken goes under GeTuiPushId with a capital G; yiDunToken is
        // always written with an empty string.
        json.put("shumeiDeviceId", ConfigManager.getInstance().getDeviceId());
        json.put("yiDunToken", "");
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().otherLogin(getRequestBody(json)), lisener, "api/user/otherLogin");
    }

    public void otherBin(String accessToken, String openId, int type, int optType, Subscriber lisener) {
        JSONObject json = new JSONObject();
        json.put("accessToken", accessToken);
        json.put("openId", openId);
        json.put("type", type);
        // optType is forwarded unchanged alongside type, accessToken and openId.
        json.put("optType", optType);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().otherBin(getRequestBody(json)), lisener, "api/user/otherBin");
    }

    public void otherRegister(String accessToken, String mobile, String nationCode, String openId, String deviceToken, int type, String code, Subscriber lisener) {
        // Combines otherLogin's fields with mobile, nationCode and verifyCode; nationCode is a
        // String here, whereas addChildAccount takes it as an int.
        JSONObject json = new JSONObject();
        json.put("accessToken", accessToken);
        json.put("mobile", mobile);
        json.put("nationCode", nationCode);
        json.put("openId", openId);
        json.put("GeTuiPushId", deviceToken);
        json.put("type", type);
        json.put("verifyCode", code);
        // As in otherLogin, the device id comes from ConfigManager and yiDunToken is always
        // written empty.
        json.put("shumeiDeviceId", ConfigManager.getInstance().getDeviceId());
        json.put("yiDunToken", "");
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().otherRegister(getRequestBody(json)), lisener, "api/user/otherLogin");
    }

    public void setAutoMatchOnline(int type, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        json.put("type", type);
        // type is the only body field.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().setAutoMatchOnline(getRequestBody(json)), subscriber, "api/set/setCallMatch");
    }

    public void setVideoOnline(int type, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        json.put("type", type);
        // type is the only body field, sent through setVideoOnline.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().setVideoOnline(getRequestBody(json)), subscriber, "api/set/setVideoOnline");
    }

    public void setAddress(String content, String uid, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        json.put("addressStr", content);
        json.put("targetUid", uid);
        // content goes under addressStr and uid under targetUid.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().setAddress(getRequestBody(json)), subscriber, "api/set/setAddress");
    }

    public void setPriceByType(final String content, final String type, final Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // The content argument is sent under type and the type argument under price, so the first
        // argument becomes type and the second price.
        json.put("type", content);
        json.put("price", type);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().setPriceByType(getRequestBody(json)), subscriber, "/api/skill/setPriceByType");
    }

    public void sendFocusOnWxPublic(String openId, int type, Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // openId is sent under openID and type under scene.
        json.put("openID", openId);
        json.put("scene", type);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().sendFocusOnWxPublic(getRequestBody(json)), subscriber, "api/skill/sendFocusOnWxPublic");
    }

    public void editCoverVideo(int id, String url, final AresSubscriber<Object> subscriber) {
        JSONObject json = new JSONObject();
        // An id of 0 leaves the id key out; e.g. id 0 with a URL sends only videoUrl, while id 7
        // sends both id and videoUrl.
        if (id != 0) {
            json.put("id", id);
        }
        json.put("videoUrl", url);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().editCoverVideo(getRequestBody(json)), subscriber, "api/user/info/videoShow/update");
    }

    public void logOffReason(final Subscriber subscriber) {
        // No arguments; the reason list comes straight from the account service.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().logOffReason(), subscriber, "/api/user/logOffReason");
    }

    public void loadGiftWallList(String id, final int page, final int size, final Subscriber subscriber) {
        JSONObject json = new JSONObject();
        // This body uses pageNum and pageSize, not page and size as in myGift or blackList, and
        // the user goes under tagUid.
        json.put("tagUid", id);
        json.put("pageNum", page);
        json.put("pageSize", size);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().loadGiftWallList(getRequestBody(json)), subscriber, "/api/user/gift/loadGiftWallList");
    }

    public void getRepeatBindPrice(int relationship, final AresSubscriber<RepeatBindPriceBean> subscriber) {
        // relationship is a direct service argument; the result is typed RepeatBindPriceBean.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getRepeatBindPrice(relationship), subscriber, "/api/chatRoom/relatives/rekindlePastRomancePrice");
    }

    public void getRelationshipGroupInfo(final String targetUid, final AresSubscriber<RelationshipGroup> subscriber) {
        // targetUid is forwarded unchanged; the result is typed RelationshipGroup.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getRelationshipGroupInfo(targetUid), subscriber, "/api/chatRoom/relatives/relationFriendsGroup");
    }

    public void faceRecognitionOnPassed(String trueName, final String certNo, final String token, final AresSubscriber<Void> subscriber) {
        JSONObject json = new JSONObject();
        // web is always 0; trueName, certNo and token come from the caller, and the subscriber is
        // typed Void.
        json.put("trueName", trueName);
        json.put("certNo", certNo);
        json.put("token", token);
        json.put("web", 0);
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().faceRecognitionOnPassed(getRequestBody(json)), subscriber, "/api/user/applyCertification/dun");
    }


}
