/*
 * Wraps the chat-room HTTP endpoints for callers that already hold an rx Subscriber. Each public
 * method packs its arguments either into a request body or into direct service-method arguments,
 * then asks the chat-room service from NetLayer.getInstance() for an Observable. It hands that
 * Observable, the caller's subscriber and a path string to a subscribe helper inherited from
 * BaseModule. Bodies start as fastjson JSONObjects, HashMaps or request entity objects and become
 * a RequestBody through the inherited getRequestBody. Most methods subscribe through
 * toSubscribe2Filter, while a few compose HttpResponsePre themselves and call toSubscribe. The
 * class keeps no fields, no method calls another, and every method returns void, so any result
 * reaches the caller through the subscriber and calls carry no ordering between them.
 */
package com.eltalin.base.network.biz.module;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.model.message.HeadlineBean;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BaseModule;
import com.eltalin.base.network.entity.call.ChatRoomSettingRequest;
import com.eltalin.base.network.entity.chatroom.ChatRoomActivityResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoRequest;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankRequest;
import com.eltalin.base.network.entity.chatroom.GetChatRoomListRequest;
import com.eltalin.base.network.entity.chatroom.GetChatRoomRedBagHistoryRequest;
import com.eltalin.base.network.entity.chatroom.LineUpOnSeatRequest;
import com.eltalin.base.network.entity.chatroom.LuxuryDescEntity;
import com.eltalin.base.network.entity.chatroom.MatchInfoEntity;
import com.eltalin.base.network.entity.chatroom.RoomGetMembersInfoRequest;
import com.eltalin.base.network.entity.chatroom.SendChatRoomGiftRequest;
import com.eltalin.base.network.entity.chatroom.SetSeatLimitRequest;
import com.eltalin.base.network.entity.chatroom.UserGetOnSeatRequest;
import com.eltalin.base.network.entity.chatroom.VoteTargetUserInfo;
import com.eltalin.base.network.entity.chatroom.VoteUserInfo;
import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.base.network.entity.recharge.PayCertificateInfo;
import com.eltalin.network.response.HttpResponsePre;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Every method follows one shape: build the payload, fetch the service through
 * NetLayer.getInstance() on each call, and subscribe. getRequestBody, toSubscribe2Filter and
 * toSubscribe all come from BaseModule, so body encoding and response handling are decided there,
 * not in this class.
 */
public class ChatRoomModule extends BaseModule {

    /**
     * Sends roomId and voteId as a JSON body. refusePk and endPK build the same two keys, so these
     * calls differ only in the service method and the path string they pass.
     */
    public void acceptPk(String roomId, int voteId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("voteId", voteId);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().acceptPk(getRequestBody(params)), listener,
                "api/liveBroadcast/acceptPKInvitation");
    }

    /**
     * The caller's pkingId goes out under the key pkOid, not under its own name. status is
     * forwarded as given, with no range check here.
     */
    public void agreeRejectInvitePk(String pkingId, int status, Subscriber subscriber) {
        JSONObject params = new JSONObject();
        params.put("pkOid", pkingId);
        params.put("status", status);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().agreeRejectInvitePk(getRequestBody(params)),
                subscriber, "api/broadcast/agreeRejectInvitePk");
    }

    /**
     * Both counts are forwarded unchecked, so a zero or negative num reaches the service call
     * unchanged.
     */
    public void buyMagicGift(int giftId, int num, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("giftId", giftId);
        params.put("num", num);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().buyMagicGift(getRequestBody(params)),
                listener,
                "api/animal/buyMagicGift");
    }

    /**
     * configId is a String and goes into the body verbatim. Nothing in the client is updated; the
     * outcome arrives only through listener.
     */
    public void changeRoomType(String roomId, String configId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("configId", configId);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().changeRoomType(requestBody), listener,
                "api/chat/support/changeRoomType");
    }

    /**
     * Both seat numbers are forwarded as given. Equal or out-of-range values are not filtered
     * here.
     */
    public void changeSeat(String roomId, int seatNo, int targetSeatNo, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("seatNo", seatNo);
        params.put("targetSeatNo", targetSeatNo);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().changeSeat(getRequestBody(params)), listener,
                "api/mychatRoom/changeSeat");
    }

    /**
     * type is a direct argument of the service method, so no RequestBody is built for this call.
     */
    public void chatRoomShare(int type, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().chatRoomShare(type), listener,
                "api/mychatRoom/chatRoomShare");
    }

    /**
     * The type key is fixed to 1, so callers cannot choose another confirmation kind through this
     * method.
     */
    public void checkActiveConfirm(String roomId, int seatNo, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("seatNo", seatNo);
        params.put("type", 1);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().reportCheckActiveConfirm(getRequestBody(params)),
                listener, "api/mychatRoom/micActivityCheckConfirm");
    }

    //查询用户实名认证
    public void checkUserRealName(String playerId, String unique, String roomId, Subscriber listener) {
        // All three identifiers share one JSON object. A null argument is still put under its key,
        // and how it is then written depends on getRequestBody.
        JSONObject params = new JSONObject();
        params.put("playerId", playerId);
        params.put("unique", unique);
        params.put("roomId", roomId);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().checkUserRealName(getRequestBody(params)), listener,
                "api/gameRoom/checkUserRealName");
    }

    /**
     * Takes no arguments, so nothing is built here and the service call alone defines the request.
     */
    public void completeSendMsgTask(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().completeSendMsgTask(), subscriber,
                "api/chatroom/wheel/russianWheelJoin");
    }

    /**
     * 创建聊天室
     */
    public void crateChatRoom(String imgUrl, String title, String type,
                              Subscriber listener) {
        // Sends type as a String to the createChatRoom service method. createChatRoom below sends
        // an int type plus typeId to createChatRoomV2. Both pass the same path string, so the two
        // differ in payload and service method only.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("iconUrl", imgUrl);
        jsonObject.put("title", title);
        jsonObject.put("type", type);
        RequestBody requestBody = getRequestBody(jsonObject);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().createChatRoom(requestBody), listener, "api/mychatRoom/create");
    }

    /**
     * 创建聊天室
     */
    public void createChatRoom(String imgUrl, String title, int type, String typeId,
                               Subscriber listener) {
        // Uses the same keys as crateChatRoom plus typeId, with type as an int, and sends the body
        // to createChatRoomV2.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("iconUrl", imgUrl);
        jsonObject.put("title", title);
        jsonObject.put("type", type);
        jsonObject.put("typeId", typeId);
        RequestBody requestBody = getRequestBody(jsonObject);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().createChatRoomV2(requestBody), listener, "api/mychatRoom/create");
    }

    //创建游戏房间
    public void createGameRoom(int gameId, Subscriber listener) {
        // A single gameId key makes up the whole body. matchGameRoom sends the same one-key shape
        // to a different service method.
        JSONObject params = new JSONObject();
        params.put("gameId", gameId);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().createGameRoom(getRequestBody(params)),
                listener, "api/gameRoom/create");
    }

    public void cutSong(String songCode, String roomId, Subscriber listener) {
        // The argument order is songCode then roomId, as in readyCutSong and spotSong. Because
        // both are Strings, swapping them at a call site still compiles and sends each value under
        // the wrong key.
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("songCode", songCode);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().cutSong(getRequestBody(params)), listener,
                "api/chatRoom/ktv/cutSong");
    }

    /**
     * 删除聊天房间背景
     */
    public void delChatRoomBackground(String roomId, String imgId, Subscriber listener) {
        // imgId is a String here, while setChatRoomBackground takes an int imgId, so the JSON
        // value type differs between removing and selecting a background.
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("imgId", imgId);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().delChatRoomBackground(requestBody), listener,
                "api/mychatRoom/deleteBackground");
    }

    /**
     * There is no body or argument; the service method call carries the whole request.
     */
    public void deleteChatRoomRecord(Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().deleteChatRoomRecord(),
                listener,
                "api/user/delEnterChatRoomRecord");
    }

    /**
     * 结束PK
     */
    public void endChatRoomPk(String roomId, Subscriber subscriber) {
        // Only roomId is sent, so the PK to end is identified by the room alone.
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().endChatRoomPk(getRequestBody(params)),
                subscriber, "api/broadcast/endPk");
    }

    /**
     * Sends only roomId. Whether the mode enabled by startInnerPKMode is active is not checked
     * here.
     */
    public void endInnerPkMode(String roomId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().endInnerPkMode(getRequestBody(params)), listener,
                "api/chatRoom/extension/endChatRoomTeamPkMode");
    }

    /**
     * Uses the same roomId and voteId body as acceptPk and refusePk, sent to the endPK service
     * method.
     */
    public void endPK(String roomId, int voteId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("voteId", voteId);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().endPK(getRequestBody(params)), listener,
                "api/liveBroadcast/endPK");
    }

    /**
     * The bet is three int keys. betAmount is not bounded here, so zero, negative or overflowed
     * values are sent exactly as computed by the caller.
     */
    public void gameBet(int activityId, int animalId, int betAmount, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("activityId", activityId);
        params.put("animalId", animalId);
        params.put("betAmount", betAmount);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().gameBet(getRequestBody(params)), listener, "api/animal/bet");
    }

    /**
     * There is no body; the login call is subscribed like any other request through
     * toSubscribe2Filter.
     */
    public void gameLogin(Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().gameLogin(), listener,
                "api/game/doyep/login");
    }

    public void gameRoomUserGetOnSeat(String roomId, int seatNo, String targetUid, int type,
                                      Subscriber listener) {
        // targetUid travels as a String, while seatNo and type are ints. This class does not
        // interpret the meaning of type.
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("seatNo", seatNo);
        params.put("targetUid", targetUid);
        params.put("type", type);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().gameRoomUserGetOnSeat(getRequestBody(params)),
                listener, "api/gameRoom/userGetOnSeat");
    }

    /**
     * Takes no arguments; the rule data reaches the caller only through subscriber.
     */
    public void gameRule(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().gameRule(), subscriber, "api/animal/getRule");
    }

    public void getAllRankPhotoList(Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getAllRankPhotoList(), listener,
                "api/mychatRoom/getAllRankPhotoList");
    }

    /**
     * All four filters are query arguments of the service call rather than a JSON body. name may
     * be null or empty and is passed through untouched.
     */
    public void getAllSongsList(String name, int page, int size, int type,
                                Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getAllSongsList(name, page, size, type),
                listener, "api/chatRoom/ktv/getAllSongsList");
    }

    /**
     * type is a direct service argument, so this and other read calls build no RequestBody.
     */
    public void getBannerList(int type, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getBannerList(type), listener,
                "api/adv/getBannerList");
    }

    /**
     * The subscriber is typed to AresSubscriber<LuxuryDescEntity>, the same type getLuxuryDesc
     * uses, so one subscriber class can serve both calls.
     */
    public void getChatRoomAchievementData(String roomId, AresSubscriber<LuxuryDescEntity> listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getChatRoomAchievementData(roomId),
                listener, "api/chatRoom/extension/getChatRoomAchievementMedal");
    }

    /**
     * roomId is the only argument and is passed to the service method directly.
     */
    public void getChatRoomActivity(String roomId, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getChatRoomActivity(roomId), listener,
                "api/chatRoom/extension/getChatRoomActivity");
    }

    public void getChatRoomBackgroundList(String roomId, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getChatRoomBackgroundList(roomId), listener,
                "api/mychatRoom/getBackgroundList");
    }

    public void getChatRoomBlackList(String roomId, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getChatRoomBlackList(roomId), listener,
                "api/mychatRoom/getBlackList");
    }

    public void getChatRoomEditInfo(String roomId, Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getChatRoomEditInfo(roomId),
                listener, "api/mychatRoom/getChatRoomEditInfo");
    }

    /**
     * type and page are direct service arguments. There is no size parameter, so any page length
     * comes from the service side.
     */
    public void getChatRoomGameBank(int type, int page, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getChatRoomGameBank(type, page), listener,
                "api/chatRoom/extension/getChatRoomGameBank");
    }

    /**
     * roomId and gameType are direct service arguments. saveChatRoomGameResult later sends a game
     * type under the key type in a body instead.
     */
    public void getChatRoomGameUserInfo(String roomId, int gameType, Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getChatRoomGameUserInfo(roomId, gameType),
                subscriber, "api/chatRoom/extension/getChatRoomGameUserInfo");
    }

    /**
     * 获取聊天列表
     */
    public void getChatRoomList(GetChatRoomListRequest request, Subscriber listener) {
        // Unpacks page, size and type from the request object into separate service arguments, so
        // a null request throws before any call is made. getChatRoomTypeList and getRoomList pass
        // the same path string while calling different service methods.
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getChatRoomList(request.getPage(),
                        request.getSize(), request.getType()), listener,
                "api/mychatRoom/getRoomList");
    }

    public void getChatRoomMemberRankList(ChatRoomRankRequest request, Subscriber listener) {
        // Reads type, roomId and rtype in that order to match the service method's parameters. A
        // null request throws here, before subscribing.
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService()
                        .getChatRoomMemberRankList(request.getType(), request.getRoomId(), request.getRtype()), listener,
                "api/mychatRoom/rankingList");
    }

    /**
     * No arguments: the notice count is fetched with no room or user passed from here.
     */
    public void getChatRoomNoticeTimes(Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getChatRoomNoticeTimes(), listener,
                "api/mychatRoom/getNoticeTimes");
    }

    /**
     * roomId is a direct service argument; the red-bag data is read, not grabbed, by this call.
     */
    public void getChatRoomOpenRedBag(String roomId, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getChatRoomOpenRedBag(roomId), listener,
                "api/chatRoom/extension/getChatRoomOpenRedBag");
    }

    public void getChatRoomPeopleNum(String roomId, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getChatRoomPeopleNum(roomId), listener,
                "api/mychatRoom/getChatRoomPeopleNum");
    }

    /**
     * Reads PK state for a room with no body. getPkInfo does the same with a different service
     * method and path string.
     */
    public void getChatRoomPkInfo(String roomId, Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getChatRoomPkInfo(roomId),
                listener,
                "api/broadcast/getPkInfo");
    }

    /**
     * 查看红包记录
     */
    public void getChatRoomRedBagHistory(GetChatRoomRedBagHistoryRequest request, Subscriber listener) {
        // Passes action, page and size from the request object in the order the service method
        // expects. A null request throws a NullPointerException before subscribing.
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getChatRoomRedBagHistory(
                        request.getAction(), request.getPage(), request.getSize()),
                listener,
                "api/chatRoom/support/grabRedBagInfo");
    }

    /**
     * roomId is a direct service argument; the seat list comes back only through listener.
     */
    public void getChatRoomSeatInfoList(String roomId, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getChatRoomSeatInfoList(roomId), listener,
                "api/mychatRoom/getSeatInfoList");
    }

    /**
     * Calls getChatRoomListType rather than getChatRoomList, although the path string is the same
     * one getChatRoomList passes.
     */
    public void getChatRoomTypeList(int type, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getChatRoomListType(type), listener,
                "api/mychatRoom/getRoomList");
    }

    /**
     * roomId is a direct argument. receiveTaskRewards and updateChatRoomDailyTaskProgress send
     * roomId in a body instead.
     */
    public void getDailyChatRoomTaskList(String roomId, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getDailyChatRoomTaskList(roomId), listener,
                "api/dailyTask/getDailyChatRoomTaskList");
    }

    /**
     * Reads the browsing record with no arguments. deleteChatRoomRecord clears a record through a
     * separate service method and path.
     */
    public void getEnterRoomRecordList(Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getEnterRoomRecordList(),
                listener,
                "api/mychatRoom/getRoomBrowsingHistoryList");
    }

    public void getFirstRechargeOrDiscountInfo(Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getFirstRechargeOrDiscountInfo(), listener,
                "/api/chatRoom/extension/getChatRoomRechargeReward");
    }

    /**
     * token and type are direct service arguments. Unlike most methods here, the Observable is
     * composed with HttpResponsePre and then passed to toSubscribe instead of toSubscribe2Filter.
     */
    public void getFirstenterroomreward(String token, int type, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("type", type);
        getRequestBody(params);
        toSubscribe(NetLayer.getInstance().getChatRoomService().getFirstEnterRoomReward(token, type)
                .compose(new HttpResponsePre<>()), listener, "api/mychatRoom/getFirstEnterRoomReward");
    }

    /**
     * roomId and uid are direct service arguments. getMyChatRoomInfo takes the same pair but calls
     * a different service method.
     */
    public void getFrontInfo(String roomId, String uid, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getFrontInfo(roomId, uid), listener,
                "api/mychatRoom/getFrontInfo");
    }

    /**
     * type is a direct service argument.
     */
    public void getGameResult(int type, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getGameResult(type), listener,
                "api/animal/getLastRoundPrizeRecord");
    }

    public void getGameRoomList(int pageIndex, int pageSize, Subscriber listener) {
        // page and size go in a JSON body. pageIndex is sent as given, so whether counting starts
        // at 0 or 1 is settled between caller and server, not here.
        JSONObject params = new JSONObject();
        params.put("page", pageIndex);
        params.put("size", pageSize);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getGameRoomList(getRequestBody(params)),
                listener, "api/gameRoom/list");
    }

    //获取游戏封面列表
    public void getGameTypeList(Subscriber listener) {
        // An empty JSON object still becomes a body, so the service method receives a RequestBody
        // even though no parameter is set.
        JSONObject params = new JSONObject();
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getGameTypeList(getRequestBody(params)),
                listener, "api/gameRoom/loadGameList");
    }

    /**
     * Composes HttpResponsePre itself and subscribes through toSubscribe. The subscriber type
     * fixes the expected payload as a list of VoteUserInfo.
     */
    @Deprecated
    public void getHangUpReasonList(AresSubscriber<ArrayList<VoteUserInfo>> listener) {
        toSubscribe(NetLayer.getInstance().getChatRoomService().getHangUpReasonList().compose(new HttpResponsePre<>()),
                listener, "api/animal/getNowGameInfo");
    }

    /**
     * The subscriber type matches postHeadLine, so one HeadlineBean subscriber can handle both
     * reading and posting.
     */
    public void getHeadline(AresSubscriber<HeadlineBean> listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getHeadline(), listener,
                "/api/chatRoom/extension/getHeadlineInfo");
    }

    /**
     * No arguments: the free horn count is read for whoever the service layer identifies.
     */
    public void getHornFreeNum(Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getHornFreeNum(), listener,
                "api/chatRoom/getHornFreeNum");
    }

    /**
     * keyword, pageIndex and pageSize are direct service arguments, with no body built.
     */
    public void getHotSongList(String keyword, int pageIndex, int pageSize, Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getHotSong(keyword, pageIndex, pageSize), listener,
                "api/mychatRoom/hotSong");
    }

    public void getHotSongsList(Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getHotSongsList(), listener,
                "api/chatRoom/ktv/getHotSongsList");
    }

    /**
     * openIds and language are forwarded as single Strings without validation or splitting.
     */
    public void getInfoByPubScreen(String openIds, String language, Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getInfoByPubScreen(openIds, language), listener,
                "api/mychatRoom/getInfoByPubScreen");
    }

    /**
     * roomId is a direct argument; getInnerPkInfo reads the companion team state through another
     * service method.
     */
    public void getInnerPKRank(String roomId, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getInnerPkRank(roomId), listener,
                "api/chatRoom/extension/getTeamPkProclamationInfo");
    }

    public void getInnerPkInfo(String roomId, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getInnerPKInfo(roomId), listener,
                "api/chatRoom/extension/getTeamPkInfo");
    }

    /**
     * No arguments; the list is independent of any room.
     */
    public void getInnerPkTimeList(Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getInnerPkTimeList(), listener,
                "api/chatRoom/extension/getChatRoomTeamPkTimes");
    }

    /**
     * roomId, page and size are all direct service arguments.
     */
    public void getInvitePkRoomList(String roomId, int page, int size, Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getInvitePkRoomList(roomId, page, size),
                listener,
                "api/broadcast/getInvitePkRoomList");
    }

    /**
     * No arguments; the tabs come back through listener.
     */
    public void getKtvSongTabs(Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getKtvSongTabs(), listener,
                "api/chatRoom/ktv/songClassificationMenuList");
    }

    /**
     * Reads the seat queue through requestGetQuestList with roomId and type as arguments.
     * postLineUpOnSeatRequest is the call that submits to the queue.
     */
    public void getLineUpOnSeatRequest(String roomId, int type, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().requestGetQuestList(roomId, type), listener,
                "api/mychatRoom/getQueueList");
    }

    /**
     * userRoomId and uid are direct service arguments. The subscriber is typed to
     * ChatRoomActivityResponse.
     */
    public void getLuckGameList(String userRoomId, String uid, AresSubscriber<ChatRoomActivityResponse> listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getLuckGameList(userRoomId, uid),
                listener, "api/user/getBusinessCardGameList");
    }

    /**
     * roomId is a direct argument; no body is built.
     */
    public void getLuckStarData(String roomId, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getLuckStarData(roomId), listener,
                "/api/mychatRoom/pageSimpleData");
    }

    public void getLuckyBugConfigInfo(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getLuckyBugConfigInfo(), subscriber,
                "api/activity/luckyBug/getLuckyBugConfigInfo");
    }

    /**
     * No arguments; the result arrives typed as LuxuryDescEntity.
     */
    public void getLuxuryDesc(AresSubscriber<LuxuryDescEntity> listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getLuxuryDesc(),
                listener, "api/user/getLuxuryDescription");
    }

    /**
     * magicType and type are direct arguments. sendMessageForMagicChanges passes this same path
     * string while calling a different service method.
     */
    public void getMagicChangeMaterial(int magicType, int type, Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getMagicChangeMaterial(magicType, type),
                subscriber, "api/activity/magicChangeMaterial");
    }

    public void getMagicGift(Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getMagicGift(), listener, "api/animal/getMagicGift");
    }

    /**
     * roomId is a direct argument of the manager list read. setOrCancelManager changes the list
     * through a body instead.
     */
    public void getManagerList(String roomId, Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getManagerList(roomId), listener,
                "api/mychatRoom/getManagerList");
    }

    /**
     * No arguments; the subscriber is typed to MatchInfoEntity.
     */
    public void getMatchInfo(AresSubscriber<MatchInfoEntity> listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getMatchInfo(),
                listener,
                "api/broadcast/randomMatchInfo");
    }

    /**
     * 获取聊天房间成员列表
     */
    public void getMembersByPage(RoomGetMembersInfoRequest data, Subscriber listener) {
        // The request entity goes to getRequestBody unchanged, so its contents depend on that
        // entity and on getRequestBody rather than on code here.
        RequestBody requestBody = getRequestBody(data);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getMembersByPage(requestBody), listener,
                "api/mychatRoom/getMembersByPageNew");
    }

    /**
     * roomId and uid are direct service arguments.
     */
    public void getMyChatRoomInfo(String roomId, String uid, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getMyChatRoomInfo(roomId, uid), listener,
                "api/mychatRoom/businessCard");
    }

    /**
     * page and size are direct arguments; no body is built.
     */
    public void getMyRecord(int page, int size, Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getMyRecord(page, size), subscriber, "api/animal/getMyRecord");
    }

    public void getMyRoom(Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getMyRoom(), listener, "api/mychatRoom/getMyRoom");
    }

    /**
     * roomId is a direct argument. setRoomSetting writes the matching values through a body.
     */
    public void getMyRoomSetting(String roomId, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getMyRoomSetting(roomId), listener,
                "api/mychatRoom/getMyRoomSetting");
    }

    /**
     * labelId is the last argument here but the first in getSongListByType, so the int arguments
     * must be matched by position per method.
     */
    public void getMySportedSongList(int page, int size, int labelId, Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getMySportedSongList(page, size, labelId),
                listener, "api/chatRoom/ktv/mySportedSongList");
    }

    public void getNowGameInfo(Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getNowGameInfo(), listener, "api/animal/getNowGameInfo");
    }

    /**
     * No arguments; progress is read for the current session as the service layer defines it.
     */
    public void getOnlineDurationTaskProgress(Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getOnlineDurationTaskProgress(), listener,
                "api/dailyTask/getOnlineDurationTaskProgress");
    }

    /**
     * 获取服务器PK开启状态
     */
    public void getOpenStatus(String roomId, Subscriber listener) {
        // roomId is a direct argument. setOpenStatus writes the switch through a body under
        // pkSwitch.
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getOpenStatus(roomId),
                listener, "api/broadcast/getOpenStatus");
    }

    /**
     * Reads with roomId only, through a different service method and path string than
     * getChatRoomPkInfo.
     */
    public void getPkInfo(String roomId, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getPkInfo(roomId), listener, "api/liveBroadcast/pkInfo");
    }

    /**
     * page and size are direct arguments of the PK list read.
     */
    public void getPkList(int page, int size, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getPkList(page, size), listener, "api/liveBroadcast/pkList");
    }

    /**
     * roomId is a direct argument. setPkTimes writes a value through a body.
     */
    public void getPkTimeConfig(String roomId, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getPkTimeConfig(roomId), listener,
                "api/broadcast/getPkTimeConfig");
    }

    /**
     * 排行榜
     */
    public void getRankList(String roomId, Subscriber listener) {
        // The room identifier is sent under selfRoomId, not under the roomId key the other methods
        // use.
        JSONObject params = new JSONObject();
        params.put("selfRoomId", roomId);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getRankList(getRequestBody(params)),
                listener,
                "api/liveBroadcast/rankList");
    }

    public void getRecordList(int page, int size, Subscriber subscriber) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("size", size);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getRecordList(page, size), subscriber,
                "api/activity/luckyBug/getRecordList");
    }

    /**
     * No arguments; the robot data is read with nothing supplied by the caller.
     */
    public void getRobotInfo(Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getRobotInfo(), listener,
                "/api/user/getPiggyRobotInformation");
    }

    /**
     * Takes raw ints instead of a GetChatRoomListRequest and passes the same path string as
     * getChatRoomList.
     */
    public void getRoomList(int page, int size, int type, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getRoomList(page, size, type), listener,
                "api/mychatRoom/getRoomList");
    }

    /**
     * No arguments, unlike getMyRoomSetting, which needs a roomId.
     */
    public void getRoomSetting(Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getRoomSetting(),
                listener, "api/mychatRoom/getRoomSetting");
    }

    /**
     * roomId is a direct argument; the room's queue of requested songs is read, not changed.
     */
    public void getRoomSportedSongList(String roomId, Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getRoomSportedSongList(roomId), listener,
                "api/chatRoom/ktv/roomSportedSongList");
    }

    /**
     * setRoomTopInfo sends the same roomId in a body to change what this call reads.
     */
    public void getRoomTopInfo(String roomId, Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getRoomTopInfo(roomId),
                listener,
                "api/mychatRoom/getRoomTopInfo");
    }

    /**
     * 获取房间类型
     *
     * @param roomId 房间id
     */
    public void getRoomTypeListNew(String roomId, Subscriber callBack) {
        // callBack is an ordinary subscriber under another parameter name. roomId is passed
        // directly to the service call.
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getRoomTypeListNew(roomId), callBack,
                "/api/chat/support/getRoomTypeListNew");
    }

    /**
     * songCode is the only argument, passed directly.
     */
    public void getSongDetails(String songCode, Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getSongDetails(songCode), listener,
                "api/chatRoom/ktv/getSongDetails");
    }

    public void getSongFeedbackTypeList(Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getSongFeedbackTypeList(), listener,
                "api/chatRoom/ktv/songFeedbackTypeList");
    }

    /**
     * labelId comes first here, then page and size, matching the service method's parameter order.
     */
    public void getSongListByType(int labelId, int page, int size, Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getSongListByType(labelId, page, size), listener,
                "api/chatRoom/ktv/getSongListByType");
    }

    /**
     * roomId is a direct argument of this read. The write side is pushTodayIxlaVex.
     */
    public void getTodayIxlaVex(String roomId, Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getTodayIxlaVex(roomId), subscriber,
                "/api/mychatRoom/everydayIxlaVexConfig");
    }

    public void getVideoChatRoomConfig(Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().getVideoChatRoomConfig(), listener,
                "api/app/getVideoChatRoomConfig");
    }

    /**
     * roomId is a direct argument; voteStart and voteEnd send roomId in a body together with the
     * target list.
     */
    public void getVoteUserList(String roomId, Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().getVoteUserList(roomId),
                listener,
                "api/mychatRoom/getVoteUserList");
    }

    /**
     * Sends inviteUid as a String under inviteUid. invitePk below sends an int under targetUid, so
     * the two invitations differ in key, value type, service method and path string.
     */
    public void inviteChatRoomPk(String roomId, String inviteUid, Subscriber listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("inviteUid", inviteUid);
        jsonObject.put("roomId", roomId);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().inviteChatRoomPk(getRequestBody(jsonObject)),
                listener, "api/broadcast/invitePk");
    }

    /**
     * targetUid is an int here, unlike the String uids elsewhere in this class, so the JSON value
     * is numeric.
     */
    public void invitePk(String roomId, int targetUid, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("targetUid", targetUid);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().invitePk(getRequestBody(params)),
                listener,
                "api/liveBroadcast/invitePK");
    }

    /**
     * Same one-key roomId body as leaveRoom, sent to the game-room service method instead.
     */
    public void leaveGameRoom(String roomId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().leaveGameRoom(getRequestBody(params)),
                listener, "api/gameRoom/leave");
    }

    /**
     * The body is built before the call so it can be handed to leaveRoom by name; its content is
     * only roomId.
     */
    public void leaveRoom(String roomId, Subscriber subscriber) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        RequestBody data = getRequestBody(params);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().leaveRoom(data), subscriber,
                "api/mychatRoom/leaveRoom");
    }

    /**
     * No arguments; quick-reply texts arrive through listener.
     */
    public void loadQuickReplyList(Subscriber listener) {
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().loadQuickReplyList(),
                listener,
                "api/chatRoom/extension/getChatRoomQuickMessage");
    }

    /**
     * No arguments; the configurable gifts read here are the ones pushTodayIxlaVex can submit by
     * giftId.
     */
    public void loadWishConfigList(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().loadWishConfigList(), subscriber,
                "api/mychatRoom/everydayWishConfigurableGiftList");
    }

    /**
     * type and times are forwarded unchecked, so a zero times value still sends a request.
     */
    public void luckyBugBet(int type, int times, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("type", type);
        params.put("times", times);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().luckyBugBet(getRequestBody(params)), listener,
                "api/activity/luckyBug/bet");
    }

    /**
     * Overloaded with magicChanges(int, ...) at the end of the class. A String first argument
     * selects this version and sends hallucinationId, while an int selects the other and sends
     * magicId. Both call the same service method with the same path string.
     */
    public void magicChanges(String hallucinationId, int magicType, String roomId, String targetUid, int type,
                             Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("hallucinationId", hallucinationId);
        params.put("magicType", magicType);
        params.put("roomId", roomId);
        params.put("targetUid", targetUid);
        params.put("type", type);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().magicChanges(requestBody),
                listener,
                "api/activity/magicChanges");
    }

    /**
     * The caller's matchType is sent under the key type.
     */
    public void matchAndEnterChatRoom(int matchType, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("type", matchType);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().matchAndEnterRoom(getRequestBody(params)),
                listener,
                "api/homepage/matchAndEnterChatRoom");
    }

    //匹配
    public void matchGameRoom(int gameId, Subscriber listener) {
        // The body matches createGameRoom's single gameId key, sent to matchGameRoom.
        JSONObject params = new JSONObject();
        params.put("gameId", gameId);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().matchGameRoom(getRequestBody(params)),
                listener, "api/gameRoom/match");
    }

    /**
     * state and privileges are ints forwarded without interpretation. banId is a String.
     */
    public void pkKickingRule(String roomId, String banId, int state, int privileges, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("banId", banId);
        params.put("state", state);
        params.put("privileges", privileges);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().pkKickingRule(getRequestBody(params)), listener,
                "api/liveBroadcast/pkKickingRule");
    }

    /**
     * status is an int sent as given; no boolean conversion happens here.
     */
    public void postAutoConnectMic(String roomId, int status, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("status", status);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().postAutoConnectMic(requestBody), listener,
                "api/mychatRoom/setAutoConnectSeat");
    }

    /**
     * type and roomId form the whole collection body; type is not interpreted here.
     */
    public void postCollectMyRoom(int type, String roomId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("type", type);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().postCollectMyRoom(requestBody), listener,
                "api/mychatRoom/roomCollection");
    }

    public void postEnterChatRoom(String userRoomId, Map map, Subscriber listener) {
        // A raw HashMap is used so that caller entries of any value type can be merged. roomId is
        // inserted first and putAll runs after it, so a roomId key in map replaces userRoomId.
        // Example: userRoomId r1 with map {roomId: r2, source: 3} sends roomId r2 and source 3.
        Map params = new HashMap<>();
        params.put("roomId", userRoomId);
        // A null or empty map is skipped, which leaves roomId as the only entry.
        if (map != null && !map.isEmpty()) {
            params.putAll(map);
        }
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().postEnterRoom(requestBody), listener,
                "api/chatRoom/extension/enterRoom");
    }

    public void postEnterChatRoomOnWheat(String userRoomId, Map<String, String> map, Subscriber listener) {
        // Performs the same merge as postEnterChatRoom but is typed to String values, so numbers
        // must be converted to text first. A roomId entry in map likewise replaces userRoomId.
        Map<String, String> params = new HashMap<>();
        params.put("roomId", userRoomId);
        if (map != null && !map.isEmpty()) {
            params.putAll(map);
        }
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().postEnterChatRoomOnWheat(requestBody), listener,
                "api/sayu/enterPilotWindowChatRoom");
    }

    /**
     * 抢红包
     */
    public void postGrabChatRoomRedBag(String packId, String roomId, Subscriber listener) {
        JSONObject params = new JSONObject();
        // packId is sent under redBagId. postGrabChatRoomRedBagStatus builds the identical body
        // for a different service method, so the same two arguments serve both grabbing and
        // checking.
        params.put("redBagId", packId);
        params.put("roomId", roomId);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().grabRedEnvelope(requestBody),
                listener,
                "api/chatRoom/support/grabRedBag");
    }

    /**
     * 查看红包状态
     */
    public void postGrabChatRoomRedBagStatus(String packId, String roomId, Subscriber listener) {
        // The body is the same as in postGrabChatRoomRedBag; only the service method and path
        // string differ.
        JSONObject params = new JSONObject();
        params.put("redBagId", packId);
        params.put("roomId", roomId);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().grabRedEnvelopeStatus(requestBody),
                listener,
                "api/chatRoom/support/grabRedBagStatus");
    }

    /**
     * amount is a float and goes into the body without rounding or range checks.
     */
    public void postHeadLine(float amount, String content, AresSubscriber<HeadlineBean> listener) {
        JSONObject params = new JSONObject();
        params.put("amount", amount);
        params.put("content", content);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().postHeadLine(getRequestBody(params)), listener,
                "/api/chatRoom/extension/grabHeadlines");
    }

    /**
     * kickTimeType and type are adjacent int parameters, so swapping them at a call site compiles
     * and sends each under the other's key.
     */
    public void postKickUser(String roomId, String targetUid, int kickTimeType, int type, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("targetUid", targetUid);
        params.put("kickTimeType", kickTimeType);
        params.put("type", type);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().kickUser(getRequestBody(params)), listener,
                "api/mychatRoom/kickUser");
    }

    /**
     * The LineUpOnSeatRequest entity is serialized through getRequestBody as a whole; nothing is
     * added or checked here.
     */
    public void postLineUpOnSeatRequest(LineUpOnSeatRequest data, Subscriber listener) {
        RequestBody requestBody = getRequestBody(data);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().requestPostLineUpOnSeat(requestBody), listener,
                "api/mychatRoom/lineUpOnSeat");
    }

    /**
     * The fan notice is identified by roomId alone.
     */
    public void postNoticeFans(String roomId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().requestPostNoticeFans(requestBody), listener,
                "api/mychatRoom/noticeFansNew");
    }

    public void postSendChatRoomRedBag(int num, int money, int type, int extraAction,
                                       String receiveUid, String roomId, int grabType, Subscriber listener) {
        // All seven values are taken as given. num and money are ints with no check that either is
        // positive or that money covers num. receiveUid is put even when null.
        JSONObject params = new JSONObject();
        params.put("num", num);
        params.put("money", money);
        params.put("type", type);
        params.put("extraAction", extraAction);
        params.put("receiveUid", receiveUid);
        params.put("roomId", roomId);
        params.put("grabType", grabType);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().postChatRoomCreateRedBag(requestBody), listener,
                "api/chatRoom/support/createRedBag");
    }

    /**
     * 连送礼物
     */
    public void postSendMyChatRoomComboGift(SendChatRoomGiftRequest request, Subscriber listener) {
        // Takes the same SendChatRoomGiftRequest and builds the body in the same way as
        // postSendMyChatRoomGift; only the service method and path string differ.
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().postSendChatRoomComboGift(
                requestBody), listener, "api/mychatRoom/sendGiftNew");
    }

    /**
     * 发送礼物
     */
    public void postSendMyChatRoomGift(SendChatRoomGiftRequest request, Subscriber listener) {
        // Shares body building with the combo method above, so a change to the request entity
        // affects both sends.
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().postSendChatRoomGift(
                requestBody), listener, "api/mychatRoom/sendGift");
    }

    /**
     * The ChatRoomSettingRequest entity supplies every field. setRoomSetting is a separate call
     * that writes password and status under roomPwd and status.
     */
    public void postSetChatRoom(ChatRoomSettingRequest request, Subscriber listener) {
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().postSetChatRoom(requestBody),
                listener, "api/mychatRoom/setRoomConfig");
    }

    public void postSystemHorn(String roomId, String message, int type, String backWear, int beImitatedUid,
                               Subscriber listener) {
        JSONObject params = new JSONObject();
        // roomId is the only optional key: when null it is left out entirely, while message, type,
        // backWear and beImitatedUid are always put, even when null or zero.
        if (roomId != null) {
            params.put("roomId", roomId);
        }
        params.put("message", message);
        params.put("type", type);
        params.put("backWear", backWear);
        params.put("beImitatedUid", beImitatedUid);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().postSystemHorn(requestBody), listener,
                "api/chatRoom/horn");
    }

    /**
     * The seat action is carried entirely by the UserGetOnSeatRequest entity.
     */
    public void postUpAndDownSeat(UserGetOnSeatRequest request, Subscriber listener) {
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().userGetOnSeat(requestBody), listener,
                "api/mychatRoom/userGetOnSeat");
    }

    /**
     * 上传房间背景图片
     */
    public void postUploadChatRoomBackground(String roomId, String url, Subscriber listener) {
        // url is sent under imgUrl. setChatRoomBackground later selects an uploaded background by
        // an int imgId.
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("imgUrl", url);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().postUploadChatRoomBackground(requestBody),
                listener, "api/mychatRoom/uploadBackground");
    }

    /**
     * 提交反馈
     */
    public void postUploadChatRoomFeedBack(String content, String imgUrl, String machineModel,
                                           Subscriber listener) {
        // machineModel is supplied by the caller; no device information is read in this class.
        JSONObject params = new JSONObject();
        params.put("content", content);
        params.put("imgUrl", imgUrl);
        params.put("machineModel", machineModel);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().postUploadChatRoomFeedBack(requestBody),
                listener, "api/app/feedBackSubmit");
    }

    /**
     * Sends the selected wish gifts in checkedList order, copying only giftId and targetNum from
     * each IxlaVexData. An empty list still sends "wishConfigList" as an empty array. A null list
     * throws before any request is made. The path string is the same one getTodayIxlaVex uses for
     * reading.
     */
    public void pushTodayIxlaVex(String roomId, List<IxlaVexData> checkedList, Subscriber subscriber) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        // Example: items (giftId 5, targetNum 10) and (giftId 8, targetNum 1) yield wishConfigList
        // [{giftId:5, targetNum:10}, {giftId:8, targetNum:1}].
        JSONArray data = new JSONArray();
        for (int i = 0; i < checkedList.size(); i++) {
            JSONObject jsonObjectTemp = new JSONObject();
            // A null element throws a NullPointerException at this field access. Earlier elements
            // are already in data by then, but no request is sent.
            jsonObjectTemp.put("giftId", checkedList.get(i).giftId);
            jsonObjectTemp.put("targetNum", checkedList.get(i).targetNum);
            data.add(jsonObjectTemp);
        }
        params.put("wishConfigList", data);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().pushTodayIxlaVex(getRequestBody(params)),
                subscriber, "/api/mychatRoom/everydayIxlaVexConfig");
    }

    /**
     * Uses the same songCode and roomId body and argument order as cutSong, sent to the
     * readyCutSong service method.
     */
    public void readyCutSong(String songCode, String roomId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("songCode", songCode);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().readyCutSong(getRequestBody(params)), listener,
                "/api/chatRoom/ktv/readyCutSong");
    }

    /**
     * taskId and roomId are both Strings, so passing them in the wrong order still compiles.
     */
    public void receiveTaskRewards(String roomId, String taskId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("taskId", taskId);
        params.put("roomId", roomId);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().receiveTaskRewards(getRequestBody(params)), listener,
                "/api/dailyTask/receiveDailyTaskRewards");
    }

    public void rechargeUBi(String typeId, String payType, String rechargeType,
                            AresSubscriber<PayCertificateInfo> listener) {
        // Every value in this body is a String, uid included, which is converted from the cached
        // login info when the method runs. That requires UserCache to hold login info with a user,
        // because the chained getters are followed without null checks.
        JSONObject params = new JSONObject();
        params.put("payType", payType);
        params.put("rechargeType", "0");
        params.put("referer", "2");
        params.put("typeId", typeId);
        params.put("uid", "" + UserCache.getLoginInfo().getUserInfo().getUid());
        params.put("origin", "1");
        // Composes HttpResponsePre and subscribes through toSubscribe, with the subscriber typed
        // to PayCertificateInfo.
        toSubscribe(NetLayer.getInstance().getChatRoomService().rechargeUBi(getRequestBody(params))
                .compose(new HttpResponsePre<>()), listener, "api/recharge/wxRecharge");
    }

    /**
     * Uses the same roomId and voteId keys as acceptPk; only the service method and path string
     * differ.
     */
    public void refusePk(String roomId, int voteId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("voteId", voteId);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().refusePk(getRequestBody(params)), listener,
                "api/liveBroadcast/refusePKInvitation");
    }

    public void reportGameSitDown(String playerId, String roomId, String seatId,
                                  Subscriber listener) {
        // Sit-down and stand-up share one service method and path string, and only type differs: 1
        // here, 2 in reportGameStandUp. seatId is a String, unlike the int seatNo used by the
        // voice-seat methods.
        JSONObject params = new JSONObject();
        params.put("playerId", playerId);
        params.put("roomId", roomId);
        params.put("seatId", seatId);
        params.put("type", 1);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().reportGameSitDownOrStandUp(
                        getRequestBody(params)), listener, "api/chatRoom/extension/playerOnOrOutGameSeat");
    }

    public void reportGameStandUp(String playerId, String roomId, String seatId,
                                  Subscriber listener) {
        // type 2 is the only difference from reportGameSitDown's body.
        JSONObject params = new JSONObject();
        params.put("playerId", playerId);
        params.put("roomId", roomId);
        params.put("seatId", seatId);
        params.put("type", 2);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().reportGameSitDownOrStandUp(
                        getRequestBody(params)),
                listener, "api/chatRoom/extension/playerOnOrOutGameSeat");
    }

    /**
     * 设置自己禁麦的状态
     */
    public void reportSelfMicStatus(int seatNo, String roomId, boolean micOpen,
                                    Subscriber listener) {
        // Builds a SetSeatLimitRequest so the call reuses the setSeatLimits service method and
        // path string. doType and type are fixed to 1, leaving callers only seat, room and mic
        // state. Example: micOpen false on seat 3 sends status 1 with seatNo 3.
        SetSeatLimitRequest request = new SetSeatLimitRequest();
        request.setDoType(1);
        request.setType(1);
        request.setStatus(micOpen ? 0 : 1);//0 开麦 1 闭麦
        request.setRoomId(roomId);
        request.setSeatNo(seatNo);
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().setSeatLimits(requestBody),
                listener, "api/mychatRoom/setSeatLimits");
    }

    /**
     * Only roomId is sent. requestJoinTurnGame also sends roomId alone, so closing and joining
     * differ only in service method and path string.
     */
    public void requestCloseTurnGame(String roomId, Subscriber subscriber) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().requestCloseTurnGame(requestBody),
                subscriber, "api/chatroom/wheel/russianWheelClose");
    }

    public void requestCreateTurnGame(String roomId, int priceKey, int peopleKey, int isOnSeat,
                                      Subscriber aocReqCallBack) {
        // isOnSeat is an int flag rather than a boolean. peopleKey and priceKey are sent as given,
        // with no lookup in this class.
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("isOnSeat", isOnSeat);
        params.put("peopleKey", peopleKey);
        params.put("priceKey", priceKey);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().requestCreateTurnGame(requestBody),
                aocReqCallBack, "api/chatroom/wheel/russianWheelStart");
    }

    /**
     * type, page and size go in a JSON body here, unlike the paged reads above that pass page and
     * size as direct arguments.
     */
    public void requestGetGemAccount(int type, int page, int size, Subscriber aocReqCallBack) {
        JSONObject params = new JSONObject();
        params.put("type", type);
        params.put("page", page);
        params.put("size", size);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().requestGetGemAccount(requestBody),
                aocReqCallBack, "api/chatroom/wheel/gemAccount");
    }

    public void requestGetRussianWheelGemInfo(Subscriber callBack) {
        // An empty JSON object still produces a RequestBody for the service method.
        RequestBody requestBody = getRequestBody(new JSONObject());
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().requestGetRussianWheelGemInfo(requestBody),
                callBack, "api/chatroom/wheel/russianWheelGemInfo");
    }

    public void requestJoinTurnGame(String roomId, Subscriber aocReqCallBack) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().requestJoinTurnGame(requestBody),
                aocReqCallBack, "api/chatroom/wheel/russianWheelJoin");
    }

    /**
     * num is forwarded unchecked, so zero or negative values are sent as is.
     */
    public void requestPostBuyGem(int num, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("num", num);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().requestPostBuyGem(requestBody), listener,
                "api/chatroom/gem/buy");
    }

    /**
     * roomId is a direct argument, so the wheel status read carries no body.
     */
    public void requestTurnGameInfo(String roomId, Subscriber aocReqCallBack) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().requestTurnGameInfo(roomId), aocReqCallBack,
                "api/chatroom/wheel/russianWheelStatus");
    }

    /**
     * The game type is sent under the key type. sendChatRoomGameKick sends the same kind of value
     * under gameType, so the two endpoints use different key names for it.
     */
    public void saveChatRoomGameResult(int result, int gameType, String roomId, Subscriber callBack) {
        JSONObject params = new JSONObject();
        params.put("result", result);
        params.put("type", gameType);
        params.put("roomId", roomId);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().saveChatRoomGameResult(getRequestBody(params)),
                callBack, "api/chatRoom/extension/saveChatRoomGameResult");
    }

    /**
     * targetUid, gameType and roomId form the kick body; gameType keeps its own name as the key.
     */
    public void sendChatRoomGameKick(String targetUid, int gameType, String roomId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("targetUid", targetUid);
        params.put("gameType", gameType);
        params.put("roomId", roomId);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().sendChatRoomGameKick(getRequestBody(params)), listener,
                "api/chatRoom/extension/sendChatRoomGameKick");
    }

    /**
     * roomId and magicType are direct arguments. The path string matches getMagicChangeMaterial
     * although the service method differs.
     */
    public void sendMessageForMagicChanges(String roomId, int magicType, Subscriber listener) {
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().sendMessageForMagicChanges(roomId, magicType),
                listener, "api/activity/magicChangeMaterial");
    }

    /**
     * 设置房间背景
     */
    public void setChatRoomBackground(int imgId, String roomId, Subscriber listener) {
        // imgId is an int here, while delChatRoomBackground sends it as a String.
        JSONObject params = new JSONObject();
        params.put("imgId", imgId);
        params.put("roomId", roomId);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().setBackground(requestBody), listener,
                "api/mychatRoom/setBackground");
    }

    /**
     * 设置PK开关
     */
    public void setOpenStatus(String roomId, int pkSwitch, Subscriber listener) {
        // pkSwitch is an int sent as given; getOpenStatus reads the resulting state.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pkSwitch", pkSwitch);
        jsonObject.put("roomId", roomId);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().setOpenStatus(getRequestBody(jsonObject)),
                listener,
                "api/broadcast/setOpenStatus");
    }

    /**
     * status, targetUid and seatNo travel together, so setting or removing a manager also names a
     * seat.
     */
    public void setOrCancelManager(String roomId, int status, String targetUid, int seatNo,
                                   Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("status", status);
        params.put("targetUid", targetUid);
        params.put("seatNo", seatNo);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().setOrCancelManager(requestBody),
                listener, "api/mychatRoom/setAdmin");
    }

    /**
     * pkTimes is forwarded unchecked. getPkTimeConfig reads the related configuration.
     */
    public void setPkTimes(String roomId, int pkTimes, Subscriber listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("roomId", roomId);
        jsonObject.put("pkTimes", pkTimes);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().setPkTimes(getRequestBody(jsonObject)),
                listener,
                "api/broadcast/setPkTimes");
    }

    /**
     * password goes under roomPwd alongside status, and a null password is still put under its
     * key.
     */
    public void setRoomSetting(String roomId, String password, int status,
                               Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("roomPwd", password);
        params.put("status", status);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().setRoomSetting(requestBody),
                listener, "api/mychatRoom/setMyRoomConfig");
    }

    /**
     * Only roomId is sent; getRoomTopInfo reads what this sets.
     */
    public void setRoomTopInfo(String roomId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().setRoomTopInfo(getRequestBody(params)),
                listener,
                "api/mychatRoom/setRoomTopInfo");
    }

    /**
     * 设置麦位开关
     */
    public void setSeatLimits(SetSeatLimitRequest request, Subscriber listener) {
        // The entity goes through getRequestBody whole, and the call uses the same service method
        // and path string as reportSelfMicStatus. Here the caller fills doType, type and status.
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().setSeatLimits(requestBody),
                listener, "api/mychatRoom/setSeatLimits");
    }

    public void songFeedbackReport(List<Integer> feedbackIdList, String roomId,
                                   Subscriber listener) {
        JSONObject params = new JSONObject();
        // The Integer list is put directly, so it becomes a JSON array. An empty list sends an
        // empty array, and a null list is still put under the key.
        params.put("feedbackIdList", feedbackIdList);
        params.put("roomId", roomId);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService()
                        .songFeedbackReport(getRequestBody(params)),
                listener, "api/chatRoom/ktv/songFeedbackReport");
    }

    /**
     * 点歌
     */
    public void spotSong(String songCode, String roomId, Subscriber listener) {
        // Uses the songCode then roomId argument order, as in cutSong and readyCutSong.
        JSONObject params = new JSONObject();
        params.put("songCode", songCode);
        params.put("roomId", roomId);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().spotSong(getRequestBody(params)), listener,
                "api/chatRoom/ktv/spotSong");
    }

    /**
     * pkTime is sent as given; it is not checked against the durations getInnerPkTimeList reads.
     */
    public void startInnerPKMode(String roomId, int pkTime, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("pkTime", pkTime);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().startInnerPkMode(getRequestBody(params)), listener,
                "api/chatRoom/extension/enableChatRoomTeamPkMode");
    }

    /**
     * Sends only roomId. Whether the team mode from startInnerPKMode is enabled is not checked
     * here.
     */
    public void startInnerPk(String roomId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().startInnerPk(getRequestBody(params)), listener,
                "api/chatRoom/extension/startChatRoomTeamPk");
    }

    /**
     * startLive and stopLive both send a single roomId key; stopLive names its argument
     * userRoomId.
     */
    public void startLive(String roomId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().startLive(getRequestBody(params)),
                listener,
                "api/liveBroadcast/startLive");
    }

    public void stopLive(String userRoomId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", userRoomId);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().stopLive(getRequestBody(params)), listener,
                "api/liveBroadcast/stopLive");
    }

    /**
     * Uses the same HttpResponsePre composition and subscriber type as getHangUpReasonList.
     */
    @Deprecated
    public void submitHangUpReason(AresSubscriber<ArrayList<VoteUserInfo>> listener) {
        toSubscribe(NetLayer.getInstance().getChatRoomService().submitHangUpReason().compose(new HttpResponsePre<>()),
                listener, "api/animal/getNowGameInfo");
    }

    /**
     * 置顶或删除已点歌曲
     */
    public void topOrDeleteSportedSong(String songCode, String roomId, String targetUid, int type,
                                       Subscriber listener) {
        // type is passed through unmapped, so which value pins and which deletes is not decided
        // here.
        JSONObject params = new JSONObject();
        params.put("songCode", songCode);
        params.put("roomId", roomId);
        params.put("targetUid", targetUid);
        params.put("type", type);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService()
                        .topOrDeleteSportedSong(getRequestBody(params)),
                listener, "api/chatRoom/ktv/topOrDeleteSportedSong");
    }

    /**
     * Only roomId is sent. No task id is needed, unlike receiveTaskRewards.
     */
    public void updateChatRoomDailyTaskProgress(String roomId, Subscriber listener) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().updateChatRoomDailyTaskProgress(requestBody), listener,
                "api/dailyTask/updateChatRoomDailyTaskProgress");
    }

    /**
     * 更新自己房间信息
     */
    public void updateChatRoomEditInfo(ChatRoomEditInfoRequest requestData,
                                       Subscriber listener) {
        JSONObject params = new JSONObject();
        // Only roomid is always sent, under a lowercase key unlike the roomId key elsewhere in
        // this class. Each other field is included only when TextUtils.isEmpty is false, which
        // rules out both null and zero length. Example: title null and announcement Welcome send
        // roomid and announcement only.
        params.put("roomid", requestData.getRoomid());
        if (!TextUtils.isEmpty(requestData.getIcon())) {
            params.put("icon", requestData.getIcon());
        }

        if (!TextUtils.isEmpty(requestData.getTitle())) {
            params.put("title", requestData.getTitle());
        }

        if (!TextUtils.isEmpty(requestData.getAnnouncement())) {
            params.put("announcement", requestData.getAnnouncement());
        }

        if (!TextUtils.isEmpty(requestData.getTypeId())) {
            params.put("typeId", requestData.getTypeId());
        }

        if (!TextUtils.isEmpty(requestData.getSpeakLimits())) {
            params.put("speakLimits", requestData.getSpeakLimits());
        }

        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().submitChatRoomEditInfo(requestBody),
                listener, "api/mychatRoom/submitChatRoomEditInfo");
    }

    //在房间里更新房间类型
    public void updateRoomType(int gameId, String roomId, Subscriber listener) {
        // Sends gameId and roomId to the updateRoomType service method while passing the same path
        // string as matchGameRoom.
        JSONObject params = new JSONObject();
        params.put("gameId", gameId);
        params.put("roomId", roomId);
        toSubscribe2Filter(
                NetLayer.getInstance().getChatRoomService().updateRoomType(getRequestBody(params)),
                listener, "api/gameRoom/match");
    }

    /**
     * 上传游戏结果
     *
     * @param gameType 游戏类型
     * @param roomId   房间id
     * @param rankList 排行榜数据
     */
    public void uploadGroupPlayGameResult(int gameType, String roomId, List<Pair<String, Integer>> rankList) {
        // The method takes no subscriber. It supplies its own anonymous AresSubscriber, so the
        // caller never sees the result. gameType is sent under the key type.
        JSONObject params = new JSONObject();
        params.put("type", gameType);
        params.put("roomId", roomId);
        JSONArray rankArray = new JSONArray();
        // Each pair becomes {uid: first, score: second} in list order. Example: (u1, 30) and (u2,
        // 12) give result [{uid:u1, score:30}, {uid:u2, score:12}]. A null rankList or a null pair
        // throws before any request.
        for (Pair<String, Integer> pair : rankList) {
            JSONObject rankObj = new JSONObject();
            rankObj.put("uid", pair.first);
            rankObj.put("score", pair.second);
            rankArray.add(rankObj);
        }
        params.put("result", rankArray);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().uploadGroupPlayGameResult(getRequestBody(params)),
                new AresSubscriber<Object>() {
                    // onSuccess discards data; any other callbacks keep AresSubscriber's own
                    // behaviour.
                    @Override
                    public void onSuccess(Object data) {
                    }
                }, "api/chatRoom/extension/saveChatRoomGroupPlayGameResult");
    }

    /**
     * targetUid is a String, while type and seatNo are ints; none is interpreted here.
     */
    public void userSendMessageStatus(String roomId, String targetUid, int type, int seatNo, Subscriber callBack) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("targetUid", targetUid);
        params.put("type", type);
        params.put("seatNo", seatNo);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().userSendMessageStatus(requestBody), callBack,
                "api/mychatRoom/userSendMessageStatus");
    }

    public void voteEnd(String roomId, List<VoteTargetUserInfo> voteTargetUserInfos, Subscriber subscriber) {
        // The VoteTargetUserInfo list is put as an object rather than copied field by field, so
        // its JSON form depends on how getRequestBody serializes that entity.
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("targetUserInfos", voteTargetUserInfos);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().voteEnd(requestBody), subscriber,
                "api/mychatRoom/voteEnd");
    }

    /**
     * voteStart builds the same roomId and targetUserInfos body as voteEnd, sent to a different
     * service method.
     */
    public void voteStart(String roomId, List<VoteTargetUserInfo> voteTargetUserInfos, Subscriber callBack) {
        JSONObject params = new JSONObject();
        params.put("roomId", roomId);
        params.put("targetUserInfos", voteTargetUserInfos);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().voteStart(getRequestBody(params)), callBack,
                "api/mychatRoom/voteStart");
    }

    /**
     * Builds the same five keys as the String overload except the first, magicId, which holds an
     * int.
     */
    public void magicChanges(int magicId, int magicType, String roomId, String targetUid, int type,
                             Subscriber subscriber) {
        JSONObject params = new JSONObject();
        params.put("magicId", magicId);
        params.put("magicType", magicType);
        params.put("roomId", roomId);
        params.put("targetUid", targetUid);
        params.put("type", type);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getChatRoomService().magicChanges(requestBody), subscriber,
                "api/activity/magicChanges");
    }
}
