/*
 * Declares Retrofit request descriptions for account-side features: wallet assets and flow
 * records, profile, dress-up and account lookups, greeting texts, notice and transfer settings,
 * payment orders, album and video updates, and several pop-up queries. Retrofit generates the
 * implementation. Each @Query argument becomes a URL parameter, and each @Body RequestBody is sent
 * as the caller built it, with its own media type. Every method returns an RxJava 1 Observable of
 * HttpResponse, and the methods keep no shared state and need no call order. Most paths are
 * relative to the configured base URL, but those beginning with a slash resolve from the host root
 * instead.
 */
package com.eltalin.base.network.service;

import com.eltalin.base.network.entity.DynamicNoticeSettingBean;
import com.eltalin.base.network.entity.FirstRechargeMessageBean;
import com.eltalin.base.network.entity.IncomeEntity;
import com.eltalin.base.network.entity.VideoPupImageEntity;
import com.eltalin.base.network.entity.VoiceVideoSwitchInfo;
import com.eltalin.base.network.entity.mine.MultiPersonVoiceItemEntity;
import com.eltalin.base.network.entity.mine.PersonalTagBean;
import com.eltalin.base.network.entity.mine.setting.NoticePrivateInfo;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsgList;
import com.eltalin.base.network.entity.mine.skill.SkillAuthList;
import com.eltalin.base.network.entity.mine.skill.UnqualifiedList;
import com.eltalin.base.network.entity.mine.wallet.BlackGoldVipInfoEntry;
import com.eltalin.base.network.entity.mine.wallet.WalletDetialList;
import com.eltalin.base.network.entity.mine.wallet.WalletEntry;
import com.eltalin.base.network.entity.mine.wallet.WalletScreenEntry;
import com.eltalin.base.network.entity.recharge.PayResponse;
import com.eltalin.base.network.entity.user.AccountEntry;
import com.eltalin.base.network.entity.user.AccountInfoBean;
import com.eltalin.base.network.entity.user.CityPairEntry;
import com.eltalin.base.network.entity.user.DressUpResponse;
import com.eltalin.base.network.entity.user.MissedCallEntity;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.RandomNickNameEntity;
import com.eltalin.base.network.entity.user.TodayFateEntry;
import com.eltalin.base.network.entity.user.TopPrivilegeUserEntity;
import com.eltalin.base.network.entity.user.TransferSettingEntity;
import com.eltalin.base.network.entity.vip.VipRechargeEntity;
import com.eltalin.network.response.HttpResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Holds only annotated abstract methods, so each annotation is the whole contract with the server.
 * Editing a path, HTTP verb or query name changes the request for every caller of that method.
 */
public interface MineService {
    /**
     * Retrofit writes a boolean query value in its string form, so wallet(true) requests
     * api/user/purse/assets?isHeartNum=true.
     */
    @GET("api/user/purse/assets")
    Observable<HttpResponse<WalletEntry>> wallet(@Query("isHeartNum") boolean isHeartNum);

    /**
     * This overload uses the same path and adds isRevenue after isHeartNum, in declaration order.
     * For example, wallet(false, "1") requests ...?isHeartNum=false&isRevenue=1. A null isRevenue
     * is omitted, which gives the same URL as the one-argument form.
     */
    @GET("api/user/purse/assets")
    Observable<HttpResponse<WalletEntry>> wallet(@Query("isHeartNum") boolean isHeartNum, @Query("isRevenue") String isRevenue);

    /**
     * Paging values go out as plain integers with no client-side check, so the server decides
     * where page numbering starts and how large size may be. assetsType uses the same query name
     * as getFilterList, and a null filterId is left out of the URL.
     */
    @GET("api/user/purse/listFlowRecords")
    Observable<HttpResponse<List<WalletDetialList>>> walletList(@Query("filterId") String filterId,
                                                                          @Query("assetsType") int assetsType,
                                                                          @Query("page") int page,
                                                                          @Query("size") int size);

    @GET("api/user/info/getDressUp")
    Observable<HttpResponse<DressUpResponse>> getDressUp(@Query("uid") int uid);

    @GET("api/user/info/getMySimple")
    Observable<HttpResponse<PersonalDetail>> getMineUserInfo();

    @GET("api/skill/getAdmitSkillCategory")
    Observable<HttpResponse<List<SkillAuthList>>> getAdmitSkillCategory();

    @POST("api/chat/support/editCustomizeGreetMsg")
    Observable<HttpResponse<UnqualifiedList>> editCustomizeGreetMsg(@Body RequestBody body);

    @GET("api/user/purse/getFilterList")
    Observable<HttpResponse<List<WalletScreenEntry>>> getFilterList(@Query("assetsType") int assetsType);

    @POST("api/user/relation/sendGuard")
    Observable<HttpResponse<Object>> sendGuard(@Body RequestBody body);

    @GET("api/user/info/getUserAccountInfo")
    Observable<HttpResponse<AccountInfoBean>> getAccountInfo();

    @GET("api/user/info/randomNickname")
    Observable<HttpResponse<RandomNickNameEntity>> randomNickname();

    @POST("api/user/purse/deleteFlowRecords")
    Observable<HttpResponse<Object>> deleteFlowRecords(@Body RequestBody body);

    /**
     * Shares its name with RechargeService.userRecharge but posts to api/payment/addOrder rather
     * than api/my/userRecharge. Both return PayResponse, so the interface the caller holds decides
     * which endpoint is hit.
     */
    @POST("api/payment/addOrder")
    Observable<HttpResponse<PayResponse>> userRecharge(@Body RequestBody body);

    /**
     * Fetches a payment list with POST and a caller-built body instead of query parameters, and
     * returns it as a List of VipRechargeEntity.
     */
    @POST("api/payment/list")
    Observable<HttpResponse<List<VipRechargeEntity>>> payMentList(@Body RequestBody body);

    @POST("api/dyn/notice/set")
    Observable<HttpResponse<Object>> dynamicNoticeSet(@Body RequestBody body);

    @GET("api/dyn/notice/sets")
    Observable<HttpResponse<List<DynamicNoticeSettingBean>>> getDynamicNoticeSet(@Query("uid") String uid);

    @GET("api/user/support/toPage")
    Observable<HttpResponse<String>> supportToPage();

    @POST("api/user/relation/messageContent")
    Observable<HttpResponse<Object>> messageContent(@Body RequestBody body);

    @GET(" api/greet/getCityMatchPop")
    Observable<HttpResponse<CityPairEntry>> getCityMatchPop();

    /**
     * Declared with the raw HttpResponse type, so the payload has no compile-time type and callers
     * must cast whatever it holds.
     */
    @POST("api/greet/sendCityMatch")
    Observable<HttpResponse> sendCityMatch(@Body RequestBody body);

    @GET("api/greet/getTodayFatePop")
    Observable<HttpResponse<TodayFateEntry>> getTodayFatePop();

    @POST("api/greet/sendTodayFate")
    Observable<HttpResponse<Object>> sendTodayFate(@Body RequestBody body);

    /**
     * 打招呼相关
     */
    @POST("api/sayu/greet")
    Observable<HttpResponse<Map>> greet(@Body RequestBody body);

    /**
     * 编辑推送的问候语
     */
    @POST("api/chat/support/setCustomizeGreetMsg")
    Observable<HttpResponse> setCustomizeGreetMsg(@Body RequestBody body);

    /**
     * 获取自定义问候语
     */
    @GET("api/chat/support/getCustomizeGreetMsg")
    Observable<HttpResponse<CustomizeGreetMsgList>> getCustomizeGreetMsg(@Query("type") int type);

    /**
     * 新手首充礼包
     */
    @GET("/api/user/firstAndRechargeGuidance/info")
    Observable<HttpResponse<FirstRechargeMessageBean>> checkOneYuanRecharge();

    /**
     * 黑金vip入口
     */
    @GET("api/user/purse/blackVipInfo")
    Observable<HttpResponse<BlackGoldVipInfoEntry>> getBlackVipInfo();

    /**
     * 接口：获取该用户为所有配置热聊的账号
     */
    @GET("api/user/info/getMainChildAccountList")
    Observable<HttpResponse<AccountEntry>> getAllAccount();

    /**
     * 获取前三位特权用户列表
     */
    @GET("api/user/vip/topPrivilegeUserList")
    Observable<HttpResponse<TopPrivilegeUserEntity>> getTopPrivilegeUserList();

    /**
     * 编辑更新相册
     */
    @POST("api/user/info/updateAlbum")
    Observable<HttpResponse> updateAlbum(@Body RequestBody body);

    @POST("api/set/setNotice")
    Observable<HttpResponse> setNotice(@Body RequestBody body);

    @GET("api/set/getNoticeInfo")
    Observable<HttpResponse<NoticePrivateInfo>> getNoticeInfo();

    /**
     * Uses the same GET path and result type as getNoticeInfo, so both methods send identical
     * requests and differ only in name.
     */
    @GET("api/set/getNoticeInfo")
    Observable<HttpResponse<NoticePrivateInfo>> getDisturbTime();

    @POST("api/sms/uploadVoiceVerifyCodeToShuMei")
    Observable<HttpResponse> updateVoice(@Body RequestBody body);

    /**
     * Also begins with a slash, so it resolves from the host root like checkOneYuanRecharge.
     */
    @GET("/api/user/info/videoShow/income")
    Observable<HttpResponse<IncomeEntity>> checkIncome();

    /**
     * 获取出修改的值
     */
    @GET("/api/user/info/getMaterialsReviewData")
    Observable<HttpResponse<PersonalTagBean>> getPersonalTag(@Query("targetUid") String targetUid);

    /**
     * 设置转账
     */
    @POST("api/set/setTransferSetting")
    Observable<HttpResponse> setTransferSetting(@Body RequestBody body);

    /**
     * 获取转账设置
     */
    @GET("api/set/getTransferSetting")
    Observable<HttpResponse<TransferSettingEntity>> getTransferSetting();

    @GET("api/sayu/multiPersonVoiceList")
    Observable<HttpResponse<MultiPersonVoiceItemEntity>> getMultiPersonVoiceList();

    /**
     * Sends a POST on an absolute path under the same videoShow prefix as checkIncome, with the
     * target named in the body rather than the URL.
     */
    @POST("/api/user/info/videoShow/delete")
    Observable<HttpResponse<Object>> delPersonalVideo(@Body RequestBody body);

    @GET("api/chat/call/missedCallPopUps")
    Observable<HttpResponse<MissedCallEntity>> missedCallPopUps();

    @GET("/api/user/info/getCallSwitchStatus")
    Observable<HttpResponse<VoiceVideoSwitchInfo>> getVoiceVideoSwitchInfo();

    @GET("api/chat/call/matchVideoPopup")
    Observable<HttpResponse<List<VideoPupImageEntity>>> matchVideoPopup();
}
