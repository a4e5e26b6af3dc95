package com.eltalin.base.network.biz.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BaseModule;
import com.eltalin.base.network.entity.sayu.GoddessWelfareAuthBean;
import com.eltalin.base.network.entity.sayu.HomeTabEntity;
import com.eltalin.base.network.entity.sayu.InvitationVideoEntity;
import com.eltalin.base.network.entity.sayu.SevenDayEntity;

import java.util.List;

import rx.Subscriber;

/**
 * Request wrappers for the sayu service. Each method builds one call on NetLayer's sayu service
 * and passes it to toSubscribe2Filter together with the caller's callback and a fixed path string.
 * Nothing is returned, so results arrive only through the callback.
 */
public class SayuModule extends BaseModule {


    /**
     * 获取用户当前可以自动评价的语音通话
     *
     * @param orderId   订单number
     * @param subscriber
     */
    public void callEvaluateInfo(String orderId,Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().evaluateCallInfo(orderId),subscriber,"api/chat/call/callSettlementInfo");
    }

    /**
     * 左右滑动
     *
     * @param subscriber
     */
    public void checkCanScroll(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().checkCanScroll(),subscriber,"/api/sys/getLeftRightTurnStatus");
    }

    /**
     * 获取表白详情评论列表
     *
     * @param confessionId 表白ID
     * @param pageIndex    第几页
     * @param pageSize     页大小
     * @param subscriber
     */
    public void confessionCommentList(String confessionId, final int pageIndex, int pageSize,Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().confessionCommentList(
                confessionId, pageIndex, pageSize),subscriber,"api/confessionWall/confessionCommentList");
    }

    /**
     * 查询表白详情
     *
     * @param confessionId String  -表白ID
     * @param subscriber
     */
    public void confessionDetail(String confessionId,Subscriber subscriber) {
        // The id goes in a JSON body here, whereas confessionCommentList passes the same id as a
        // plain service argument.
        JSONObject obj = new JSONObject();
        obj.put("confessionId", confessionId);
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().confessionDetail(getRequestBody(obj)),subscriber,"api/confessionWall/confessionDetail");
    }


    /**
     * 表白列表
     *
     * @param pageIndex 第几页
     * @param pageSize  页大小
     * @param subscriber
     */
    public void confessionList(int pageIndex, int pageSize,Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().confessionList(
                pageIndex, pageSize),subscriber,"api/confessionWall/confessionList");
    }

    /**
     * 删除表白
     *
     * @param confessionId 表白id
     * @param subscriber
     */
    public void delete(String confessionId,Subscriber subscriber) {
        JSONObject obj = new JSONObject();
        obj.put("confessionId", confessionId);
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().delete(getRequestBody(obj)),subscriber,"api/confessionWall/delete");
    }


    /**
     * -进入首页调用此接口，开始统计木桶用户。
     *
     * @param subscriber
     */
    public void doInFirst(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().doInFirst(),subscriber,"api/sayu/doInFirst");
    }


    /**
     * 添加或者修改 语句打招呼面板
     *
     * @param id        int  - 语句ID(带有此字段时则是编辑)
     * @param type      String 类型  v-语音 t-文本
     * @param content   String 文本内容
     * @param subscriber
     */
    public void editGreetingPanel(String id, String type,String content,Subscriber subscriber) {

        JSONObject obj = new JSONObject();
        obj.put("content",content);
        // TextUtils.isEmpty is true for both null and "", so either value leaves out the id key
        // and the request adds a new greeting. Only a non-empty id turns the call into an edit.
        if (!TextUtils.isEmpty(id)) {
            obj.put("id", id);
        }
        obj.put("type", type);
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().editGreetingPanel(getRequestBody(obj)),
                subscriber,"api/chat/support/editGreetingPanel");
    }


    /**
     * 评价 语音通话
     *
     * @param score     int   -评分 “1,2,3,4,5”，非必传
     * @param orderId    String -话单ID
     * @param subscriber
     */
    public void evaluateCall(int score, String orderId,Subscriber subscriber) {
        JSONObject obj = new JSONObject();
        obj.put("orderId", orderId);
        // score is an int, so it is always present in the body, even though the doc marks it
        // optional. Callers cannot omit it through this method.
        obj.put("score", score);
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().evaluateCall(getRequestBody(obj)),subscriber,"api/chat/call/callEvaluation");
    }

    /**
     * 语音通话话单列表
     *
     * @param type      int  -话单类型  1:收入;2:支出
     * @param pageIndex 第几页
     * @param pageSize  页大小
     * @param subscriber
     */
    public void findCallList(int pageIndex, int pageSize, int type,Subscriber subscriber) {
        // Arguments reach the service in the order pageIndex, pageSize, type, while the doc lists
        // type first. Follow the signature, not the doc, when calling.
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().findCallList(
                pageIndex, pageSize, type),subscriber,"api/skillOrder/callSkillList");
    }


    /**
     * 查询礼物墙信息
     *
     * @param subscriber
     */
    public void findGiftWallInfo(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().findGiftWallInfo(),subscriber,"api/confessionWall/findGiftWallInfo");
    }


    /**
     * 获取好友列表
     *
     * @param pageNo   Integer 页码	//页码 从0开始
     * @param keyword  String  关键字	//非必填
     * @param pageSize Integer 页码大小	非必填，默认10
     * @param type     Integer 1好友 2屏蔽
     * @param subscriber
     */
    public void friendList(int pageNo, String keyword, int pageSize, int type,Subscriber subscriber) {
        // According to the doc, pageNo counts from 0 here, unlike the gift ranking pages, which
        // start at 1. pageSize is an int and is always sent, so the doc's default of 10 applies
        // only if the server sees no value.
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().friendList(
                pageNo, keyword, pageSize, type),subscriber,"api/sayu/friendList");
    }


    /**
     * 获取好友列表
     *
     * @param subscriber
     */
    public void getEntertainmentFriends(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getEntertainmentFriends(),subscriber,"api/sayu/getEntertainmentFriends");
    }


    /**
     * 语音约会/撩一下/约吧等 筛选接口
     *
     * @param type 约吧
     * @param subscriber
     */
    public void getFilterParam(int type,Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getFilterParam(type),subscriber,"api/skill/getFilterParam");
    }


    /**
     * 私聊礼物排行榜列表
     *
     * @param GrankType  1-私聊礼物版；2-群聊礼物版；3-语音相亲版
     * @param pageNo   页码，每一页20条数据，默认1
     * @param giftId   礼物id如果传的有这里是私聊礼物(单个排行榜)
     * @param type     1 新礼物 2 旧礼物
     * @param subscriber
     */
    public void getGiftRankingList(int GrankType, int pageNo, int giftId, int type,Subscriber subscriber) {
        // Takes the same four arguments as getGiftRankingListDetail. Only the service method and
        // the path string differ.
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getRankingGiftList(
                GrankType, pageNo, giftId, type),subscriber,"api/gift/getGiftRankList");
    }

    /**
     * 私聊礼物排行榜列表 明细
     *
     * @param GrankType  1-私聊礼物版；2-
     * @param pageNo   页码，每一页20条数据，默认1
     * @param giftId   礼物id如果传的有这里是私聊礼物(单个排行榜)
     * @param type     1 新礼物 2 旧礼物
     * @param subscriber
     */
    public void getGiftRankingListDetail(int GrankType, int pageNo, int giftId, int type,Subscriber subscriber) {
        // Takes the same four arguments as getGiftRankingList, but calls the per-gift detail
        // service method under its own path string.
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getRankingGiftListDetail(
                GrankType, pageNo, giftId, type),subscriber,"api/gift/getGiftRankListByGiftId");
    }

    /**
     * 获取女神福利期的认证基本信息
     *
     * @param subscriber
     */
    public void getGoddessWelfareInfo(AresSubscriber<GoddessWelfareAuthBean> subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getGoddessWelfareInfo(),subscriber,"api/user/info/femaleUserGuidanceCertification");
    }

    /**
     * The subscriber is typed, so the result is delivered as a list of HomeTabEntity rather than
     * through a Subscriber.
     */
    public void getHomeTabList(AresSubscriber<List<HomeTabEntity>> subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getHomeTabList(),subscriber,"/api/sayu/listType");
    }

    /**
     * Fetches an InvitationVideoEntity. id and channel go to the service as plain arguments, not
     * in a JSON body.
     */
    public void getInvitationVideoData(String id, String channel, AresSubscriber<InvitationVideoEntity> subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getInvitationVideoData(id, channel), subscriber,"/api/user/info/videoShow/get");
    }


    /**
     * 获取聊天室排行榜
     *
     * @param isUBi
     * @param stateTime
     * @param endTime
     * @param isAll
     * @param subscriber
     */
    public void getListBoard(boolean isUBi, String stateTime, String endTime, boolean isAll,Subscriber subscriber) {
        // isUBi only chooses which service call builds the request. Both branches report the same
        // path string, "api/mychatRoom/rankingChatRoomAll", to toSubscribe2Filter.
        toSubscribe2Filter(isUBi ? NetLayer.getInstance().getSayuService().getUBiListBoard(stateTime, endTime, isAll)
                        : NetLayer.getInstance().getSayuService().getListBoard(stateTime, endTime, isAll),subscriber,"api/mychatRoom/rankingChatRoomAll");
    }


    /**
     * 获取男神女神弹窗状态
     *
     * @param subscriber
     */
    public void getLoveGodSwitch(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getLoveGodSwitch(),subscriber,"/api/greet/getGreetHidePop");
    }


    /**
     * 获取 全新娱乐展示接口
     *
     * @param subscriber
     */
    public void getMultiPersonVoiceListNew(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getMultiPersonVoiceListNew(),subscriber,"api/homepage/entertainmentDating");
    }


    /**
     * 获取附近筛选的参数
     *
     * @param subscriber
     */
    public void getNearbyFilterArg(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getNearbyFilterArg(),subscriber,"api/sayu/getNearbyFilterArg");
    }

    /**
     * 获取财富排行榜参数
     *
     * @param stateTime
     * @param endTime
     * @param isAll
     * @param subscriber
     */
    public void getRankingListBoard(String stateTime, String endTime, boolean isAll,Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().richesCharmRankingAll(stateTime, endTime, isAll),subscriber,"api/mychatRoom/richesCharmRankingAll");
    }

    /**
     * 获取风云榜排行禄数据
     *
     * @param type
     * @param subscriber
     */
    public void getRankingListBoardByFengYun(String type,Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getRankingListBoardByFengYun(type),subscriber,"/api/activity/cans/getLeaderboard");
    }

    /**
     * 聊天室-排行榜数据
     *
     * @param type
     * @param isAll
     * @param subscriber
     */
    public void getRoomRankingList(int type, boolean isAll,Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getRankingRoomList(
                type, isAll),subscriber,"api/chatRoom/extension/chatRoomRankList");
    }

    /**
     * 取约吧筛选的参数
     *
     * @param isReCommon
     * @param subscriber
     */
    public void getSayuListFilterArg(String isReCommon,Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getSayuListFilterArg(isReCommon),subscriber,"api/sayu/getSayuListFilterArg");
    }


    /**
     * 获取用户顺滑在线开关
     *
     * @param subscriber
     */
    public void getSayuOnlineStatus(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getSayuOnlineStatus(),subscriber,"api/user/getUserOnlineStatus");
    }


    /**
     * 获取7天新人奖励奖励提示
     *
     * @param subscriber
     */
    public void getSevenDayStatus(AresSubscriber<SevenDayEntity> subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getSevenDayStatus(),subscriber,"/api/user/info/newRegistrationPackage");
    }

    /**
     * 获取优币榜数据
     *
     * @param startTime
     * @param endTime
     * @param isAll
     * @param subscriber
     */
    public void getUCoinListBoard(String startTime, String endTime, boolean isAll,Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().listRichesUCoinBoard(startTime, endTime, isAll),subscriber,"api/billboard/listRichesUCoinBoard");
    }

    /**
     * 木桶提示
     *
     * @param subscriber
     */
    public void inFirst(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().inFirst(),subscriber,"api/sayu/getInFirst");
    }


    /**
     * 控制首页显示的内容
     *
     * @param subscriber
     */
    public void indexShowConfig(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().getIndexConfig(),subscriber,"api/homepage/showConfig");
    }


    /**
     * 获得附近人列表
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @param pageNo    第几页
     * @param pageSize  页大小
     * @param subscriber
     */
    public void listNearby(String latitude,String longitude, int pageNo, int pageSize,Subscriber subscriber) {
        // latitude and longitude are Strings and are passed through unparsed, so how they are
        // formatted is up to the caller.
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().listNearby(
                latitude,longitude, pageNo, pageSize),subscriber,"api/sayu/listNearby");
    }


    /**
     * 获取风云人物/本地魅力榜明细
     *
     * @param grankType
     * @param grankIssueNo
     * @param grankPageNum
     * @param grandPageSize
     * @param dataType
     */
    public void loadHallFameList(int grankType, int grankIssueNo, int grankPageNum, int grandPageSize, int dataType,Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().loadHallFameList(
                grankType, grankIssueNo, grankPageNum, grandPageSize, dataType),subscriber,"api/billboard/loadHallFameList");
    }

    /**
     * 发表表白
     *
     * @param content     String  -表白内容
     * @param amount      String  -表白金额 元
     * @param incomeUid   String  -收礼物用户ID
     * @param rank        Integer -排名 1-5名
     * @param isWareHouse Integer -是否看过仓库 0-未看过 1-已看过
     * @param tabId       int -tabid RankList
     * @param subscriber
     */
    public void pushConfession(String content, String amount, String incomeUid, int rank, int isWareHouse, int tabId,Subscriber subscriber) {
        JSONObject obj = new JSONObject();
        obj.put("content", content);
        // amount stays a String in yuan and is sent without conversion, so any formatting of the
        // value is up to the caller.
        obj.put("amount", amount);
        obj.put("incomeUid", incomeUid);
        // The rank argument goes out under the key "num", not "rank". If the key is renamed, the
        // body no longer matches what the endpoint reads.
        obj.put("num", rank);
        obj.put("isWareHouse", isWareHouse);
        obj.put("tabId", tabId);
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().pushConfession(getRequestBody(obj)),subscriber,"api/confessionWall/pushConfession");
    }

    /**
     * 查询表白金额、赠送礼物情况
     *
     * @param subscriber
     */
    public void queryConfesssionSets(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().queryConfesssionSets(),subscriber,"api/confessionWall/queryConfesssionSets");
    }


    /**
     * 推荐你可能喜欢的约吧
     *
     * @param subscriber
     */
    public void recSayuList(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().recSayuList(),subscriber,"api/sayu/recSayuList");
    }

    /**
     * 约吧 推荐时长
     *
     * @param subscriber
     */
    public void recommendHourList(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().recommendHourList(),subscriber,"api/sayu/recommendHourList");
    }


    /**
     * 表白添加评论
     *
     * @param confessionId 表白id
     * @param commentId    String -评论ID
     * @param replyUid     String -回复用户ID
     * @param subscriber
     */
    public void replyAdd(String confessionId,String commentId,String replyUid,String content,Subscriber subscriber) {
        // Every field is put unconditionally, whatever its value. This differs from
        // editGreetingPanel, which drops an empty id.
        JSONObject obj = new JSONObject();
        obj.put("confessionId",confessionId);
        obj.put("commentId", commentId);
        obj.put("replyUid",replyUid);
        obj.put("content", content);
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().replyAdd(getRequestBody(obj)),subscriber,"api/confessionWall/reply/add");
    }

    /**
     * Deletes a reply on a confession. Both ids travel in the JSON body, not as service arguments.
     */
    public void replyDelete(String confessionId,String replyId,Subscriber subscriber) {
        JSONObject obj = new JSONObject();
        obj.put("replyId", replyId);
        obj.put("confessionId",confessionId);
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().replyDelete(getRequestBody(obj)),subscriber,"api/confessionWall/reply/delete");
    }


    /**
     * 设置男神女神弹窗状态
     *
     * @param status
     * @param subscriber
     */
    public void responseLoveGodDialogResult(int status,Subscriber subscriber) {
        JSONObject obj = new JSONObject();
        obj.put("status", status);
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().responseLoveGodDialogResult(getRequestBody(obj)),subscriber,"/api/greet/setGreetHidePop");
    }


    /**
     * 二次打招呼 视频打招呼
     *
     * @param targetUid
     * @param subscriber
     */
    public void sayHiVideoShow(String targetUid,AresSubscriber<Object> subscriber) {
        JSONObject obj = new JSONObject();
        obj.put("targetUid", targetUid);
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().sayHiVideoShow(getRequestBody(obj)),subscriber,"/api/user/info/videoShow/greet");
    }


    /**
     * 表白点赞
     *
     * @param confessionId 表白id
     * @param status       小于0 代表取消点赞
     * @param subscriber
     */
    public void setLikeStatus(String confessionId,int status,Subscriber subscriber) {
        JSONObject obj = new JSONObject();
       obj.put("confessionId", confessionId);
        obj.put("status", status);
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().setLikeStatus(getRequestBody(obj)),subscriber,"api/confessionWall/setLikeStatus");
    }

    /**
     * 女神列表点击统计接口
     *
     * @param uid        String 女神点击uid   必填
     * @param type       int   必填 1 打招呼立即聊接口  2 忽略点击  3 点击放大背景图
     * @param subscriber
     */
    public void statisticsGoddessClickInfo(String uid,int type,AresSubscriber<Object> subscriber) {
        // Uses AresSubscriber<Object>, so the response is not mapped to a dedicated entity type.
        JSONObject obj = new JSONObject();
        obj.put("uid", uid);
        obj.put("type", type);
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().statisticsGoddessClickInfo(getRequestBody(obj)),subscriber,"api/user/newVideoGoddess/jumpUserInfo");

    }


    /**
     * Takes no parameters. The request is the bare service call plus its path string.
     */
    public void topInfo(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().topInfo(),subscriber,"api/confessionWall/topInfo");
    }


    /**
     * 上传七天奖励礼包查看情况
     *
     * @param day
     * @param subscriber
     */
    public void uploadSevenDayGiftPackageLook(int day,AresSubscriber<Object> subscriber) {
        JSONObject obj = new JSONObject();
        // The day argument is sent under the key "type". For example, day 3 produces the body
        // {"type":3}.
        obj.put("type", day);
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().uploadSevenDayGiftPackageLook(getRequestBody(obj)),subscriber,"/api/user/info/newRegistrationPackageLook");
    }


    /**
     * 首页 语音视频相亲列表数据
     *
     * @param pageIndex 第几页 默认1
     * @param pageSize  每页大小 默认50
     * @param channel   1安卓2IOS
     * @param subscriber
     */
    public void videoDatingList(int pageIndex,String cardPosition,int pageSize, int channel,Subscriber subscriber) {
        // cardPosition is passed second, between pageIndex and pageSize, in the same position the
        // service method takes it. Keep both orders in step.
        toSubscribe2Filter(NetLayer.getInstance().getSayuService().videoDatingList(
                pageIndex,cardPosition, pageSize, channel),subscriber,"api/skillOrder/videoDatingList");
    }

}
