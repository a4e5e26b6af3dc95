/*
 * Declares Retrofit requests for home-page and social features: call evaluation, chat-room and
 * gift leaderboards, confession-wall posts and replies, recommendation, nearby and friend lists
 * with their filter options, hall-of-fame pages, and several pop-up and package status checks.
 * Retrofit implements each method, joining @Query arguments onto the URL in declaration order and
 * sending @Body RequestBody values as built. Results come back as RxJava 1 Observables of
 * HttpResponse, and several use the raw HttpResponse type, which leaves the payload untyped. The
 * methods share no state and impose no call order.
 */
package com.eltalin.base.network.service;

import com.eltalin.base.network.entity.call.VoiceCallingEntity;
import com.eltalin.base.network.entity.chatroom.ChatRoomFengYunRankBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomGiftRankResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomUserRankResponse;
import com.eltalin.base.network.entity.main.IndexConfigBean;
import com.eltalin.base.network.entity.sayu.CallEndInfoBean;
import com.eltalin.base.network.entity.sayu.CommentBean;
import com.eltalin.base.network.entity.sayu.ConfessionCommentList;
import com.eltalin.base.network.entity.sayu.ConfessionInfo;
import com.eltalin.base.network.entity.sayu.ConfessionListInfo;
import com.eltalin.base.network.entity.sayu.ConfessionPushSuccess;
import com.eltalin.base.network.entity.sayu.ConfesssionSets;
import com.eltalin.base.network.entity.sayu.EntertainmentFriends;
import com.eltalin.base.network.entity.sayu.FindCallBean;
import com.eltalin.base.network.entity.sayu.FindGiftWallInfo;
import com.eltalin.base.network.entity.sayu.GoddessWelfareAuthBean;
import com.eltalin.base.network.entity.sayu.HallOfFameEntity;
import com.eltalin.base.network.entity.sayu.HomeTabEntity;
import com.eltalin.base.network.entity.sayu.IndexMakeFriendBaseBean;
import com.eltalin.base.network.entity.sayu.InvitationVideoEntity;
import com.eltalin.base.network.entity.sayu.LoveGodSwitchBean;
import com.eltalin.base.network.entity.sayu.MakeFriendEntity;
import com.eltalin.base.network.entity.sayu.NearBySayu;
import com.eltalin.base.network.entity.sayu.SayuListEntity;
import com.eltalin.base.network.entity.sayu.SayuOnlineStatus;
import com.eltalin.base.network.entity.sayu.ScreenObjectEntity;
import com.eltalin.base.network.entity.sayu.SevenDayEntity;
import com.eltalin.base.network.entity.sayu.sayhi.SayHiAndThunderInFirst;
import com.eltalin.network.response.HttpResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import rx.Observable;

public interface SayuService {

    @POST("api/chat/call/callEvaluation")
    Observable<HttpResponse> evaluateCall(@Body RequestBody body);

    /**
     * The Java parameter orderId is sent under the query name oid. Renaming the parameter does not
     * change the request, but editing the annotation does.
     */
    @GET("api/chat/call/callSettlementInfo")
    Observable<HttpResponse<CallEndInfoBean>> evaluateCallInfo(@Query("oid") String orderId);

    /**
     * Posts to the set counterpart of the greet hide-pop path that getLoveGodSwitch reads. Both
     * paths start with a slash, so they resolve from the host root.
     */
    @POST("/api/greet/setGreetHidePop")
    Observable<HttpResponse> responseLoveGodDialogResult(@Body RequestBody body);

    /**
     * The four board queries here share the parameters type, rtype and isLastRound, return
     * ChatRoomUserRankResponse and differ only in path. For example, getUBiListBoard("1", "2",
     * true) requests ?type=1&rtype=2&isLastRound=true.
     */
    @GET("api/billboard/listUCoinBoard")
    Observable<HttpResponse<ChatRoomUserRankResponse>> getUBiListBoard(@Query("type") String type, @Query("rtype") String rtype, @Query("isLastRound") boolean isLastRound);

    @GET("/api/activity/cans/getLeaderboard")
    Observable<HttpResponse<ChatRoomFengYunRankBean>> getRankingListBoardByFengYun(@Query("type") String type);

    @GET("api/mychatRoom/rankingChatRoomAll")
    Observable<HttpResponse<ChatRoomUserRankResponse>> getListBoard(@Query("type") String type, @Query("rtype") String rtype, @Query("isLastRound") boolean isLastRound);

    @GET("api/mychatRoom/richesCharmRankingAll")
    Observable<HttpResponse<ChatRoomUserRankResponse>> richesCharmRankingAll(@Query("type") String type, @Query("rtype") String rtype, @Query("isLastRound") boolean isLastRound);

    @GET("api/billboard/listRichesUCoinBoard")
    Observable<HttpResponse<ChatRoomUserRankResponse>> listRichesUCoinBoard(@Query("type") String type, @Query("rtype") String rtype, @Query("isLastRound") boolean isLastRound);

    /**
     * Unlike getRankingGiftListDetail, rtype comes first and type second. Both are ints, so
     * swapped arguments still compile and simply send the values under the other names.
     */
    @GET("api/gift/getGiftRankList")
    Observable<HttpResponse<ChatRoomGiftRankResponse>> getRankingGiftList(@Query("rtype") int rtype,
                                                                                    @Query("type") int type, @Query("page") int page, @Query("size") int size);

    @GET("api/gift/getGiftRankListByGiftId")
    Observable<HttpResponse<ChatRoomGiftRankResponse>> getRankingGiftListDetail(@Query("type") int type, @Query("giftId") int giftId, @Query("page") int page, @Query("size") int size);

    /**
     * Takes only an int type and the isLastRound flag, with no paging parameters, so the whole
     * list comes back in one response.
     */
    @GET("api/chatRoom/extension/chatRoomRankList")
    Observable<HttpResponse<ChatRoomRankResponse>> getRankingRoomList(@Query("type") int type, @Query("isLastRound") boolean isLastRound);

    @GET("api/homepage/showConfig")
    Observable<HttpResponse<IndexConfigBean>> getIndexConfig();

    @GET("api/confessionWall/queryConfesssionSets")
    Observable<HttpResponse<ConfesssionSets>> queryConfesssionSets();

    @POST("api/confessionWall/pushConfession")
    Observable<HttpResponse<ConfessionPushSuccess>> pushConfession(@Body RequestBody body);

    @GET("api/confessionWall/confessionList")
    Observable<HttpResponse<ConfessionListInfo>> confessionList(@Query("page") int page, @Query("size") int size);

    /**
     * Comments are paged per post: confessionId picks the confession, and page and size pick the
     * slice, all sent as query parameters.
     */
    @GET("api/confessionWall/confessionCommentList")
    Observable<HttpResponse<ConfessionCommentList>> confessionCommentList(@Query("confessionId") String confessionId, @Query("page") int page, @Query("size") int size);

    /**
     * Fetches the detail by POST with a body rather than by query, and returns the same
     * ConfessionInfo type as topInfo.
     */
    @POST("api/confessionWall/confessionDetail")
    Observable<HttpResponse<ConfessionInfo>> confessionDetail(@Body RequestBody body);

    @GET("api/confessionWall/topInfo")
    Observable<HttpResponse<ConfessionInfo>> topInfo();

    @POST("api/confessionWall/setLikeStatus")
    Observable<HttpResponse> setLikeStatus(@Body RequestBody body);

    @POST("api/confessionWall/reply/add")
    Observable<HttpResponse<CommentBean>> replyAdd(@Body RequestBody body);

    @GET("api/confessionWall/findGiftWallInfo")
    Observable<HttpResponse<FindGiftWallInfo>> findGiftWallInfo();

    @POST("api/confessionWall/delete")
    Observable<HttpResponse> delete(@Body RequestBody body);

    @POST("api/confessionWall/reply/delete")
    Observable<HttpResponse> replyDelete(@Body RequestBody body);


    /**
     * 首页入口数据接口
     */
    @GET("api/sayu/getInFirst")
    Observable<HttpResponse<SayHiAndThunderInFirst>> inFirst();

    @GET("api/sayu/recSayuList")
    Observable<HttpResponse<List<VoiceCallingEntity>>> recSayuList();

    /**
     * 首页用户状态获取
     */
    @GET("api/user/getUserOnlineStatus")
    Observable<HttpResponse<SayuOnlineStatus>> getSayuOnlineStatus();

    /**
     * A GET with no parameters whose raw HttpResponse carries no typed payload, so callers can
     * only act on the wrapper object.
     */
    @GET("api/sayu/doInFirst")
    Observable<HttpResponse> doInFirst();

    @GET("api/sayu/recommendHourList")
    Observable<HttpResponse<List<SayuListEntity>>> recommendHourList();

    /**
     * 附近的人列表
     */
    @GET("api/sayu/listNearby")
    Observable<HttpResponse<List<NearBySayu>>> listNearby(@Query("location") String location,
                                                                    @Query("filters") String filters, @Query("size") int size, @Query("page") int page);

    @GET("/api/sayu/listType")
    Observable<HttpResponse<List<HomeTabEntity>>> getHomeTabList();

    /**
     * 服务列表
     */
    @GET("api/sayu/friendList")
    Observable<HttpResponse<List<MakeFriendEntity>>> friendList(@Query("labelId") int labelId,
                                                                          @Query("filters") String filters, @Query("page") int page, @Query("size") int size);

    /**
     * Three overloads share api/sayu/friendList. This one adds filterMode after size, so
     * friendList(2, "a", 1, 20, 0) requests ?labelId=2&filters=a&page=1&size=20&filterMode=0.
     */
    @GET("api/sayu/friendList")
    Observable<HttpResponse<List<MakeFriendEntity>>> friendList(@Query("labelId") int labelId,
                                                                          @Query("filters") String filters, @Query("page") int page,
                                                                          @Query("size") int size, @Query("filterMode") int filterMode);

    /**
     * This overload puts location first. Java tells it apart from the four-argument form by that
     * leading String, and its query string starts with location before labelId.
     */
    @GET("api/sayu/friendList")
    Observable<HttpResponse<List<MakeFriendEntity>>> friendList(@Query("location") String location,
                                                                          @Query("labelId") int labelId,
                                                                          @Query("filters") String filters, @Query("page") int page,
                                                                          @Query("size") int size);

    /**
     * 通话记录
     */
    @GET("api/skillOrder/callSkillList")
    Observable<HttpResponse<List<FindCallBean>>> findCallList(@Query("callType") int type, @Query("page") int page, @Query("size") int size);

    /**
     * Same parameter shape and result type as the four-argument friendList, but on a skillOrder
     * path.
     */
    @GET("api/skillOrder/videoDatingList")
    Observable<HttpResponse<List<MakeFriendEntity>>> videoDatingList(@Query("labelId") int labelId, @Query("filters") String filters, @Query("page") int page, @Query("size") int size);

    /**
     * The three filter-option calls return the same ScreenObjectEntity. They are selected by a
     * String filterType here, an int labelId in getFilterParam, or nothing at all in
     * getNearbyFilterArg.
     */
    @GET("api/sayu/getSayuListFilterArg")
    Observable<HttpResponse<ScreenObjectEntity>> getSayuListFilterArg(@Query("filterType") String filterType);

    @GET("api/skill/getFilterParam")
    Observable<HttpResponse<ScreenObjectEntity>> getFilterParam(@Query("labelId") int labelId);

    @GET("api/sayu/getNearbyFilterArg")
    Observable<HttpResponse<ScreenObjectEntity>> getNearbyFilterArg();

    @POST("api/chat/support/editGreetingPanel")
    Observable<HttpResponse> editGreetingPanel(@Body RequestBody body);

    @GET("api/sayu/getEntertainmentFriends")
    Observable<HttpResponse<EntertainmentFriends>> getEntertainmentFriends();

    @GET("api/homepage/entertainmentDating")
    Observable<HttpResponse<IndexMakeFriendBaseBean>> getMultiPersonVoiceListNew();

    @GET("api/user/info/femaleUserGuidanceCertification")
    Observable<HttpResponse<GoddessWelfareAuthBean>> getGoddessWelfareInfo();

    /**
     * Both values are Strings, and a null one is dropped from the URL. The leading slash resolves
     * the path from the host root, like the other videoShow calls.
     */
    @GET("/api/user/info/videoShow/get")
    Observable<HttpResponse<InvitationVideoEntity>> getInvitationVideoData(@Query("type") String type, @Query("targetUid") String targetUid);

    /**
     * An absolute GET with no parameters and a raw HttpResponse result, so any status must be read
     * from the untyped payload.
     */
    @GET("/api/sys/getLeftRightTurnStatus")
    Observable<HttpResponse> checkCanScroll();

    /**
     * All five values are ints sent in this order, so coinsType, periodsType and rankType can be
     * swapped without a compile error. page and size close the list, as in the other paged calls.
     */
    @GET("api/billboard/loadHallFameList")
    Observable<HttpResponse<List<HallOfFameEntity>>> loadHallFameList(@Query("coinsType") int coinsType,
                                                                                @Query("periodsType") int periodsType,
                                                                                @Query("rankType") int rankType,
                                                                                @Query("page") int page,
                                                                                @Query("size") int size);

    @POST("api/user/newVideoGoddess/jumpUserInfo")
    Observable<HttpResponse<Object>> statisticsGoddessClickInfo(@Body RequestBody body);

    @GET("/api/greet/getGreetHidePop")
    Observable<HttpResponse<LoveGodSwitchBean>> getLoveGodSwitch();

    /**
     * Reads the new-registration package status. uploadSevenDayGiftPackageLook posts to the same
     * path with a Look suffix, and both resolve from the host root.
     */
    @GET("/api/user/info/newRegistrationPackage")
    Observable<HttpResponse<SevenDayEntity>> getSevenDayStatus();

    @POST("/api/user/info/newRegistrationPackageLook")
    Observable<HttpResponse> uploadSevenDayGiftPackageLook(@Body RequestBody body);

    /**
     * Sends an absolute POST under the videoShow prefix and returns a raw HttpResponse, so no
     * typed payload is available.
     */
    @POST("/api/user/info/videoShow/greet")
    Observable<HttpResponse> sayHiVideoShow(@Body RequestBody body);
}
