/*
 * Declares one HTTP call per method for Retrofit, which builds every request at runtime from the
 * annotations, since no method has a body. Paths carry no leading slash, so they resolve relative
 * to the base URL's path. Through the RxJava adapter, a returned Observable sends its request only
 * when subscribed, and it sends it again on each further subscription. Query values are appended
 * in parameter order, while POST bodies arrive as ready-made RequestBody objects whose content and
 * media type the caller sets.
 */
package com.eltalin.base.network.service;

import com.eltalin.base.network.entity.login.CheckVerifyCode;
import com.eltalin.base.network.entity.login.ContentBeforeLoginEntity;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.login.country.GetZoneResponse;
import com.eltalin.base.network.entity.logout.LogOffReasonEntity;
import com.eltalin.base.network.entity.logout.LogOffTipEntity;
import com.eltalin.base.network.entity.logout.LogoffEntity;
import com.eltalin.base.network.entity.main.CarEntry;
import com.eltalin.base.network.entity.main.FreeCoinPopEntity;
import com.eltalin.base.network.entity.main.GameEntry;
import com.eltalin.base.network.entity.main.LuckyDrawResult;
import com.eltalin.base.network.entity.main.OldUserPopEntity;
import com.eltalin.base.network.entity.main.UserSignInfoEntity2024;
import com.eltalin.base.network.entity.message.IsFollowResponse;
import com.eltalin.base.network.entity.mine.MineUserList;
import com.eltalin.base.network.entity.mine.VisitorEntry;
import com.eltalin.base.network.entity.sayu.SearchChatRoom;
import com.eltalin.base.network.entity.sayu.SearchUser;
import com.eltalin.base.network.entity.sysconfig.BlackListEntry;
import com.eltalin.base.network.entity.sysconfig.GoddessPriceBase;
import com.eltalin.base.network.entity.user.AccountInfoBean;
import com.eltalin.base.network.entity.user.BasicUserInfoResponse;
import com.eltalin.base.network.entity.user.BigLabelShellEntry;
import com.eltalin.base.network.entity.user.FaceVerifyInfo;
import com.eltalin.base.network.entity.user.GiftListEneity;
import com.eltalin.base.network.entity.user.InvitationRecord;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.PersonalDetailAlbum;
import com.eltalin.base.network.entity.user.PersonalDetailGifts;
import com.eltalin.base.network.entity.user.PersonalDynamicEntry;
import com.eltalin.base.network.entity.user.PersonalMoreEntity;
import com.eltalin.base.network.entity.user.PersonalSelectParamsEntity;
import com.eltalin.base.network.entity.user.ProblemEntity;
import com.eltalin.base.network.entity.user.RealName;
import com.eltalin.base.network.entity.user.RelationshipGroup;
import com.eltalin.base.network.entity.user.RepeatBindPriceBean;
import com.eltalin.base.network.entity.user.SmallLabelShellEntry;
import com.eltalin.base.network.entity.user.UserProfileList;
import com.eltalin.base.network.entity.user.UserReward;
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
 * Endpoint declarations for sign-in and registration, the user's profile, relations (follow,
 * friends, blacklist, bound relatives), daily sign-in and real-name checks. Each method describes
 * one request: its path, query keys or body, and the HttpResponse payload type that AccountModule's
 * subscribers read. Calls whose subscribers take the whole envelope declare HttpResponse<Object>.
 */
public interface AccountService {

    // ---- login and account ----

    @POST("api/user/logOrReg")
    Observable<HttpResponse<UserLoginInfo>> postLogin(@Body RequestBody params);

    /**
     * Shares the UserLoginInfo payload with the other sign-in calls, so one subscriber type can
     * handle the result of any of them.
     */
    @POST("api/user/mainChildAccountExchange")
    Observable<HttpResponse<UserLoginInfo>> changeAccount(@Body RequestBody params);

    @POST("api/user/freeLogin")
    Observable<HttpResponse<UserLoginInfo>> onePassLogin(@Body RequestBody params);

    @POST("api/sms/getVerifyCode")
    Observable<HttpResponse<Object>> postGetVerifyCode(@Body RequestBody params);

    /**
     * Unlike the request call above, the check reply is typed as CheckVerifyCode.
     */
    @POST("api/sms/checkVerifyCode")
    Observable<HttpResponse<CheckVerifyCode>> postCheckVerifyCode(@Body RequestBody params);

    @POST("api/set/modifyPwd")
    Observable<HttpResponse<Object>> modifyPwd(@Body RequestBody params);

    @POST("api/set/modifyTel")
    Observable<HttpResponse<Object>> modifyTel(@Body RequestBody params);

    /**
     * LogoffEntity is reused further down as the payload of updateAnchorAnswersStatus.
     */
    @POST("api/user/logOff")
    Observable<HttpResponse<LogoffEntity>> logoff(@Body RequestBody params);

    @GET("api/user/logOffTip")
    Observable<HttpResponse<LogOffTipEntity>> getLogOffTip();

    @GET("api/user/logOffReason")
    Observable<HttpResponse<LogOffReasonEntity>> logOffReason();

    /**
     * The reply data is a String-to-String map rather than an entity class, and its keys are not
     * fixed here.
     */
    @POST("api/user/verifyPassword")
    Observable<HttpResponse<Map<String, String>>> verifyPassword(@Body RequestBody params);

    @GET("api/app/areacode")
    Observable<HttpResponse<GetZoneResponse>> getCountryOrZoneCode();

    @GET("api/sys/getContentBeforeLogin")
    Observable<HttpResponse<ContentBeforeLoginEntity>> getContentBeforeLogin();

    @GET("api/user/getRongAppid")
    Observable<HttpResponse<Object>> getIMToken();

    @POST("api/user/otherLogin")
    Observable<HttpResponse<UserLoginInfo>> otherLogin(@Body RequestBody params);

    /**
     * Returns untyped data, unlike otherLogin and otherRegister, which both return UserLoginInfo.
     */
    @POST("api/user/otherBin")
    Observable<HttpResponse<Object>> otherBin(@Body RequestBody params);

    /**
     * AccountModule logs this call under the otherLogin name; the request carries the phone and
     * verify code that bind the third-party account to a new user.
     */
    @POST("api/user/otherRegister")
    Observable<HttpResponse<UserLoginInfo>> otherRegister(@Body RequestBody params);

    @POST("api/activity/invite/bindInvitedUsers")
    Observable<HttpResponse<Object>> bindInvitedUser(@Body RequestBody params);

    // ---- profile ----

    /**
     * One subscriber reads a UserReward from the answer; the others only look at the envelope.
     */
    @POST("api/user/info/editUserInfo")
    Observable<HttpResponse<UserReward>> editUserInfo(@Body RequestBody params);

    /**
     * Shares BigLabelShellEntry with getLabelInfoByUid, which asks for the same type for a given
     * uid.
     */
    @GET("api/user/info/getUserInfoForEditUserInfo")
    Observable<HttpResponse<BigLabelShellEntry>> getEditUserInfo();

    /**
     * The user's own full profile; no uid is sent.
     */
    @GET("api/user/info/getFullInfo")
    Observable<HttpResponse<PersonalDetail>> getUserFullInfo();

    @GET("api/user/info/getFullInfo")
    Observable<HttpResponse<PersonalDetail>> getUserFullInfo(@Query("uid") String uid);

    /**
     * A POST that returns the same PersonalDetail type, with the request content carried in the
     * body instead of a query.
     */
    @POST("api/user/info/getFullInfoParts")
    Observable<HttpResponse<PersonalDetail>> getFullInfoParts(@Body RequestBody params);

    /**
     * Both keys are always sent; userSource is a primitive int, so 0 goes out as userSource=0.
     */
    @GET("api/user/info/getUserInfoSimple")
    Observable<HttpResponse<BasicUserInfoResponse>> getBasicUserInfo(@Query("uid") String uid, @Query("userSource") int userSource);

    @GET("api/user/getPersonalHead")
    Observable<HttpResponse<Object>> getUserHeaderInfo(@Query("uid") String uid);

    @GET("api/user/info/getLabulByUid")
    Observable<HttpResponse<BigLabelShellEntry>> getLabelInfoByUid(@Query("uid") String uid);

    /**
     * The Java parameter is labelId, but the query key is id, so labelId 7 is sent as id=7.
     */
    @GET("api/user/info/getSubtagInfoById")
    Observable<HttpResponse<SmallLabelShellEntry>> getSmallLabelByPid(@Query("id") int labelId);

    @GET("api/user/info/selectParameterList")
    Observable<HttpResponse<PersonalSelectParamsEntity>> getSelectParameterList();

    @GET("api/user/getPersonalData")
    Observable<HttpResponse<Object>> getPersonalData(@Query("uid") String uid);

    @GET("api/user/getAchievementList")
    Observable<HttpResponse<Object>> getAchievementList(@Query("uid") String uid);

    /**
     * Like verifyPassword, the data is a String-to-String map, not an entity.
     */
    @GET("api/skill/getAudioTemplate")
    Observable<HttpResponse<Map<String, String>>> getAudioTemplate();

    @GET("api/user/info/loadRichesCharmHeartbeats")
    Observable<HttpResponse<AccountInfoBean>> loadRichesCharmHeartbeats(@Query("uid") String uid);

    /**
     * Sends only uid, size and page; the two flags of the overload below are left out of the URL
     * entirely.
     */
    @GET("api/user/info/listAlbum")
    Observable<HttpResponse<List<PersonalDetailAlbum>>> listAlbum(@Query("uid") String uid, @Query("size") int size, @Query("page") int page);

    /**
     * Booleans are written as text, so the flags become isShowIncomplete=true&isShowLimit=false
     * after the paging keys.
     */
    @GET("api/user/info/listAlbum")
    Observable<HttpResponse<List<PersonalDetailAlbum>>> listAlbum(@Query("uid") String uid, @Query("size") int size, @Query("page") int page,
                                                                  @Query("isShowIncomplete") boolean isShowIncomplete,
                                                                  @Query("isShowLimit") boolean isShowLimit);

    @POST("api/user/info/delAlbumPic")
    Observable<HttpResponse<Object>> delAlbumPic(@Body RequestBody params);

    @POST("api/user/info/updatePortrait")
    Observable<HttpResponse<Object>> updatePortrait(@Body RequestBody params);

    @POST("api/user/info/thumbUpCard")
    Observable<HttpResponse<Object>> thumbUpCard(@Body RequestBody params);

    @POST("api/user/info/videoShow/update")
    Observable<HttpResponse<Object>> editCoverVideo(@Body RequestBody params);

    @POST("api/user/loadUserProfileList")
    Observable<HttpResponse<UserProfileList>> loadUserProfileList(@Body RequestBody params);

    /**
     * The data is a bare list of PersonalDetailGifts with no wrapper object around it.
     */
    @POST("api/user/gift/mygift")
    Observable<HttpResponse<List<PersonalDetailGifts>>> myGift(@Body RequestBody params);

    /**
     * Unlike myGift, the gift wall comes back inside a GiftListEneity wrapper.
     */
    @POST("api/user/gift/loadGiftWallList")
    Observable<HttpResponse<GiftListEneity>> loadGiftWallList(@Body RequestBody params);

    /**
     * The picture posts shown on a profile (AccountModule logs it under the mounts name).
     */
    @POST("api/user/imageDynList")
    Observable<HttpResponse<List<PersonalDynamicEntry>>> imageDynList(@Body RequestBody params);

    /**
     * The query is uid, mountType and page in that order; the ints are always included, even at 0.
     */
    @GET("api/user/getMountsList")
    Observable<HttpResponse<List<CarEntry>>> getMountList(@Query("uid") String uid, @Query("mountType") int mountType, @Query("page") int page);

    /**
     * skillId and content are ints, so each always appears in the query, as in content=0.
     */
    @GET("api/user/getRecentlyGamePlayList")
    Observable<HttpResponse<List<GameEntry>>> getGameList(@Query("uid") String uid, @Query("skillId") int skillId, @Query("content") int content);

    @GET("api/sayu/headgetconfigure")
    Observable<HttpResponse<PersonalMoreEntity>> headgetconfigure(@Query("uid") String uid);

    /**
     * The key is from, and a null argument removes it from the URL.
     */
    @GET("api/user/getTheGuidanceVideoInformation")
    Observable<HttpResponse<Object>> getCallGuide(@Query("from") String from);

    // ---- relations ----

    @POST("api/user/relation/blacklist")
    Observable<HttpResponse<List<BlackListEntry>>> blackList(@Body RequestBody params);

    /**
     * Sends a caller-built body and takes an untyped reply, while blackList above returns typed
     * BlackListEntry rows.
     */
    @POST("api/user/relation/cancelblack")
    Observable<HttpResponse<Object>> cancelBlack(@Body RequestBody params);

    @POST("api/user/relation/complaint")
    Observable<HttpResponse<Object>> complaint(@Body RequestBody params);

    /**
     * A report with reason and pictures (AccountModule logs it under the headgetconfigure name).
     */
    @POST("api/user/relation/inform")
    Observable<HttpResponse<Object>> relationInform(@Body RequestBody params);

    /**
     * The friend, fan and follow lists all share MineUserList rows, so the same row type serves
     * all three.
     */
    @POST("api/user/relation/goodFriendList")
    Observable<HttpResponse<List<MineUserList>>> goodFriendList(@Body RequestBody params);

    @POST("api/user/relation/fensilist")
    Observable<HttpResponse<List<MineUserList>>> fensilist(@Body RequestBody params);

    @POST("api/user/relation/followlist")
    Observable<HttpResponse<List<MineUserList>>> followlist(@Body RequestBody params);

    /**
     * There is no separate path or query key for unfollowing, so any choice between the two must
     * travel in the body.
     */
    @POST("api/user/relation/followuser")
    Observable<HttpResponse<Object>> postFollowOrUnfollowUser(@Body RequestBody params);

    @POST("api/user/isFollow")
    Observable<HttpResponse<IsFollowResponse>> postIsFollow(@Body RequestBody params);

    /**
     * The reply data is typed String, the only plain String payload in this interface.
     */
    @POST("api/user/relation/updateLiveNotification")
    Observable<HttpResponse<String>> setFirendOnLineTips(@Body RequestBody params);

    /**
     * Sent as uid, size, page in this order; AccountModule passes size before page.
     */
    @GET("api/sayu/visitorlist")
    Observable<HttpResponse<VisitorEntry>> visitorlist(@Query("visitType") int visitType, @Query("uid") String uid,
                                                       @Query("size") int size, @Query("page") int page);

    /**
     * A GET that clears data, and each subscription sends it again.
     */
    @GET("api/sayu/clearTodayVisitors")
    Observable<HttpResponse<Object>> clearTodayVisitors(@Query("uid") String uid);

    @POST("api/sayu/setRemark")
    Observable<HttpResponse<Object>> setRemark(@Body RequestBody params);

    /**
     * Search results come back as bare lists, SearchChatRoom here and SearchUser in the call
     * below.
     */
    @POST("api/mychatRoom/searchRoom")
    Observable<HttpResponse<List<SearchChatRoom>>> searchRoom(@Body RequestBody params);

    @POST("api/user/searchUser")
    Observable<HttpResponse<List<SearchUser>>> searchUser(@Body RequestBody params);

    // ---- bound relatives ----

    @GET("api/chatRoom/relatives/invitationRecord")
    Observable<HttpResponse<InvitationRecord>> getInvitationRecord(@Query("page") int page, @Query("size") int size, @Query("type") int type);

    /**
     * Returns the same InvitationRecord wrapper as the invitation list, but sends only page and
     * size, with no type key.
     */
    @GET("api/chatRoom/relatives/unbindRecord")
    Observable<HttpResponse<InvitationRecord>> getUnbindRecord(@Query("page") int page, @Query("size") int size);

    @POST("api/chatRoom/relatives/handleBindRelatives")
    Observable<HttpResponse<Object>> handlerBindInvitation(@Body RequestBody params);

    @POST("api/chatRoom/relatives/handleNegotiateUnbindRelatives")
    Observable<HttpResponse<Object>> handlerUnbindInvitation(@Body RequestBody params);

    @POST("api/chatRoom/relatives/rekindlePastRomance")
    Observable<HttpResponse<Object>> applyRepeatBindInvitation(@Body RequestBody params);

    @POST("api/chatRoom/relatives/handleRekindlePastRomance")
    Observable<HttpResponse<Object>> handlerRepeatBindInvitation(@Body RequestBody params);

    /**
     * relationship is an int and always sent, as in relationship=2.
     */
    @GET("api/chatRoom/relatives/rekindlePastRomancePrice")
    Observable<HttpResponse<RepeatBindPriceBean>> getRepeatBindPrice(@Query("relationship") int relationship);

    /**
     * The key is targetUid rather than uid, unlike most user lookups here.
     */
    @GET("api/chatRoom/relatives/relationFriendsGroup")
    Observable<HttpResponse<RelationshipGroup>> getRelationshipGroupInfo(@Query("targetUid") String targetUid);

    // ---- daily sign-in and pop-ups ----

    @GET("api/dailyTask/getSignInfo")
    Observable<HttpResponse<Object>> getSignInfo();

    /**
     * A second sign-info path; both this call and getSignInfo return untyped data.
     */
    @GET("api/dailyTask/getSignInfoNew")
    Observable<HttpResponse<Object>> getSignInfoNew();

    /**
     * Today's sign state; the lucky draw below signs through the same path by POST.
     */
    @GET("api/dailyTask/sign2024")
    Observable<HttpResponse<UserSignInfoEntity2024>> getUserTodaySignStatus2024();

    @POST("api/dailyTask/sign2024")
    Observable<HttpResponse<LuckyDrawResult>> getLuckyDrawResult();

    /**
     * A bodiless POST to a sub-path of sign2024 with an untyped reply.
     */
    @POST("api/dailyTask/sign2024/notify")
    Observable<HttpResponse<Object>> setSignTips();

    @GET("api/dailyTask/getUserTodaySignStatus")
    Observable<HttpResponse<Object>> getUserTodaySignStatus();

    /**
     * status is an int and is always sent, as in status=1.
     */
    @GET("api/dailyTask/setSignInRemind")
    Observable<HttpResponse<Object>> setSignInRemind(@Query("status") int status);

    @GET("api/dailyTask/getSignInRemind")
    Observable<HttpResponse<Object>> getSignInRemind();

    /**
     * There are two sign paths: this one takes a body, while signIn below takes a type query.
     */
    @POST("api/dailyTask/sign")
    Observable<HttpResponse<Object>> sign(@Body RequestBody params);

    @GET("api/dailyTask/signIn")
    Observable<HttpResponse<Object>> signIn(@Query("type") int type);

    @GET("api/dailyTask/getUserSignInfo")
    Observable<HttpResponse<Object>> getUserSignInfo();

    @GET("api/user/oldUserPop")
    Observable<HttpResponse<OldUserPopEntity>> getOldUserPop();

    @GET("api/dailyTask/freeCoinPopupPrompt")
    Observable<HttpResponse<FreeCoinPopEntity>> getFreeCoinPopPrompt();

    @GET("api/user/withdrawCashPop")
    Observable<HttpResponse<Object>> withdrawCashPop();

    @POST("api/user/receiveWdrawCash")
    Observable<HttpResponse<Object>> receiveWdrawCash(@Body RequestBody params);

    // ---- real name, anchors and settings ----

    @GET("api/user/getUnblockAnchorAnswerInfo")
    Observable<HttpResponse<ProblemEntity>> checkIsHandlerProblem();

    /**
     * A POST with no body whose payload reuses LogoffEntity.
     */
    @POST("api/user/updateUnblockAnchorAnswerStatus")
    Observable<HttpResponse<LogoffEntity>> updateAnchorAnswersStatus();

    @POST("api/sayu/realAuth")
    Observable<HttpResponse<FaceVerifyInfo>> realAuth(@Body RequestBody params);

    /**
     * Same path, body type and FaceVerifyInfo payload as realAuth, so the two methods send
     * identical requests.
     */
    @POST("api/sayu/realAuth")
    Observable<HttpResponse<FaceVerifyInfo>> getFaceVerifySign(@Body RequestBody params);

    /**
     * Returns RealName, whose certifyStatus flag reads false when unset.
     */
    @GET("api/user/queryCertification")
    Observable<HttpResponse<RealName>> queryRelaName();

    /**
     * Both invite calls key on targetUid and return untyped data.
     */
    @GET("api/user/inviteRealName")
    Observable<HttpResponse<Object>> inviteRealName(@Query("targetUid") String targetUid);

    @GET("api/user/inviteApplyCertification")
    Observable<HttpResponse<Object>> inviteApplyCertification(@Query("targetUid") String targetUid);

    @POST("api/user/applyCertification/dun")
    Observable<HttpResponse<Object>> faceRecognitionOnPassed(@Body RequestBody params);

    @POST("api/skill/setOnline")
    Observable<HttpResponse<Object>> setOnLine(@Body RequestBody params);

    @POST("api/set/setCallMatch")
    Observable<HttpResponse<Object>> setAutoMatchOnline(@Body RequestBody params);

    @POST("api/set/setVideoOnline")
    Observable<HttpResponse<Object>> setVideoOnline(@Body RequestBody params);

    @POST("api/set/setAddress")
    Observable<HttpResponse<Object>> setAddress(@Body RequestBody params);

    /**
     * Unlike the other set calls in this group, it returns a typed GoddessPriceBase payload.
     */
    @POST("api/skill/setPriceByType")
    Observable<HttpResponse<GoddessPriceBase>> setPriceByType(@Body RequestBody params);

    /**
     * A body-only POST with an untyped reply, like the setting calls above it.
     */
    @POST("api/skill/sendFocusOnWxPublic")
    Observable<HttpResponse<Object>> sendFocusOnWxPublic(@Body RequestBody params);
}
