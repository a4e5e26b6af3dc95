/*
 * Declares the Retrofit endpoints behind chat: emoji and emoji-album lookups, voice-to-text, chat
 * header cards and backgrounds, quick-message and greeting libraries, private and family red
 * packets, intimacy figures, group online lists and recall, relation checks, AI assistant quotas
 * and purchases, wish-gift configs and batch gifts. Each method maps one HTTP call onto an RxJava
 * 1 Observable of HttpResponse, and its type argument tells the converter how to read the reply's
 * payload. GETs carry their inputs as query parameters, and POSTs carry them in a caller-built
 * RequestBody.
 */
package com.eltalin.base.network.service;

import com.eltalin.base.network.entity.call.IxlaVexBaseData;
import com.eltalin.base.network.entity.chatroom.GetChatRoomRedBagHistoryResponse;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelopeBefore;
import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.base.network.entity.message.AiCountResponse;
import com.eltalin.base.network.entity.message.AiResponse;
import com.eltalin.base.network.entity.message.ChatBackgroundResponse;
import com.eltalin.base.network.entity.message.ConversationUserInfoEntity;
import com.eltalin.base.network.entity.message.CustomQuickMessage;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.network.entity.message.GroupOnlineUser;
import com.eltalin.base.network.entity.message.IntimateNumBean;
import com.eltalin.base.network.entity.message.IsPromoterResponse;
import com.eltalin.base.network.entity.message.MessageHeaderCard;
import com.eltalin.base.network.entity.message.NewSayHelloBean;
import com.eltalin.base.network.entity.message.NoticeGoddessBean;
import com.eltalin.base.network.entity.message.RedPacketRecord;
import com.eltalin.base.network.entity.message.RedPacketTotalRecord;
import com.eltalin.base.network.entity.message.RobotRechargeItem;
import com.eltalin.base.network.entity.message.ScreenAutoImResponse;
import com.eltalin.base.network.entity.message.SincereResponse;
import com.eltalin.base.network.entity.message.SubjectBankBean;
import com.eltalin.base.network.entity.message.VideoCardTimeBean;
import com.eltalin.base.network.entity.mine.MineUserList;
import com.eltalin.base.network.entity.recharge.RedPacket;
import com.eltalin.base.network.entity.recharge.SendRedBagResponse;
import com.eltalin.base.richtext.entity.AlbumsResponse;
import com.eltalin.base.richtext.entity.EmojiFatherBean;
import com.eltalin.network.response.EmojiHttpResponse;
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
 * Several methods here share one path and differ only in declared return type. There are three
 * POSTs to shanMengEmoji, two GETs to myQuickMessage, and a GET and a POST to
 * everydayIxlaVexConfig. Retrofit parses each reply by the declared type alone, so every caller
 * must send the request whose reply has that shape. Each subscription sends the request again.
 */
public interface MessageService {
    //表情列表
    @GET("api/chat/support/expressionlist")
    Observable<HttpResponse<ArrayList<EmojiFatherBean>>> getEmojiList(@Query("type") int type);

    //表情
    @POST("api/chat/support/shanMengEmoji")
    Observable<HttpResponse<EmojiHttpResponse<List<EmojiResponse>>>> album(@Body RequestBody body);

    //表情专辑
    @POST("api/chat/support/shanMengEmoji")
    Observable<HttpResponse<EmojiHttpResponse<List<AlbumsResponse>>>> albums(@Body RequestBody body);

    //搜索表情
    @POST("api/chat/support/shanMengEmoji")
    Observable<HttpResponse<EmojiHttpResponse<List<EmojiResponse>>>> search(@Body RequestBody body);

    /**
     * Posts the caller-built body and declares a String payload, so the reply's data is read as a
     * plain string rather than mapped into an entity.
     */
    @POST("api/chat/ai/sentenceRecognition")
    Observable<HttpResponse<String>> voiceToText(@Body RequestBody body);

    /**
     * targetUid is a String, so passing null drops it and the request carries no target at all.
     */
    @GET("api/user/getUserChatCard")
    Observable<HttpResponse<MessageHeaderCard>> getMessageHeaderCard(@Query("targetUid") String targetUid);

    //获取背景
    @GET("api/chat/support/getBackground")
    Observable<HttpResponse<ChatBackgroundResponse>> getChatBackground();

    //设置背景
    @POST("api/chat/support/setBackground")
    Observable<HttpResponse> setChatBackground(@Body RequestBody body);

    //我的话题库
    @GET("api/chat/support/myQuickMessage")
    Observable<HttpResponse<List<SubjectBankBean>>> getMyQuickMessage(@Query("type") String type, @Query("targetUid") String targetUid);

    //分页-我的话题库
    @GET("api/chat/support/myQuickMessage")
    Observable<HttpResponse<NewSayHelloBean>> getMyQuickMessage(@Query("type") String type, @Query("targetUid") String targetUid, @Query("page") int page, @Query("size") int size);


    /**
     * Reads the custom greeting list page by page. Both ints are always sent, e.g. page=2 and
     * size=10 give ?page=2&size=10. sendCustomQuickMessage below writes to a separate post path.
     */
    @GET("api/chat/support/getCustomizeGreetMsgNew")
    Observable<HttpResponse<List<CustomQuickMessage>>> getCustomQuickMessage(@Query("page") int page, @Query("size") int size);

    /**
     * The payload is itself declared as a raw HttpResponse, so the converter reads the data field
     * as another response wrapper with an untyped payload. hangupNetEase uses the same shape.
     */
    @POST("api/chat/support/postCustomizeGreetMsgNew")
    Observable<HttpResponse<HttpResponse>> sendCustomQuickMessage(@Body RequestBody body);

    //领取红包
    @POST("api/chat/redbagGet")
    Observable<HttpResponse> getGetRedBg(@Body RequestBody body);

    //获取亲密好友列表
    @POST("api/user/relation/intimateFriendList")
    Observable<HttpResponse<List<MineUserList>>> getInitmate(@Body RequestBody body);

    //获取亲密度
    @GET("api/intimate/getIntimateNum")
    Observable<HttpResponse<IntimateNumBean>> getInitmateNum(@Query("targetUid") String targetUid);

    //增加亲密度
    @POST("api/intimate/addHearVoiceTimes")
    Observable<HttpResponse<IntimateNumBean>> addHearVoiceTimes(@Body RequestBody body);

    //生成红包
    @GET("api/chat/redbagMake")
    Observable<HttpResponse<RedPacket>> getRandomRedBg();

    //发送红包
    @POST("api/chat/redbagSend")
    Observable<HttpResponse<SendRedBagResponse>> getSendRedBg(@Body RequestBody body);

    //聊天页亲密表现接口
    @GET("api/intimate/screenAutoIm")
    Observable<HttpResponse<ScreenAutoImResponse>> screenAutoIm(@Query("type") int type, @Query("screenId") int screenId);

    //获取红包记录汇总
    @GET("api/chat/redbagLogHead")
    Observable<HttpResponse<RedPacketTotalRecord>> getRedBagLogHead(@Query("type") int type);

    //获取红包记录详情
    @GET("api/chat/redbagLogList")
    Observable<HttpResponse<ArrayList<RedPacketRecord>>> getRedBagListLog(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    /**
     * 获取群聊在线用户列表
     */
    @POST("api/group/chat/loadGroupOnLineList")
    Observable<HttpResponse<List<GroupOnlineUser>>> loadGroupOnLineList(@Body RequestBody body);

    /**
     * Raw HttpResponse: the recall reply's payload has no declared type.
     */
    @POST("api/group/chat/recallGroupMessage")
    Observable<HttpResponse> recallGroupMessage(@Body RequestBody body);

    //获取真心话问题
    @GET("api/chat/call/getTruthHeartQuest")
    Observable<HttpResponse<SincereResponse>> getTruthHeartQuest();

    //获取未关注的人
    @GET("api/user/relation/getNotFocusList")
    Observable<HttpResponse<List<String>>> getNotFocusList(@Query("targetUids") String targetUids);

    /**
     * 检查陌生人
     *
     * @param targetUids 用户ID列表
     */
    @GET("api/user/relation/strangerList")
    Observable<HttpResponse<List<String>>> getStrangerList(@Query("targetUids") String targetUids);

    /**
     * 云信通话挂断
     **/
    @POST("api/chat/call/hangupNetEase")
    Observable<HttpResponse<HttpResponse>> hangupNetEase(@Body RequestBody body);

    //私聊会话详细信息
    @GET("api/user/info/getUserPrivateMessageLabelList")
    Observable<HttpResponse<ConversationUserInfoEntity>> loadConversationUserInfo(@Query("targetUid") String targetUid);

    // 获取提交派单信息
    @POST("/api/activity/chat/sendSpecialMessage")
    Observable<HttpResponse<IsPromoterResponse>> sendPromoterMsg(@Body RequestBody requestBody);

    //申请派单入口
    @POST("/api/activity/chat/applyForAGamePromoter")
    Observable<HttpResponse> applyPromoter();

    /**
     * 获取AI次数
     */
    @GET("api/chat/ai/getAiInfo")
    Observable<HttpResponse<AiCountResponse>> getAiCount();

    // 获取机器中心充值列表
    @GET("api/chat/ai/getAiFuelPackList")
    Observable<HttpResponse<List<RobotRechargeItem>>> getAiRechargeList();

    // AI建议请求
    @POST("api/chat/call/ask")
    Observable<HttpResponse<AiResponse>> askAi(@Body RequestBody requestBody);


    // 请求ai 次数购买
    @POST("api/chat/ai/aiFuelPackRecharge")
    Observable<HttpResponse> requestAiCountRecharge(@Body RequestBody body);

    //IxlaVex  获取赠送心想礼物列表
    @GET("api/chat/call/everydayWishConfigurableGiftList")
    Observable<HttpResponse<List<IxlaVexData>>> getEverydayWishConfigurableGiftList();

    /**
     * 心想发礼物弹窗
     */
    @POST("api/chat/call/everydayIxlaVexConfig")
    Observable<HttpResponse<IxlaVexBaseData>> getEverydayIxlaVexConfig(@Body RequestBody requestBody);

    /**
     * 心想礼物-按通话通道获取
     */
    @GET("api/chat/call/everydayIxlaVexConfig")
    Observable<HttpResponse<IxlaVexBaseData>> getWithGiftConfigWithCall(@Query("channelName") String channelName);

    // 家族红包ID获取红包状态
    @GET("api/family/redBag/receiveStatus")
    Observable<HttpResponse<GrabRedEnvelopeBefore>> grabRedBagStatus(@Query("orderId") String orderId);

    // 抢红包，领取红包
    @GET("api/family/redBag/receive")
    Observable<HttpResponse<GrabRedEnvelopeBefore>> receiveFamilyRedBag(@Query("orderId") String orderId);

    // 查询指定群聊身份的已抢红包记录
    @GET("api/family/redBag/recordByAction")
    Observable<HttpResponse<GetChatRoomRedBagHistoryResponse>> recordByAction(@Query("action") int action,
                                                                        @Query("page") int page,
                                                                        @Query("size") int size
    );


    // 群聊发红包
    @POST("api/family/redBag/send")
    Observable<HttpResponse> sendFamilyRedBag(@Body RequestBody body);


    // 批量礼物赠送
    @POST("api/family/gift/sendMultiple")
    Observable<HttpResponse> sendMultiple(@Body RequestBody body);

    /**
     * Takes no arguments, so each subscription sends the same GET and yields a list of
     * NoticeGoddessBean.
     */
    @GET("api/sayu/qualityVideoGoddessList")
    Observable<HttpResponse<List<NoticeGoddessBean>>> loadGoddessList();

    /**
     * Leading slash: this path is resolved from the base URL's host root, not appended to its path
     * as getMessageHeaderCard's is, though both pass targetUid the same way.
     */
    @GET("/api/user/cardExpirationReminderByPrivate")
    Observable<HttpResponse<VideoCardTimeBean>> checkVideoCardTime(@Query("targetUid") String targetUid);

    // 上传数据
    @POST("api/app/storeAndroidUploadData")
    Observable<HttpResponse> storeAndroidUploadData(@Body RequestBody body);
}
