/*
 * Declares the Retrofit call descriptions a client uses to reach the chat-room back end: rooms,
 * seats, members, gifts, KTV songs, red bags, PK battles, mini games, daily tasks and recharge.
 * Retrofit builds the implementation at runtime. Each method becomes one HTTP request and returns
 * an RxJava 1 Observable, which sends nothing until it is subscribed. Callers build POST payloads
 * themselves as OkHttp RequestBody objects, so this interface never encodes fields. Replies are
 * decoded into HttpResponse by whatever converter the owning Retrofit instance carries. The
 * interface holds no state, and nothing in it enforces the order of calls.
 */
package com.eltalin.base.network.service;

import com.eltalin.base.model.message.HeadlineBean;
import com.eltalin.base.network.entity.MyChatRoomInfo;
import com.eltalin.base.network.entity.chatroom.AcceptPkResponse;
import com.eltalin.base.network.entity.chatroom.BannerResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomActivityResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomBackgroundListResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomBackgroundType;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomGameBank;
import com.eltalin.base.network.entity.chatroom.ChatRoomGameUserInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkRankResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkSelectTimeBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomInviteListEntity;
import com.eltalin.base.network.entity.chatroom.ChatRoomMemberDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomNoticeTimesResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomPkInfoEntity;
import com.eltalin.base.network.entity.chatroom.ChatRoomPkTime;
import com.eltalin.base.network.entity.chatroom.ChatRoomQueueListData;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomType;
import com.eltalin.base.network.entity.chatroom.ChatRoomUserRankResponse;
import com.eltalin.base.network.entity.chatroom.CreateChatRoomRedBagResponse;
import com.eltalin.base.network.entity.chatroom.EnterRoomRecordBean;
import com.eltalin.base.network.entity.chatroom.FeedbackInfo;
import com.eltalin.base.network.entity.chatroom.FirstRechargeInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.GameRoomResponse;
import com.eltalin.base.network.entity.chatroom.GameTypeResponse;
import com.eltalin.base.network.entity.chatroom.GetChatRoomRedBagHistoryResponse;
import com.eltalin.base.network.entity.chatroom.GetChatRoomTaskListResponse;
import com.eltalin.base.network.entity.chatroom.GetRoomSettingResponse;
import com.eltalin.base.network.entity.chatroom.GetRoomTopInfo;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelope;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelopeBefore;
import com.eltalin.base.network.entity.chatroom.GrabRedIdInfo;
import com.eltalin.base.network.entity.chatroom.HornResultEntity;
import com.eltalin.base.network.entity.chatroom.HotSongInfo;
import com.eltalin.base.network.entity.chatroom.InviteOpenStatusEntity;
import com.eltalin.base.network.entity.chatroom.KtvSongTab;
import com.eltalin.base.network.entity.chatroom.LiveBroadcastList;
import com.eltalin.base.network.entity.chatroom.LuckyStarChallenge;
import com.eltalin.base.network.entity.chatroom.LuxuryDescEntity;
import com.eltalin.base.network.entity.chatroom.MagicChangeList;
import com.eltalin.base.network.entity.chatroom.MagicGift;
import com.eltalin.base.network.entity.chatroom.ManagerInfo;
import com.eltalin.base.network.entity.chatroom.MatchInfoEntity;
import com.eltalin.base.network.entity.chatroom.MyRoomSettingResponse;
import com.eltalin.base.network.entity.chatroom.OnlineDurationTaskProgress;
import com.eltalin.base.network.entity.chatroom.PkBossSeatResponse;
import com.eltalin.base.network.entity.chatroom.PkInfoResponse;
import com.eltalin.base.network.entity.chatroom.QuickReplyBean;
import com.eltalin.base.network.entity.chatroom.RobotInfo;
import com.eltalin.base.network.entity.chatroom.RoomTypeClassListData;
import com.eltalin.base.network.entity.chatroom.SendChatRoomComboGiftResponse;
import com.eltalin.base.network.entity.chatroom.SendChatRoomGiftResponse;
import com.eltalin.base.network.entity.chatroom.SongDetailsInfo;
import com.eltalin.base.network.entity.chatroom.SongInfo;
import com.eltalin.base.network.entity.chatroom.UpdateRoomTypeResponse;
import com.eltalin.base.network.entity.chatroom.VideoChatRoomConfigResponse;
import com.eltalin.base.network.entity.chatroom.VoteUserInfo;
import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.base.network.entity.chatroom.game.BlessingRecord;
import com.eltalin.base.network.entity.chatroom.game.FruitGameRules;
import com.eltalin.base.network.entity.chatroom.game.FruitMineRecordList;
import com.eltalin.base.network.entity.chatroom.game.FruitNowGameInfo;
import com.eltalin.base.network.entity.chatroom.game.GameBetResponse;
import com.eltalin.base.network.entity.chatroom.game.GameResultEntity;
import com.eltalin.base.network.entity.chatroom.game.LuckyBugBet;
import com.eltalin.base.network.entity.chatroom.game.LuckyBugConfigInfo;
import com.eltalin.base.network.entity.recharge.PayCertificateInfo;
import com.eltalin.base.network.entity.turntable.GemHistoryResponse;
import com.eltalin.base.network.entity.turntable.GemInfoResponse;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;
import com.eltalin.network.response.HttpResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Every member is an abstract, annotated method, so adding an endpoint means adding one more
 * annotated signature. Retrofit reads a method's annotations the first time that method is
 * invoked, unless eager validation is turned on in the builder.
 */
public interface ChatRoomService {
    /**
     * Both values go into the URL query string, with target sent under the name targetUid.
     * Retrofit leaves out a query parameter whose value is null, so a null target sends only type.
     */
    @GET("api/chatRoom/extension/getChatRoomGameUserInfo")
    Observable<HttpResponse<ChatRoomGameUserInfo>> getChatRoomGameUserInfo(@Query("targetUid") String target, @Query("type") int type);

    /**
     * A raw HttpResponse with no type argument means the caller gets no typed payload and usually
     * checks only success or failure.
     */
    @GET("api/mychatRoom/completeSendMsgTask")
    Observable<HttpResponse> completeSendMsgTask();

    /**
     * The leading slash makes this path root-relative. Retrofit resolves it against the host root
     * and drops any path in the base URL. With a base URL ending in app/, this reaches
     * /api/chatRoom/..., while the relative paths nearby reach app/api/....
     */
    @GET("/api/chatRoom/extension/getHeadlineInfo")
    Observable<HttpResponse<HeadlineBean>> getHeadline();

    /**
     * cutSong uses a relative path, but readyCutSong below starts with a slash. The two therefore
     * resolve differently whenever the base URL carries a path segment.
     */
    @POST("api/chatRoom/ktv/cutSong")
    Observable<HttpResponse> cutSong(@Body RequestBody requestBody);

    @POST("/api/chatRoom/ktv/readyCutSong")
    Observable<HttpResponse> readyCutSong(@Body RequestBody requestBody);

    /**
     * The Java name says start, but the server path says enable. Search by path, not method name,
     * when matching this to server logs.
     */
    @POST("api/chatRoom/extension/enableChatRoomTeamPkMode")
    Observable<HttpResponse> startInnerPkMode(@Body RequestBody requestBody);

    @POST("api/chatRoom/extension/endChatRoomTeamPkMode")
    Observable<HttpResponse> endInnerPkMode(@Body RequestBody requestBody);

    /**
     * Takes no room id. The list of selectable team-PK durations comes back with no per-room
     * filter in the request.
     */
    @GET("api/chatRoom/extension/getChatRoomTeamPkTimes")
    Observable<HttpResponse<List<ChatRoomInnerPkSelectTimeBean>>> getInnerPkTimeList();

    /**
     * This starts one round inside a team-PK mode already switched on through startInnerPkMode.
     * The caller's body picks which round and settings.
     */
    @POST("api/chatRoom/extension/startChatRoomTeamPk")
    Observable<HttpResponse> startInnerPk(@Body RequestBody requestBody);

    /**
     * postEnterRoom, postEnterChatRoomOnWheat, matchAndEnterRoom, createChatRoom and the game-room
     * create and match calls all decode into ChatRoomDetailInfo. One room-setup path can consume
     * any of them.
     */
    @POST("api/chatRoom/extension/enterRoom")
    Observable<HttpResponse<ChatRoomDetailInfo>> postEnterRoom(@Body RequestBody requestBody);

    /**
     * This entry call sits outside the chatRoom path namespace but still returns the same
     * ChatRoomDetailInfo as postEnterRoom.
     */
    @POST("api/sayu/enterPilotWindowChatRoom")
    Observable<HttpResponse<ChatRoomDetailInfo>> postEnterChatRoomOnWheat(@Body RequestBody requestBody);

    /**
     * Query parameters appear in the order of the method parameters. For example, (1, room, 2)
     * builds rankingList?type=1&roomId=room&rtype=2, where rtype is the server's name for the
     * rType argument.
     */
    @GET("api/mychatRoom/rankingList")
    Observable<HttpResponse<ChatRoomUserRankResponse>> getChatRoomMemberRankList(@Query("type") int type, @Query("roomId") String roomId, @Query("rtype") int rType);

    @GET("api/mychatRoom/getNoticeTimes")
    Observable<HttpResponse<ChatRoomNoticeTimesResponse>> getChatRoomNoticeTimes();

    /**
     * The path segment is lowercase chatroom, unlike the chatRoom used elsewhere. Copied paths
     * must keep this exact spelling.
     */
    @GET("api/chatroom/wheel/russianWheelStatus")
    Observable<HttpResponse<TurnTableGameInfo>> requestTurnGameInfo(@Query("roomId") String roomId);

    @GET("api/chatRoom/extension/getTeamPkInfo")
    Observable<HttpResponse<ChatRoomInnerPkInfo>> getInnerPKInfo(@Query("roomId") String roomId);

    @GET("api/chatRoom/extension/getTeamPkProclamationInfo")
    Observable<HttpResponse<ChatRoomInnerPkRankResponse>> getInnerPkRank(@Query("roomId") String roomId);

    @POST("api/mychatRoom/micActivityCheckConfirm")
    Observable<HttpResponse> reportCheckActiveConfirm(@Body RequestBody requestBody);

    @GET("api/app/getVideoChatRoomConfig")
    Observable<HttpResponse<VideoChatRoomConfigResponse>> getVideoChatRoomConfig();

    /**
     * voteStart and voteEnd carry their settings only in the caller's body. getVoteUserList below
     * reads the current candidates by roomId.
     */
    @POST("api/mychatRoom/voteStart")
    Observable<HttpResponse> voteStart(@Body RequestBody requestBody);

    @POST("api/mychatRoom/voteEnd")
    Observable<HttpResponse> voteEnd(@Body RequestBody requestBody);

    @GET("api/mychatRoom/getVoteUserList")
    Observable<HttpResponse<ArrayList<VoteUserInfo>>> getVoteUserList(@Query("roomId") String roomId);

    @GET("api/mychatRoom/getBackgroundList")
    Observable<HttpResponse<ChatRoomBackgroundListResponse>> getChatRoomBackgroundList(@Query("roomId") String roomId);

    @POST("api/mychatRoom/setAutoConnectSeat")
    Observable<HttpResponse> postAutoConnectMic(@Body RequestBody requestBody);

    /**
     * The wheel game uses three POST endpoints for join, start and close, plus requestTurnGameInfo
     * to poll status. The Java names say Create for the server's Start.
     */
    @POST("api/chatroom/wheel/russianWheelJoin")
    Observable<HttpResponse> requestJoinTurnGame(@Body RequestBody requestBody);

    @POST("api/chatroom/wheel/russianWheelStart")
    Observable<HttpResponse> requestCreateTurnGame(@Body RequestBody requestBody);

    @POST("api/chatroom/wheel/russianWheelClose")
    Observable<HttpResponse> requestCloseTurnGame(@Body RequestBody requestBody);

    @POST("api/mychatRoom/setRoomTopInfo")
    Observable<HttpResponse> setRoomTopInfo(@Body RequestBody requestBody);

    @GET("api/mychatRoom/getRoomTopInfo")
    Observable<HttpResponse<GetRoomTopInfo>> getRoomTopInfo(@Query("roomId") String roomId);

    @POST("api/app/feedBackSubmit")
    Observable<HttpResponse> postUploadChatRoomFeedBack(@Body RequestBody requestBody);

    @POST("api/mychatRoom/deleteBackground")
    Observable<HttpResponse> delChatRoomBackground(@Body RequestBody requestBody);

    /**
     * This is the seat call for ordinary rooms. Game rooms use gameRoomUserGetOnSeat under
     * api/gameRoom, with its own path.
     */
    @POST("api/mychatRoom/userGetOnSeat")
    Observable<HttpResponse> userGetOnSeat(@Body RequestBody requestBody);

    /**
     * This POST has neither body nor parameters. Retrofit still sends an empty request body,
     * because POST requires one.
     */
    @POST("api/user/delEnterChatRoomRecord")
    Observable<HttpResponse> deleteChatRoomRecord();

    @POST("api/mychatRoom/userSendMessageStatus")
    Observable<HttpResponse> userSendMessageStatus(@Body RequestBody requestBody);

    @POST("api/chat/support/changeRoomType")
    Observable<HttpResponse> changeRoomType(@Body RequestBody requestBody);

    /**
     * Root-relative, like getHeadline. It resolves from the host root rather than from the base
     * URL path.
     */
    @GET("/api/chat/support/getRoomTypeListNew")
    Observable<HttpResponse<RoomTypeClassListData>> getRoomTypeListNew(@Query("roomId") String roomId);

    @GET("api/mychatRoom/getBlackList")
    Observable<HttpResponse<ArrayList<ManagerInfo>>> getChatRoomBlackList(@Query("roomId") String roomId);

    @GET("api/mychatRoom/getChatRoomEditInfo")
    Observable<HttpResponse<ChatRoomEditInfoResponse>> getChatRoomEditInfo(@Query("roomId") String roomId);

    @POST("api/mychatRoom/submitChatRoomEditInfo")
    Observable<HttpResponse> submitChatRoomEditInfo(@Body RequestBody requestBody);

    /**
     * @Description 更新直播间设置
     */
    @POST("api/mychatRoom/setMyRoomConfig")
    Observable<HttpResponse> setRoomSetting(@Body RequestBody requestBody);

    @POST("api/mychatRoom/setSeatLimits")
    Observable<HttpResponse> setSeatLimits(@Body RequestBody requestBody);

    @POST("api/mychatRoom/leaveRoom")
    Observable<HttpResponse> leaveRoom(@Body RequestBody requestBody);

    @POST("api/mychatRoom/kickUser")
    Observable<HttpResponse> kickUser(@Body RequestBody requestBody);

    /**
     * A paged member list fetched by POST, so the page, size and room selection travel in the
     * caller's body, not in query parameters.
     */
    @POST("api/mychatRoom/getMembersByPageNew")
    Observable<HttpResponse<ArrayList<ChatRoomMemberOnlineInfo>>> getMembersByPage(@Body RequestBody requestBody);

    /**
     * Takes two query parameters, roomId and targetUid. If either is null, Retrofit leaves that
     * parameter out of the URL.
     */
    @GET("api/mychatRoom/businessCard")
    Observable<HttpResponse<ChatRoomMemberDetailInfo>> getMyChatRoomInfo(@Query("roomId") String roomId, @Query("targetUid") String targetUid);

    /**
     * 设置/取消 麦上管理员
     */

    @POST("api/mychatRoom/setAdmin")
    Observable<HttpResponse> setOrCancelManager(@Body RequestBody requestBody);

    /**
     * The combo endpoint sendGiftNew returns SendChatRoomComboGiftResponse. The single send
     * endpoint below returns SendChatRoomGiftResponse. The two methods cannot be swapped, because
     * their reply types differ.
     */
    @POST("api/mychatRoom/sendGiftNew")
    Observable<HttpResponse<SendChatRoomComboGiftResponse>> postSendChatRoomComboGift(@Body RequestBody requestBody);

    @POST("api/mychatRoom/sendGift")
    Observable<HttpResponse<SendChatRoomGiftResponse>> postSendChatRoomGift(@Body RequestBody requestBody);

    /**
     * keyWord may be null, in which case only page and size are sent. Example: (null, 1, 20)
     * builds hotSong?page=1&size=20.
     */
    @GET("api/mychatRoom/hotSong")
    Observable<HttpResponse<ArrayList<HotSongInfo>>> getHotSong(@Query("keyWord") String keyWord, @Query("page") int page, @Query("size") int size);

    @GET("api/mychatRoom/chatRoomShare")
    Observable<HttpResponse> chatRoomShare(@Query("type") int type);

    @POST("api/mychatRoom/roomCollection")
    Observable<HttpResponse> postCollectMyRoom(@Body RequestBody requestBody);

    @GET("api/user/getLuxuryDescription")
    Observable<HttpResponse<LuxuryDescEntity>> getLuxuryDesc();

    @GET("api/mychatRoom/getChatRoomPeopleNum")
    Observable<HttpResponse<ChatRoomMemberOnlineNumber>> getChatRoomPeopleNum(@Query("roomId") String roomId);

    /**
     * Unlike most setters here, this POST returns a typed ChatRoomBackgroundType, so the caller
     * can apply the result without fetching the list again.
     */
    @POST("api/mychatRoom/setBackground")
    Observable<HttpResponse<ChatRoomBackgroundType>> setBackground(@Body RequestBody requestBody);

    /**
     * getRoomSetting takes no room id. getMyRoomSetting below asks for one, so the two cannot
     * stand in for each other.
     */
    @GET("api/mychatRoom/getRoomSetting")
    Observable<HttpResponse<GetRoomSettingResponse>> getRoomSetting();

    @GET("api/mychatRoom/getMyRoomSetting")
    Observable<HttpResponse<MyRoomSettingResponse>> getMyRoomSetting(@Query("roomId") String roomId);

    @POST("api/mychatRoom/setRoomConfig")
    Observable<HttpResponse> postSetChatRoom(@Body RequestBody requestBody);

    /**
     * The reply payload is typed as a bare String, which reaches callers as-is from the converter.
     */
    @POST("api/mychatRoom/changeSeat")
    Observable<HttpResponse<String>> changeSeat(@Body RequestBody requestBody);

    /**
     * createChatRoom and createChatRoomV2 share the same path, method and types. Both send
     * identical requests, and only the caller's body tells them apart.
     */
    @POST("api/mychatRoom/create")
    Observable<HttpResponse<ChatRoomDetailInfo>> createChatRoom(@Body RequestBody requestBody);

    @POST("api/mychatRoom/create")
    Observable<HttpResponse<ChatRoomDetailInfo>> createChatRoomV2(@Body RequestBody requestBody);

    @GET("api/adv/getBannerList")
    Observable<HttpResponse<BannerResponse>> getBannerList(@Query("origin") int origin);

    @POST("api/homepage/matchAndEnterChatRoom")
    Observable<HttpResponse<ChatRoomDetailInfo>> matchAndEnterRoom(@Body RequestBody requestBody);

    /**
     * type is an int sent as decimal text, for example type=3.
     */
    @GET("api/chatRoom/listType")
    Observable<HttpResponse<ArrayList<ChatRoomType>>> getChatRoomListType(@Query("type") int type);

    @GET("api/mychatRoom/getMyRoom")
    Observable<HttpResponse<MyChatRoomInfo>> getMyRoom();

    /**
     * This hits the same path as getRoomList further down, but with parameters ordered page, size,
     * type. (2, 20, 1) builds getRoomList?page=2&size=20&type=1, and getRoomList(1, 2, 20) builds
     * ?type=1&page=2&size=20.
     */
    @GET("api/mychatRoom/getRoomList")
    Observable<HttpResponse<ArrayList<ChatRoomBasicInfo>>> getChatRoomList(@Query("page") int page, @Query("size") int size, @Query("type") int type);

    /**
     * The game-room family under api/gameRoom runs in parallel with the mychatRoom calls. Its
     * list, match, create, seat and leave calls all take caller-built bodies.
     */
    @POST("api/gameRoom/list")
    Observable<HttpResponse<List<GameRoomResponse>>> getGameRoomList(@Body RequestBody requestBody);

    @POST("api/gameRoom/match")
    Observable<HttpResponse<ChatRoomDetailInfo>> matchGameRoom(@Body RequestBody requestBody);

    @POST("api/gameRoom/leave")
    Observable<HttpResponse> leaveGameRoom(@Body RequestBody requestBody);

    @POST("api/gameRoom/loadGameList")
    Observable<HttpResponse<List<GameTypeResponse>>> getGameTypeList(@Body RequestBody requestBody);

    @POST("api/gameRoom/create")
    Observable<HttpResponse<ChatRoomDetailInfo>> createGameRoom(@Body RequestBody requestBody);

    @POST("api/gameRoom/userGetOnSeat")
    Observable<HttpResponse> gameRoomUserGetOnSeat(@Body RequestBody requestBody);

    /**
     * Returns UpdateRoomTypeResponse, while changeRoomType under api/chat/support returns a raw
     * HttpResponse. They are separate endpoints with separate types.
     */
    @POST("api/gameRoom/updateRoomType")
    Observable<HttpResponse<UpdateRoomTypeResponse>> updateRoomType(@Body RequestBody requestBody);

    @POST("api/gameRoom/checkUserRealName")
    Observable<HttpResponse> checkUserRealName(@Body RequestBody requestBody);

    /**
     * The api/broadcast PK calls through setOpenStatus form one PK family keyed by roomId. The
     * api/liveBroadcast PK calls further down form another, with their own paths and reply types.
     */
    @GET("api/broadcast/getPkTimeConfig")
    Observable<HttpResponse<ChatRoomPkTime>> getPkTimeConfig(@Query("roomId") String roomId);

    @GET("api/broadcast/randomMatchInfo")
    Observable<HttpResponse<MatchInfoEntity>> getMatchInfo();

    @POST("api/broadcast/invitePk")
    Observable<HttpResponse> inviteChatRoomPk(@Body RequestBody body);

    /**
     * Paging is by page and size. Example: (room, 1, 10) builds
     * getInvitePkRoomList?roomId=room&page=1&size=10.
     */
    @GET("api/broadcast/getInvitePkRoomList")
    Observable<HttpResponse<ChatRoomInviteListEntity>> getInvitePkRoomList(@Query("roomId") String roomId, @Query("page") int page, @Query("size") int size);

    @GET("api/broadcast/getPkInfo")
    Observable<HttpResponse<ChatRoomPkInfoEntity>> getChatRoomPkInfo(@Query("roomId") String roomId);

    @GET("api/broadcast/getOpenStatus")
    Observable<HttpResponse<InviteOpenStatusEntity>> getOpenStatus(@Query("roomId") String roomId);

    @POST("api/broadcast/endPk")
    Observable<HttpResponse> endChatRoomPk(@Body RequestBody requestBody);

    /**
     * A single endpoint serves both agree and reject, and the caller's body carries the choice.
     */
    @POST("api/broadcast/agreeRejectInvitePk")
    Observable<HttpResponse> agreeRejectInvitePk(@Body RequestBody requestBody);

    @POST("api/broadcast/setPkTimes")
    Observable<HttpResponse> setPkTimes(@Body RequestBody requestBody);

    @POST("api/broadcast/setOpenStatus")
    Observable<HttpResponse> setOpenStatus(@Body RequestBody requestBody);

    /**
     * The second value is sent under the query name tagetUid, spelled as shown, not targetUid as
     * in getInfoByPubScreen below. Match this exact name when comparing requests.
     */
    @GET("api/mychatRoom/getFrontInfo")
    Observable<HttpResponse<FrontInfoResponse>> getFrontInfo(@Query("roomId") String roomId, @Query("tagetUid") String targetUid);

    /**
     * Returns a single ChatRoomSeatInfo, the same type that getChatRoomSeatInfoList returns as a
     * list.
     */
    @GET("api/mychatRoom/getInfoByPubScreen")
    Observable<HttpResponse<ChatRoomSeatInfo>> getInfoByPubScreen(@Query("roomId") String roomId, @Query("targetUid") String targetUid);

    /**
     * The configurable wish gifts and the per-room daily choice both decode into IxlaVexData. A
     * list from this call can therefore feed pushTodayIxlaVex after the caller encodes it.
     */
    @GET("api/mychatRoom/everydayWishConfigurableGiftList")
    Observable<HttpResponse<List<IxlaVexData>>> loadWishConfigList();

    /**
     * GET on this path reads the room's wish gifts, and pushTodayIxlaVex uses POST on the same
     * root-relative path to write them.
     */
    @GET("/api/mychatRoom/everydayIxlaVexConfig")
    Observable<HttpResponse<List<IxlaVexData>>> getTodayIxlaVex(@Query("roomId") String roomId);

    /**
     * This is the write side of everydayIxlaVexConfig. It is told apart from getTodayIxlaVex
     * only by the HTTP method.
     */
    @POST("/api/mychatRoom/everydayIxlaVexConfig")
    Observable<HttpResponse> pushTodayIxlaVex(@Body RequestBody requestBody);

    @GET("api/mychatRoom/getSeatInfoList")
    Observable<HttpResponse<ArrayList<ChatRoomSeatInfo>>> getChatRoomSeatInfoList(@Query("roomId") String roomId);

    /**
     * The method name says Quest, but the path is getQueueList. seatType is sent as an int and
     * picks which queue is returned.
     */
    @GET("api/mychatRoom/getQueueList")
    Observable<HttpResponse<ArrayList<ChatRoomQueueListData>>> requestGetQuestList(@Query("roomId") String roomId, @Query("seatType") int seatType);

    /**
     * This joins the seat queue that requestGetQuestList reads. The caller's body carries the room
     * and seat details.
     */
    @POST("api/mychatRoom/lineUpOnSeat")
    Observable<HttpResponse> requestPostLineUpOnSeat(@Body RequestBody requestBody);

    @POST("api/mychatRoom/noticeFansNew")
    Observable<HttpResponse> requestPostNoticeFans(@Body RequestBody requestBody);

    @GET("api/chatRoom/extension/getChatRoomActivity")
    Observable<HttpResponse<ChatRoomActivityResponse>> getChatRoomActivity(@Query("roomId") String roomId);

    /**
     * Decodes into ChatRoomActivityResponse, the same type as getChatRoomActivity, but filtered by
     * both roomId and targetUid.
     */
    @GET("api/user/getBusinessCardGameList")
    Observable<HttpResponse<ChatRoomActivityResponse>> getLuckGameList(@Query("roomId") String roomId, @Query("targetUid") String targetUid);

    /**
     * Both query values are ints. Example: (1, 2) builds getChatRoomGameBank?bankType=1&type=2.
     */
    @GET("api/chatRoom/extension/getChatRoomGameBank")
    Observable<HttpResponse<List<ChatRoomGameBank>>> getChatRoomGameBank(@Query("bankType") int bankType, @Query("type") int type);

    @POST("api/chatRoom/extension/sendChatRoomGameKick")
    Observable<HttpResponse> sendChatRoomGameKick(@Body RequestBody requestBody);

    /**
     * Root-relative path, so it ignores any path in the base URL.
     */
    @GET("/api/mychatRoom/pageSimpleData")
    Observable<HttpResponse<LuckyStarChallenge>> getLuckStarData(@Query("roomId") String roomId);

    /**
     * Root-relative and parameterless. The reply is decoded into RobotInfo.
     */
    @GET("/api/user/getPiggyRobotInformation")
    Observable<HttpResponse<RobotInfo>> getRobotInfo();

    /*---------------------------礼物相关---------------------------*/
    /*购买魔术玩具*/
    @POST("api/animal/buyMagicGift")
    Observable<HttpResponse<Object>> buyMagicGift(@Body RequestBody requestBody);

    /*获取魔术大礼礼包*/
    @GET("api/animal/getMagicGift")
    Observable<HttpResponse<MagicGift>> getMagicGift();

    /*魔术兑换*/
    @POST("api/activity/magicChanges")
    Observable<HttpResponse> magicChanges(@Body RequestBody requestBody);

    /**
     * Paged by page and size. The result is one MagicChangeList object, not a Java list.
     */
    @GET("api/activity/magicChangeMaterial")
    Observable<HttpResponse<MagicChangeList>> getMagicChangeMaterial(@Query("page") int page, @Query("size") int size);

    /**
     * A GET whose inputs are only roomId and magicType in the query string. Nothing is sent in a
     * body.
     */
    @GET("api/activity/sendMessageForMagicChanges")
    Observable<HttpResponse> sendMessageForMagicChanges(@Query("roomId") String roomId, @Query("magicType") int magicType);

    /**
     * startLive and stopLive take caller-built bodies and return untyped responses.
     */
    @POST("api/liveBroadcast/startLive")
    Observable<HttpResponse> startLive(@Body RequestBody requestBody);

    @POST("api/liveBroadcast/stopLive")
    Observable<HttpResponse> stopLive(@Body RequestBody requestBody);

    @GET("api/activity/luckyBug/getLuckyBugConfigInfo")
    Observable<HttpResponse<LuckyBugConfigInfo>> getLuckyBugConfigInfo();

    /**
     * Returns a typed LuckyBugBet, so a bet's outcome comes back in the same reply that places it.
     */
    @POST("api/activity/luckyBug/bet")
    Observable<HttpResponse<LuckyBugBet>> luckyBugBet(@Body RequestBody requestBody);

    /*后面的编号代表页码*/
    @GET("api/activity/luckyBug/getRecordList")
    Observable<HttpResponse<List<BlessingRecord>>> getRecordList(@Query("page") int page, @Query("size") int size);

    /*点歌*/
    @POST("api/chatRoom/ktv/spotSong")
    Observable<HttpResponse> spotSong(@Body RequestBody requestBody);

    /**
     * One endpoint covers both pinning and deleting a requested song. This declaration does not
     * choose between them; the body does.
     */
    @POST("api/chatRoom/ktv/topOrDeleteSportedSong")
    Observable<HttpResponse> topOrDeleteSportedSong(@Body RequestBody requestBody);

    /*获取房间点歌单*/
    @GET("api/chatRoom/ktv/roomSportedSongList")
    Observable<HttpResponse<List<SongInfo>>> getRoomSportedSongList(@Query("roomId") String roomId);

    /**
     * type picks the song category, and page and size page through it. Example: (5, 1, 30) builds
     * getSongListByType?type=5&page=1&size=30.
     */
    @GET("api/chatRoom/ktv/getSongListByType")
    Observable<HttpResponse<List<SongInfo>>> getSongListByType(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    /*获取歌曲分类列表*/
    @GET("api/chatRoom/ktv/songClassificationMenuList")
    Observable<HttpResponse<List<KtvSongTab>>> getKtvSongTabs();

    /*获取热门歌曲列表*/
    @GET("api/chatRoom/ktv/getHotSongsList")
    Observable<HttpResponse<List<SongInfo>>> getHotSongsList();

    /*获取所有歌曲列表*/
    @GET("api/chatRoom/ktv/getAllSongsList")
    Observable<HttpResponse<List<SongInfo>>> getAllSongsList(@Query("name") String name, @Query("vendorId") int vendorId, @Query("page") int page, @Query("size") int size);

    /**
     * vendorId is always sent, since an int cannot be null. page and size page through the user's
     * own requested songs.
     */
    @GET("api/chatRoom/ktv/mySportedSongList")
    Observable<HttpResponse<List<SongInfo>>> getMySportedSongList(@Query("vendorId") int vendorId, @Query("page") int page, @Query("size") int size);

    /*获取歌曲详情*/
    @GET("api/chatRoom/ktv/getSongDetails")
    Observable<HttpResponse<SongDetailsInfo>> getSongDetails(@Query("songCode") String songCode);

    /**
     * The feedback types fetched here supply the choices a caller places in the body of
     * songFeedbackReport.
     */
    @GET("api/chatRoom/ktv/songFeedbackTypeList")
    Observable<HttpResponse<List<FeedbackInfo>>> getSongFeedbackTypeList();

    @POST("api/chatRoom/ktv/songFeedbackReport")
    Observable<HttpResponse> songFeedbackReport(@Body RequestBody requestBody);

    /*红包*/
    @POST("api/chatRoom/support/grabRedBagStatus")
    Observable<HttpResponse<GrabRedEnvelopeBefore>> grabRedEnvelopeStatus(@Body RequestBody requestBody);

    /**
     * Grabbing a red bag and checking its status first both POST a caller-built body. They decode
     * into GrabRedEnvelope and GrabRedEnvelopeBefore respectively.
     */
    @POST("api/chatRoom/support/grabRedBag")
    Observable<HttpResponse<GrabRedEnvelope>> grabRedEnvelope(@Body RequestBody requestBody);

    @POST("api/chatRoom/support/createRedBag")
    Observable<HttpResponse<CreateChatRoomRedBagResponse>> postChatRoomCreateRedBag(@Body RequestBody requestBody);

    /**
     * The Java parameter pageSize goes out under the query name size. Example: (0, 1, 20) builds
     * grabRedBagInfo?action=0&page=1&size=20.
     */
    @GET("api/chatRoom/support/grabRedBagInfo")
    Observable<HttpResponse<GetChatRoomRedBagHistoryResponse>> getChatRoomRedBagHistory(@Query("action") int action, @Query("page") int page, @Query("size") int pageSize);

    /**
     * Gem purchase, gem account history and wheel gem info are all POSTs with bodies. The two
     * later calls return typed turntable entities.
     */
    @POST("api/chatroom/gem/buy")
    Observable<HttpResponse> requestPostBuyGem(@Body RequestBody requestBody);

    @POST("api/chatroom/wheel/gemAccount")
    Observable<HttpResponse<GemHistoryResponse>> requestGetGemAccount(@Body RequestBody requestBody);

    @POST("api/chatroom/wheel/russianWheelGemInfo")
    Observable<HttpResponse<GemInfoResponse>> requestGetRussianWheelGemInfo(@Body RequestBody requestBody);

    /**
     * Decodes into LuxuryDescEntity, the same type as getLuxuryDesc, but keyed by a uid query
     * parameter.
     */
    @GET("api/chatRoom/extension/getChatRoomAchievementMedal")
    Observable<HttpResponse<LuxuryDescEntity>> getChatRoomAchievementData(@Query("uid") String uid);

    /*获取上一轮游戏结果*/
    @GET("api/animal/getLastRoundPrizeRecord")
    Observable<HttpResponse<GameResultEntity>> getGameResult(@Query("activityId") int activityId);

    /**
     * Managers and the black list (getChatRoomBlackList) share ManagerInfo, so one list view can
     * show either.
     */
    @GET("api/mychatRoom/getManagerList")
    Observable<HttpResponse<ArrayList<ManagerInfo>>> getManagerList(@Query("roomId") String roomId);

    /*保存房间里面的游戏结果*/
    @POST("api/chatRoom/extension/saveChatRoomGameResult")
    Observable<HttpResponse> saveChatRoomGameResult(@Body RequestBody requestBody);

    /**
     * The Java name says upload, while the server path says saveChatRoomGroupPlayGameResult.
     */
    @POST("api/chatRoom/extension/saveChatRoomGroupPlayGameResult")
    Observable<HttpResponse> uploadGroupPlayGameResult(@Body RequestBody requestBody);

    /**
     * Same path as getChatRoomList, but typed as List rather than ArrayList and with the query
     * ordered type, page, size.
     */
    @GET("api/mychatRoom/getRoomList")
    Observable<HttpResponse<List<ChatRoomBasicInfo>>> getRoomList(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    /**
     * Root-relative. It returns the same HeadlineBean as getHeadline, so the caller gets the
     * updated headline right after grabbing it.
     */
    @POST("/api/chatRoom/extension/grabHeadlines")
    Observable<HttpResponse<HeadlineBean>> postHeadLine(@Body RequestBody requestBody);

    /**
     * getNowGameInfo, gameRule, gameBet and getMyRecord make up the api/animal game. Only the bet
     * sends a body.
     */
    @GET("api/animal/getNowGameInfo")
    Observable<HttpResponse<FruitNowGameInfo>> getNowGameInfo();

    @GET("api/animal/getRule")
    Observable<HttpResponse<FruitGameRules>> gameRule();

    @POST("api/animal/bet")
    Observable<HttpResponse<GameBetResponse>> gameBet(@Body RequestBody requestBody);

    /**
     * Paged record history. Example: (1, 20) builds getMyRecord?page=1&size=20.
     */
    @GET("api/animal/getMyRecord")
    Observable<HttpResponse<List<FruitMineRecordList>>> getMyRecord(@Query("page") int page, @Query("size") int size);

    @GET("api/chatRoom/extension/getChatRoomOpenRedBag")
    Observable<HttpResponse<GrabRedIdInfo>> getChatRoomOpenRedBag(@Query("roomId") String roomId);

    /**
     * A POST with no parameters and no body, so Retrofit sends an empty body. The reply payload is
     * a bare String.
     */
    @POST("api/game/doyep/login")
    Observable<HttpResponse<String>> gameLogin();

    /**
     * This starts the liveBroadcast PK family: list, info, invite, refuse, accept, end, kicking
     * rule and rank list. Only accept and rank list return typed payloads.
     */
    @GET("api/liveBroadcast/pkList")
    Observable<HttpResponse<LiveBroadcastList>> getPkList(@Query("page") int page, @Query("size") int size);

    @GET("api/liveBroadcast/pkInfo")
    Observable<HttpResponse<PkInfoResponse>> getPkInfo(@Query("roomId") String roomId);

    @POST("api/liveBroadcast/invitePK")
    Observable<HttpResponse> invitePk(@Body RequestBody requestBody);

    @POST("api/liveBroadcast/refusePKInvitation")
    Observable<HttpResponse> refusePk(@Body RequestBody requestBody);

    @POST("api/liveBroadcast/acceptPKInvitation")
    Observable<HttpResponse<AcceptPkResponse>> acceptPk(@Body RequestBody requestBody);

    @POST("api/liveBroadcast/endPK")
    Observable<HttpResponse> endPK(@Body RequestBody requestBody);

    @POST("api/liveBroadcast/pkKickingRule")
    Observable<HttpResponse> pkKickingRule(@Body RequestBody requestBody);

    /**
     * A rank list requested by POST with a body, decoded into a list of PkBossSeatResponse.
     */
    @POST("api/liveBroadcast/rankList")
    Observable<HttpResponse<List<PkBossSeatResponse>>> getRankList(@Body RequestBody requestBody);

    /**
     * Root-relative, unlike the other dailyTask paths below. The reward reply is a bare String.
     */
    @POST("/api/dailyTask/receiveDailyTaskRewards")
    Observable<HttpResponse<String>> receiveTaskRewards(@Body RequestBody requestBody);

    /**
     * 随机榜单列表
     */
    @GET("api/mychatRoom/getAllRankPhotoList")
    Observable<HttpResponse<ArrayList<String>>> getAllRankPhotoList();

    /**
     * A POST with no body and no parameters, so the progress comes back only from the server's own
     * knowledge of the user.
     */
    @POST("api/dailyTask/getOnlineDurationTaskProgress")
    Observable<HttpResponse<OnlineDurationTaskProgress>> getOnlineDurationTaskProgress();

    @POST("api/dailyTask/updateChatRoomDailyTaskProgress")
    Observable<HttpResponse> updateChatRoomDailyTaskProgress(@Body RequestBody requestBody);

    @GET("api/dailyTask/getDailyChatRoomTaskList")
    Observable<HttpResponse<GetChatRoomTaskListResponse>> getDailyChatRoomTaskList(@Query("roomId") String roomId);

    @GET("api/chatRoom/extension/getChatRoomQuickMessage")
    Observable<HttpResponse<QuickReplyBean>> loadQuickReplyList();

    @GET("api/mychatRoom/getRoomBrowsingHistoryList")
    Observable<HttpResponse<List<EnterRoomRecordBean>>> getEnterRoomRecordList();

    /*获取第一次充值奖励信息*/
    @GET("/api/chatRoom/extension/getChatRoomRechargeReward")
    Observable<HttpResponse<FirstRechargeInfo>> getFirstRechargeOrDiscountInfo();

    @POST("api/recharge/wxRecharge")
    Observable<HttpResponse<PayCertificateInfo>> rechargeUBi(@Body RequestBody requestBody);

    /**
     * The token travels as a query parameter, so it shows up in the request URL along with type.
     */
    @GET("api/mychatRoom/getFirstEnterRoomReward")
    Observable<HttpResponse> getFirstEnterRoomReward(@Query("token") String token, @Query("type") int type);

    /*上报玩家上下游戏座位*/
    @POST("api/chatRoom/extension/playerOnOrOutGameSeat")
    Observable<HttpResponse> reportGameSitDownOrStandUp(@Body RequestBody requestBody);

    /**
     * Carries a caller-built body, and its parameter is named body rather than requestBody. That
     * difference only affects Java readers.
     */
    @POST("api/mychatRoom/uploadBackground")
    Observable<HttpResponse> postUploadChatRoomBackground(@Body RequestBody body);

    /**
     * A POST with no body, answered with HornResultEntity. postSystemHorn below sends the horn
     * message itself in a body.
     */
    @POST("api/chatRoom/getHornFreeNum")
    Observable<HttpResponse<HornResultEntity>> getHornFreeNum();

    @POST("api/chatRoom/horn")
    Observable<HttpResponse> postSystemHorn(@Body RequestBody requestBody);

    @GET("")
    @Deprecated
    Observable<HttpResponse<List<BlessingRecord>>> getHangUpReasonList();

    @GET("")
    @Deprecated
    Observable<Object> submitHangUpReason();
}
