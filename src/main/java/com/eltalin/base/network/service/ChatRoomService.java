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

import jl.d_2;

public interface ChatRoomService {
    @GET("api/chatRoom/extension/getChatRoomGameUserInfo")
    d_2<HttpResponse<ChatRoomGameUserInfo>> getChatRoomGameUserInfo(@Query("targetUid") String target, @Query("type") int type);

    /**
     * This declares a raw HttpResponse with no payload type, so callers can rely only on the
     * envelope's common fields, not on typed data.
     */
    @GET("api/mychatRoom/completeSendMsgTask")
    d_2<HttpResponse> completeSendMsgTask();

    /**
     * The leading "/" resolves this path from the host root, not under the base URL's path.
     */
    @GET("/api/chatRoom/extension/getHeadlineInfo")
    d_2<HttpResponse<HeadlineBean>> getHeadline();

    @POST("api/chatRoom/ktv/cutSong")
    d_2<HttpResponse> cutSong(@Body RequestBody requestBody);

    @POST("/api/chatRoom/ktv/readyCutSong")
    d_2<HttpResponse> readyCutSong(@Body RequestBody requestBody);

    @POST("api/chatRoom/extension/enableChatRoomTeamPkMode")
    d_2<HttpResponse> startInnerPkMode(@Body RequestBody requestBody);

    @POST("api/chatRoom/extension/endChatRoomTeamPkMode")
    d_2<HttpResponse> endInnerPkMode(@Body RequestBody requestBody);

    @GET("api/chatRoom/extension/getChatRoomTeamPkTimes")
    d_2<HttpResponse<List<ChatRoomInnerPkSelectTimeBean>>> getInnerPkTimeList();

    @POST("api/chatRoom/extension/startChatRoomTeamPk")
    d_2<HttpResponse> startInnerPk(@Body RequestBody requestBody);

    @POST("api/chatRoom/extension/enterRoom")
    d_2<HttpResponse<ChatRoomDetailInfo>> postEnterRoom(@Body RequestBody requestBody);

    /**
     * This returns the same ChatRoomDetailInfo as postEnterRoom, so callers can handle both room
     * entry paths with one code path.
     */
    @POST("api/sayu/enterPilotWindowChatRoom")
    d_2<HttpResponse<ChatRoomDetailInfo>> postEnterChatRoomOnWheat(@Body RequestBody requestBody);

    /**
     * type and rType are ints and are always sent. rType goes out under the key "rtype".
     */
    @GET("api/mychatRoom/rankingList")
    d_2<HttpResponse<ChatRoomUserRankResponse>> getChatRoomMemberRankList(@Query("type") int type, @Query("roomId") String roomId, @Query("rtype") int rType);

    @GET("api/mychatRoom/getNoticeTimes")
    d_2<HttpResponse<ChatRoomNoticeTimesResponse>> getChatRoomNoticeTimes();

    /**
     * These wheel paths use lowercase "chatroom" while most others use "chatRoom". URL paths are
     * case-sensitive, so the two spellings are different routes and must not be made to match.
     */
    @GET("api/chatroom/wheel/russianWheelStatus")
    d_2<HttpResponse<TurnTableGameInfo>> requestTurnGameInfo(@Query("roomId") String roomId);

    @GET("api/chatRoom/extension/getTeamPkInfo")
    d_2<HttpResponse<ChatRoomInnerPkInfo>> getInnerPKInfo(@Query("roomId") String roomId);

    @GET("api/chatRoom/extension/getTeamPkProclamationInfo")
    d_2<HttpResponse<ChatRoomInnerPkRankResponse>> getInnerPkRank(@Query("roomId") String roomId);

    @POST("api/mychatRoom/micActivityCheckConfirm")
    d_2<HttpResponse> reportCheckActiveConfirm(@Body RequestBody requestBody);

    @GET("api/app/getVideoChatRoomConfig")
    d_2<HttpResponse<VideoChatRoomConfigResponse>> getVideoChatRoomConfig();

    @POST("api/mychatRoom/voteStart")
    d_2<HttpResponse> voteStart(@Body RequestBody requestBody);

    @POST("api/mychatRoom/voteEnd")
    d_2<HttpResponse> voteEnd(@Body RequestBody requestBody);

    /**
     * This declares ArrayList rather than List for the vote users, so callers may rely on the
     * concrete type.
     */
    @GET("api/mychatRoom/getVoteUserList")
    d_2<HttpResponse<ArrayList<VoteUserInfo>>> getVoteUserList(@Query("roomId") String roomId);

    @GET("api/mychatRoom/getBackgroundList")
    d_2<HttpResponse<ChatRoomBackgroundListResponse>> getChatRoomBackgroundList(@Query("roomId") String roomId);

    @POST("api/mychatRoom/setAutoConnectSeat")
    d_2<HttpResponse> postAutoConnectMic(@Body RequestBody requestBody);

    @POST("api/chatroom/wheel/russianWheelJoin")
    d_2<HttpResponse> requestJoinTurnGame(@Body RequestBody requestBody);

    @POST("api/chatroom/wheel/russianWheelStart")
    d_2<HttpResponse> requestCreateTurnGame(@Body RequestBody requestBody);

    @POST("api/chatroom/wheel/russianWheelClose")
    d_2<HttpResponse> requestCloseTurnGame(@Body RequestBody requestBody);

    @POST("api/mychatRoom/setRoomTopInfo")
    d_2<HttpResponse> setRoomTopInfo(@Body RequestBody requestBody);

    @GET("api/mychatRoom/getRoomTopInfo")
    d_2<HttpResponse<GetRoomTopInfo>> getRoomTopInfo(@Query("roomId") String roomId);

    @POST("api/app/feedBackSubmit")
    d_2<HttpResponse> postUploadChatRoomFeedBack(@Body RequestBody requestBody);

    @POST("api/mychatRoom/deleteBackground")
    d_2<HttpResponse> delChatRoomBackground(@Body RequestBody requestBody);

    @POST("api/mychatRoom/userGetOnSeat")
    d_2<HttpResponse> userGetOnSeat(@Body RequestBody requestBody);

    /**
     * This is a POST with no body parameter. For POST, Retrofit sends an empty request body, so
     * the server gets no fields from the client here.
     */
    @POST("api/user/delEnterChatRoomRecord")
    d_2<HttpResponse> deleteChatRoomRecord();

    @POST("api/mychatRoom/userSendMessageStatus")
    d_2<HttpResponse> userSendMessageStatus(@Body RequestBody requestBody);

    @POST("api/chat/support/changeRoomType")
    d_2<HttpResponse> changeRoomType(@Body RequestBody requestBody);

    @GET("/api/chat/support/getRoomTypeListNew")
    d_2<HttpResponse<RoomTypeClassListData>> getRoomTypeListNew(@Query("roomId") String roomId);

    /**
     * The black list reuses ManagerInfo, the element type of getManagerList, for its entries.
     */
    @GET("api/mychatRoom/getBlackList")
    d_2<HttpResponse<ArrayList<ManagerInfo>>> getChatRoomBlackList(@Query("roomId") String roomId);

    @GET("api/mychatRoom/getChatRoomEditInfo")
    d_2<HttpResponse<ChatRoomEditInfoResponse>> getChatRoomEditInfo(@Query("roomId") String roomId);

    @POST("api/mychatRoom/submitChatRoomEditInfo")
    d_2<HttpResponse> submitChatRoomEditInfo(@Body RequestBody requestBody);

    /**
     * @Description 更新直播间设置
     */
    @POST("api/mychatRoom/setMyRoomConfig")
    d_2<HttpResponse> setRoomSetting(@Body RequestBody requestBody);

    @POST("api/mychatRoom/setSeatLimits")
    d_2<HttpResponse> setSeatLimits(@Body RequestBody requestBody);

    @POST("api/mychatRoom/leaveRoom")
    d_2<HttpResponse> leaveRoom(@Body RequestBody requestBody);

    @POST("api/mychatRoom/kickUser")
    d_2<HttpResponse> kickUser(@Body RequestBody requestBody);

    /**
     * Paging for this member list goes in the POST body, not in page/size queries, so the caller's
     * RequestBody must carry those fields.
     */
    @POST("api/mychatRoom/getMembersByPageNew")
    d_2<HttpResponse<ArrayList<ChatRoomMemberOnlineInfo>>> getMembersByPage(@Body RequestBody requestBody);

    /**
     * A null roomId or targetUid is left out of the query string, so the request still goes out
     * but without that key.
     */
    @GET("api/mychatRoom/businessCard")
    d_2<HttpResponse<ChatRoomMemberDetailInfo>> getMyChatRoomInfo(@Query("roomId") String roomId, @Query("targetUid") String targetUid);

    /**
     * 设置/取消 麦上管理员
     */

    @POST("api/mychatRoom/setAdmin")
    d_2<HttpResponse> setOrCancelManager(@Body RequestBody requestBody);

    /**
     * sendGiftNew answers with the combo response shape and sendGift answers with the plain one.
     * Each response type is tied to its own path, so swapping the paths would break parsing.
     */
    @POST("api/mychatRoom/sendGiftNew")
    d_2<HttpResponse<SendChatRoomComboGiftResponse>> postSendChatRoomComboGift(@Body RequestBody requestBody);

    @POST("api/mychatRoom/sendGift")
    d_2<HttpResponse<SendChatRoomGiftResponse>> postSendChatRoomGift(@Body RequestBody requestBody);

    /**
     * A null keyWord is left out of the URL, while page and size are always sent.
     */
    @GET("api/mychatRoom/hotSong")
    d_2<HttpResponse<ArrayList<HotSongInfo>>> getHotSong(@Query("keyWord") String keyWord, @Query("page") int page, @Query("size") int size);

    @GET("api/mychatRoom/chatRoomShare")
    d_2<HttpResponse> chatRoomShare(@Query("type") int type);

    @POST("api/mychatRoom/roomCollection")
    d_2<HttpResponse> postCollectMyRoom(@Body RequestBody requestBody);

    @GET("api/user/getLuxuryDescription")
    d_2<HttpResponse<LuxuryDescEntity>> getLuxuryDesc();

    @GET("api/mychatRoom/getChatRoomPeopleNum")
    d_2<HttpResponse<ChatRoomMemberOnlineNumber>> getChatRoomPeopleNum(@Query("roomId") String roomId);

    /**
     * Setting a background returns the resulting ChatRoomBackgroundType, so callers get the
     * applied value from the server's reply.
     */
    @POST("api/mychatRoom/setBackground")
    d_2<HttpResponse<ChatRoomBackgroundType>> setBackground(@Body RequestBody requestBody);

    @GET("api/mychatRoom/getRoomSetting")
    d_2<HttpResponse<GetRoomSettingResponse>> getRoomSetting();

    @GET("api/mychatRoom/getMyRoomSetting")
    d_2<HttpResponse<MyRoomSettingResponse>> getMyRoomSetting(@Query("roomId") String roomId);

    @POST("api/mychatRoom/setRoomConfig")
    d_2<HttpResponse> postSetChatRoom(@Body RequestBody requestBody);

    /**
     * The seat change result comes back as a plain String payload, not a structured entity.
     */
    @POST("api/mychatRoom/changeSeat")
    d_2<HttpResponse<String>> changeSeat(@Body RequestBody requestBody);

    /**
     * createChatRoom and createChatRoomV2 post to the same path with the same body and response
     * types. Any difference between them comes only from the RequestBody each caller builds.
     */
    @POST("api/mychatRoom/create")
    d_2<HttpResponse<ChatRoomDetailInfo>> createChatRoom(@Body RequestBody requestBody);

    @POST("api/mychatRoom/create")
    d_2<HttpResponse<ChatRoomDetailInfo>> createChatRoomV2(@Body RequestBody requestBody);

    @GET("api/adv/getBannerList")
    d_2<HttpResponse<BannerResponse>> getBannerList(@Query("origin") int origin);

    /**
     * Matching returns a full ChatRoomDetailInfo, the same type as a direct room entry.
     */
    @POST("api/homepage/matchAndEnterChatRoom")
    d_2<HttpResponse<ChatRoomDetailInfo>> matchAndEnterRoom(@Body RequestBody requestBody);

    @GET("api/chatRoom/listType")
    d_2<HttpResponse<ArrayList<ChatRoomType>>> getChatRoomListType(@Query("type") int type);

    @GET("api/mychatRoom/getMyRoom")
    d_2<HttpResponse<MyChatRoomInfo>> getMyRoom();

    /**
     * This hits the same path as getRoomList, with parameters declared in a different order. Query
     * order in the URL follows declaration order, but each value is keyed by name. For example,
     * getChatRoomList(1, 20, 3) and getRoomList(3, 1, 20) both send page=1, size=20 and type=3.
     */
    @GET("api/mychatRoom/getRoomList")
    d_2<HttpResponse<ArrayList<ChatRoomBasicInfo>>> getChatRoomList(@Query("page") int page, @Query("size") int size, @Query("type") int type);

    @POST("api/gameRoom/list")
    d_2<HttpResponse<List<GameRoomResponse>>> getGameRoomList(@Body RequestBody requestBody);

    /**
     * Game room matching also returns ChatRoomDetailInfo, the same type as entering a chat room.
     */
    @POST("api/gameRoom/match")
    d_2<HttpResponse<ChatRoomDetailInfo>> matchGameRoom(@Body RequestBody requestBody);

    @POST("api/gameRoom/leave")
    d_2<HttpResponse> leaveGameRoom(@Body RequestBody requestBody);

    @POST("api/gameRoom/loadGameList")
    d_2<HttpResponse<List<GameTypeResponse>>> getGameTypeList(@Body RequestBody requestBody);

    /**
     * Creating a game room returns the same detail type as createChatRoom.
     */
    @POST("api/gameRoom/create")
    d_2<HttpResponse<ChatRoomDetailInfo>> createGameRoom(@Body RequestBody requestBody);

    @POST("api/gameRoom/userGetOnSeat")
    d_2<HttpResponse> gameRoomUserGetOnSeat(@Body RequestBody requestBody);

    @POST("api/gameRoom/updateRoomType")
    d_2<HttpResponse<UpdateRoomTypeResponse>> updateRoomType(@Body RequestBody requestBody);

    @POST("api/gameRoom/checkUserRealName")
    d_2<HttpResponse> checkUserRealName(@Body RequestBody requestBody);

    @GET("api/broadcast/getPkTimeConfig")
    d_2<HttpResponse<ChatRoomPkTime>> getPkTimeConfig(@Query("roomId") String roomId);

    @GET("api/broadcast/randomMatchInfo")
    d_2<HttpResponse<MatchInfoEntity>> getMatchInfo();

    @POST("api/broadcast/invitePk")
    d_2<HttpResponse> inviteChatRoomPk(@Body RequestBody body);

    /**
     * A null roomId is left out, while page and size are always present.
     */
    @GET("api/broadcast/getInvitePkRoomList")
    d_2<HttpResponse<ChatRoomInviteListEntity>> getInvitePkRoomList(@Query("roomId") String roomId, @Query("page") int page, @Query("size") int size);

    @GET("api/broadcast/getPkInfo")
    d_2<HttpResponse<ChatRoomPkInfoEntity>> getChatRoomPkInfo(@Query("roomId") String roomId);

    @GET("api/broadcast/getOpenStatus")
    d_2<HttpResponse<InviteOpenStatusEntity>> getOpenStatus(@Query("roomId") String roomId);

    @POST("api/broadcast/endPk")
    d_2<HttpResponse> endChatRoomPk(@Body RequestBody requestBody);

    @POST("api/broadcast/agreeRejectInvitePk")
    d_2<HttpResponse> agreeRejectInvitePk(@Body RequestBody requestBody);

    @POST("api/broadcast/setPkTimes")
    d_2<HttpResponse> setPkTimes(@Body RequestBody requestBody);

    @POST("api/broadcast/setOpenStatus")
    d_2<HttpResponse> setOpenStatus(@Body RequestBody requestBody);

    /**
     * The query key sent is "tagetUid", taken from the annotation and not from the parameter name
     * targetUid. The server receives exactly that key.
     */
    @GET("api/mychatRoom/getFrontInfo")
    d_2<HttpResponse<FrontInfoResponse>> getFrontInfo(@Query("roomId") String roomId, @Query("tagetUid") String targetUid);

    /**
     * Same null rule as getMyChatRoomInfo: a null roomId or targetUid is left out of the URL.
     */
    @GET("api/mychatRoom/getInfoByPubScreen")
    d_2<HttpResponse<ChatRoomSeatInfo>> getInfoByPubScreen(@Query("roomId") String roomId, @Query("targetUid") String targetUid);

    @GET("api/mychatRoom/everydayWishConfigurableGiftList")
    d_2<HttpResponse<List<IxlaVexData>>> loadWishConfigList();

    /**
     * GET on this path reads the room's wish gifts, and pushTodayIxlaVex uses POST on the same
     * root-relative path to write them.
     */
    @GET("/api/mychatRoom/everydayIxlaVexConfig")
    d_2<HttpResponse<List<IxlaVexData>>> getTodayIxlaVex(@Query("roomId") String roomId);

    /**
     * This is the write side of everydayIxlaVexConfig. It is told apart from getTodayIxlaVex
     * only by the HTTP method.
     */
    @POST("/api/mychatRoom/everydayIxlaVexConfig")
    d_2<HttpResponse> pushTodayIxlaVex(@Body RequestBody requestBody);

    @GET("api/mychatRoom/getSeatInfoList")
    d_2<HttpResponse<ArrayList<ChatRoomSeatInfo>>> getChatRoomSeatInfoList(@Query("roomId") String roomId);

    @GET("api/mychatRoom/getQueueList")
    d_2<HttpResponse<ArrayList<ChatRoomQueueListData>>> requestGetQuestList(@Query("roomId") String roomId, @Query("seatType") int seatType);

    @POST("api/mychatRoom/lineUpOnSeat")
    d_2<HttpResponse> requestPostLineUpOnSeat(@Body RequestBody requestBody);

    @POST("api/mychatRoom/noticeFansNew")
    d_2<HttpResponse> requestPostNoticeFans(@Body RequestBody requestBody);

    @GET("api/chatRoom/extension/getChatRoomActivity")
    d_2<HttpResponse<ChatRoomActivityResponse>> getChatRoomActivity(@Query("roomId") String roomId);

    /**
     * This reuses ChatRoomActivityResponse, the payload type of getChatRoomActivity, for a
     * different route under api/user.
     */
    @GET("api/user/getBusinessCardGameList")
    d_2<HttpResponse<ChatRoomActivityResponse>> getLuckGameList(@Query("roomId") String roomId, @Query("targetUid") String targetUid);

    /**
     * Both bankType and type are ints, so the query string always carries both keys.
     */
    @GET("api/chatRoom/extension/getChatRoomGameBank")
    d_2<HttpResponse<List<ChatRoomGameBank>>> getChatRoomGameBank(@Query("bankType") int bankType, @Query("type") int type);

    @POST("api/chatRoom/extension/sendChatRoomGameKick")
    d_2<HttpResponse> sendChatRoomGameKick(@Body RequestBody requestBody);

    @GET("/api/mychatRoom/pageSimpleData")
    d_2<HttpResponse<LuckyStarChallenge>> getLuckStarData(@Query("roomId") String roomId);

    @GET("/api/user/getPiggyRobotInformation")
    d_2<HttpResponse<RobotInfo>> getRobotInfo();

    /*---------------------------礼物相关---------------------------*/
    /*购买魔术玩具*/
    @POST("api/animal/buyMagicGift")
    d_2<HttpResponse<Object>> buyMagicGift(@Body RequestBody requestBody);

    /*获取魔术大礼礼包*/
    @GET("api/animal/getMagicGift")
    d_2<HttpResponse<MagicGift>> getMagicGift();

    /*魔术兑换*/
    @POST("api/activity/magicChanges")
    d_2<HttpResponse> magicChanges(@Body RequestBody requestBody);

    /**
     * page and size are ints and are always sent, 0 included.
     */
    @GET("api/activity/magicChangeMaterial")
    d_2<HttpResponse<MagicChangeList>> getMagicChangeMaterial(@Query("page") int page, @Query("size") int size);

    @GET("api/activity/sendMessageForMagicChanges")
    d_2<HttpResponse> sendMessageForMagicChanges(@Query("roomId") String roomId, @Query("magicType") int magicType);

    @POST("api/liveBroadcast/startLive")
    d_2<HttpResponse> startLive(@Body RequestBody requestBody);

    @POST("api/liveBroadcast/stopLive")
    d_2<HttpResponse> stopLive(@Body RequestBody requestBody);

    @GET("api/activity/luckyBug/getLuckyBugConfigInfo")
    d_2<HttpResponse<LuckyBugConfigInfo>> getLuckyBugConfigInfo();

    @POST("api/activity/luckyBug/bet")
    d_2<HttpResponse<LuckyBugBet>> luckyBugBet(@Body RequestBody requestBody);

    /*后面的编号代表页码*/
    @GET("api/activity/luckyBug/getRecordList")
    d_2<HttpResponse<List<BlessingRecord>>> getRecordList(@Query("page") int page, @Query("size") int size);

    /*点歌*/
    @POST("api/chatRoom/ktv/spotSong")
    d_2<HttpResponse> spotSong(@Body RequestBody requestBody);

    @POST("api/chatRoom/ktv/topOrDeleteSportedSong")
    d_2<HttpResponse> topOrDeleteSportedSong(@Body RequestBody requestBody);

    /*获取房间点歌单*/
    @GET("api/chatRoom/ktv/roomSportedSongList")
    d_2<HttpResponse<List<SongInfo>>> getRoomSportedSongList(@Query("roomId") String roomId);

    /**
     * type, page and size are all ints, so every call sends all three keys.
     */
    @GET("api/chatRoom/ktv/getSongListByType")
    d_2<HttpResponse<List<SongInfo>>> getSongListByType(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    /*获取歌曲分类列表*/
    @GET("api/chatRoom/ktv/songClassificationMenuList")
    d_2<HttpResponse<List<KtvSongTab>>> getKtvSongTabs();

    /*获取热门歌曲列表*/
    @GET("api/chatRoom/ktv/getHotSongsList")
    d_2<HttpResponse<List<SongInfo>>> getHotSongsList();

    /*获取所有歌曲列表*/
    @GET("api/chatRoom/ktv/getAllSongsList")
    d_2<HttpResponse<List<SongInfo>>> getAllSongsList(@Query("name") String name, @Query("vendorId") int vendorId, @Query("page") int page, @Query("size") int size);

    /**
     * vendorId, page and size are ints, so all three are always present in the query string.
     */
    @GET("api/chatRoom/ktv/mySportedSongList")
    d_2<HttpResponse<List<SongInfo>>> getMySportedSongList(@Query("vendorId") int vendorId, @Query("page") int page, @Query("size") int size);

    /*获取歌曲详情*/
    @GET("api/chatRoom/ktv/getSongDetails")
    d_2<HttpResponse<SongDetailsInfo>> getSongDetails(@Query("songCode") String songCode);

    @GET("api/chatRoom/ktv/songFeedbackTypeList")
    d_2<HttpResponse<List<FeedbackInfo>>> getSongFeedbackTypeList();

    @POST("api/chatRoom/ktv/songFeedbackReport")
    d_2<HttpResponse> songFeedbackReport(@Body RequestBody requestBody);

    /*红包*/
    @POST("api/chatRoom/support/grabRedBagStatus")
    d_2<HttpResponse<GrabRedEnvelopeBefore>> grabRedEnvelopeStatus(@Body RequestBody requestBody);

    @POST("api/chatRoom/support/grabRedBag")
    d_2<HttpResponse<GrabRedEnvelope>> grabRedEnvelope(@Body RequestBody requestBody);

    @POST("api/chatRoom/support/createRedBag")
    d_2<HttpResponse<CreateChatRoomRedBagResponse>> postChatRoomCreateRedBag(@Body RequestBody requestBody);

    /**
     * The Java parameter pageSize is sent under the query key "size". The key comes from the
     * annotation, not from the parameter name.
     */
    @GET("api/chatRoom/support/grabRedBagInfo")
    d_2<HttpResponse<GetChatRoomRedBagHistoryResponse>> getChatRoomRedBagHistory(@Query("action") int action, @Query("page") int page, @Query("size") int pageSize);

    /**
     * The gem and wheel routes here also use lowercase "chatroom", so the same case rule applies.
     */
    @POST("api/chatroom/gem/buy")
    d_2<HttpResponse> requestPostBuyGem(@Body RequestBody requestBody);

    /**
     * This is a POST with a body even though it returns account data. The method and path must
     * stay as they are, because changing to GET would need query parameters instead of a body.
     */
    @POST("api/chatroom/wheel/gemAccount")
    d_2<HttpResponse<GemHistoryResponse>> requestGetGemAccount(@Body RequestBody requestBody);

    @POST("api/chatroom/wheel/russianWheelGemInfo")
    d_2<HttpResponse<GemInfoResponse>> requestGetRussianWheelGemInfo(@Body RequestBody requestBody);

    /**
     * This reuses LuxuryDescEntity, the payload type of getLuxuryDesc, for the achievement medal
     * route keyed by uid.
     */
    @GET("api/chatRoom/extension/getChatRoomAchievementMedal")
    d_2<HttpResponse<LuxuryDescEntity>> getChatRoomAchievementData(@Query("uid") String uid);

    /*获取上一轮游戏结果*/
    @GET("api/animal/getLastRoundPrizeRecord")
    d_2<HttpResponse<GameResultEntity>> getGameResult(@Query("activityId") int activityId);

    @GET("api/mychatRoom/getManagerList")
    d_2<HttpResponse<ArrayList<ManagerInfo>>> getManagerList(@Query("roomId") String roomId);

    /*保存房间里面的游戏结果*/
    @POST("api/chatRoom/extension/saveChatRoomGameResult")
    d_2<HttpResponse> saveChatRoomGameResult(@Body RequestBody requestBody);

    @POST("api/chatRoom/extension/saveChatRoomGroupPlayGameResult")
    d_2<HttpResponse> uploadGroupPlayGameResult(@Body RequestBody requestBody);

    /**
     * This shares its path with getChatRoomList. The only difference is that it declares List
     * rather than ArrayList for the payload.
     */
    @GET("api/mychatRoom/getRoomList")
    d_2<HttpResponse<List<ChatRoomBasicInfo>>> getRoomList(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    @POST("/api/chatRoom/extension/grabHeadlines")
    d_2<HttpResponse<HeadlineBean>> postHeadLine(@Body RequestBody requestBody);

    @GET("api/animal/getNowGameInfo")
    d_2<HttpResponse<FruitNowGameInfo>> getNowGameInfo();

    @GET("api/animal/getRule")
    d_2<HttpResponse<FruitGameRules>> gameRule();

    @POST("api/animal/bet")
    d_2<HttpResponse<GameBetResponse>> gameBet(@Body RequestBody requestBody);

    /**
     * page and size are always sent because both are ints.
     */
    @GET("api/animal/getMyRecord")
    d_2<HttpResponse<List<FruitMineRecordList>>> getMyRecord(@Query("page") int page, @Query("size") int size);

    @GET("api/chatRoom/extension/getChatRoomOpenRedBag")
    d_2<HttpResponse<GrabRedIdInfo>> getChatRoomOpenRedBag(@Query("roomId") String roomId);

    /**
     * This is a POST with no body, so Retrofit sends an empty request body. The String payload is
     * whatever the server returns in the envelope's data.
     */
    @POST("api/game/doyep/login")
    d_2<HttpResponse<String>> gameLogin();

    /**
     * page and size are always sent because both are ints.
     */
    @GET("api/liveBroadcast/pkList")
    d_2<HttpResponse<LiveBroadcastList>> getPkList(@Query("page") int page, @Query("size") int size);

    @GET("api/liveBroadcast/pkInfo")
    d_2<HttpResponse<PkInfoResponse>> getPkInfo(@Query("roomId") String roomId);

    @POST("api/liveBroadcast/invitePK")
    d_2<HttpResponse> invitePk(@Body RequestBody requestBody);

    @POST("api/liveBroadcast/refusePKInvitation")
    d_2<HttpResponse> refusePk(@Body RequestBody requestBody);

    @POST("api/liveBroadcast/acceptPKInvitation")
    d_2<HttpResponse<AcceptPkResponse>> acceptPk(@Body RequestBody requestBody);

    @POST("api/liveBroadcast/endPK")
    d_2<HttpResponse> endPK(@Body RequestBody requestBody);

    @POST("api/liveBroadcast/pkKickingRule")
    d_2<HttpResponse> pkKickingRule(@Body RequestBody requestBody);

    /**
     * This rank list is read through POST with a body, so its filters go in the RequestBody, not
     * in the query string.
     */
    @POST("api/liveBroadcast/rankList")
    d_2<HttpResponse<List<PkBossSeatResponse>>> getRankList(@Body RequestBody requestBody);

    @POST("/api/dailyTask/receiveDailyTaskRewards")
    d_2<HttpResponse<String>> receiveTaskRewards(@Body RequestBody requestBody);

    /**
     * 随机榜单列表
     */
    @GET("api/mychatRoom/getAllRankPhotoList")
    d_2<HttpResponse<ArrayList<String>>> getAllRankPhotoList();

    /**
     * This POST takes no body, so an empty body is sent. The progress comes back typed as
     * OnlineDurationTaskProgress.
     */
    @POST("api/dailyTask/getOnlineDurationTaskProgress")
    d_2<HttpResponse<OnlineDurationTaskProgress>> getOnlineDurationTaskProgress();

    @POST("api/dailyTask/updateChatRoomDailyTaskProgress")
    d_2<HttpResponse> updateChatRoomDailyTaskProgress(@Body RequestBody requestBody);

    @GET("api/dailyTask/getDailyChatRoomTaskList")
    d_2<HttpResponse<GetChatRoomTaskListResponse>> getDailyChatRoomTaskList(@Query("roomId") String roomId);

    @GET("api/chatRoom/extension/getChatRoomQuickMessage")
    d_2<HttpResponse<QuickReplyBean>> loadQuickReplyList();

    @GET("api/mychatRoom/getRoomBrowsingHistoryList")
    d_2<HttpResponse<List<EnterRoomRecordBean>>> getEnterRoomRecordList();

    /*获取第一次充值奖励信息*/
    @GET("/api/chatRoom/extension/getChatRoomRechargeReward")
    d_2<HttpResponse<FirstRechargeInfo>> getFirstRechargeOrDiscountInfo();

    @POST("api/recharge/wxRecharge")
    d_2<HttpResponse<PayCertificateInfo>> rechargeUBi(@Body RequestBody requestBody);

    /**
     * The token travels as a URL query parameter, so it is part of the request line, not the body.
     * If token is null, Retrofit leaves the key out while still sending type.
     */
    @GET("api/mychatRoom/getFirstEnterRoomReward")
    d_2<HttpResponse> getFirstEnterRoomReward(@Query("token") String token, @Query("type") int type);

    /*上报玩家上下游戏座位*/
    @POST("api/chatRoom/extension/playerOnOrOutGameSeat")
    d_2<HttpResponse> reportGameSitDownOrStandUp(@Body RequestBody requestBody);

    @POST("api/mychatRoom/uploadBackground")
    d_2<HttpResponse> postUploadChatRoomBackground(@Body RequestBody body);

    /**
     * This POST takes no body, so an empty body is sent. The free horn count comes back in
     * HornResultEntity.
     */
    @POST("api/chatRoom/getHornFreeNum")
    d_2<HttpResponse<HornResultEntity>> getHornFreeNum();

    @POST("api/chatRoom/horn")
    d_2<HttpResponse> postSystemHorn(@Body RequestBody requestBody);

    @GET("")
    @Deprecated
    d_2<HttpResponse<List<BlessingRecord>>> getHangUpReasonList();

    @GET("")
    @Deprecated
    d_2<Object> submitHangUpReason();
}
