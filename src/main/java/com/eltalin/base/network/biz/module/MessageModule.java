/*
 * Chat, red-packet, quick-message, AI, intimacy and upload requests, all built one way. Parameters
 * go into a fastjson JSONObject, or come from a request entity, and are turned into a RequestBody
 * by BaseModule's getRequestBody. The message-service call from NetLayer is then handed, with the
 * subscriber and a path string, to toSubscribe2Filter. The three emoji methods differ: they build
 * a full signed URL with initUrl and send it inside the body under "url", alongside type 1, all on
 * one shared path string. The only per-call state is the clock reading taken while signing.
 */
package com.eltalin.base.network.biz.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BaseModule;
import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.base.network.entity.message.AiResponse;
import com.eltalin.base.network.entity.message.ConversationUserInfoEntity;
import com.eltalin.base.network.entity.message.GetRedListRequest;
import com.eltalin.base.network.entity.message.IsPromoterResponse;
import com.eltalin.base.network.entity.message.NoticeGoddessBean;
import com.eltalin.base.network.entity.message.SetChatBackgroundBgRequest;
import com.eltalin.base.network.entity.message.VideoCardTimeBean;
import com.eltalin.base.network.entity.recharge.GetRedBagRequest;
import com.eltalin.base.network.entity.recharge.SendRedBagRequest;

import app.util.EncodingUtils;
import app.util.Md5Utils;

import rx.Subscriber;

import okhttp3.RequestBody;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class MessageModule extends BaseModule
{
    // ─────────────────────────── 图片表情 ───────────────────────────
    // 表情接口签名
    private String getSign(long currentTimeMillis) {
        // The signature is the uppercase MD5 of a fixed prefix followed by the timestamp in
        // milliseconds. The server can only match it if the same number appears in the URL's
        // timestamp parameter.
        return Md5Utils.md5("YOUR_OPENID#YOUR_APP_SECRET#" + currentTimeMillis).toUpperCase();
    }

    private String initUrl(String url) {
        // The clock is read once and that value feeds both the timestamp parameter and getSign.
        // Reading it twice could let the two values differ by a millisecond, so the signature
        // would not match the URL.
        long currentTimeMillis = System.currentTimeMillis();
        // The returned URL already holds a "?" and ends with the sign parameter, so callers add
        // further parameters starting with "&". With timestamp 1000 it ends in
        // "&timestamp=1000&sign=" followed by the uppercase MD5 of the prefix plus "1000".
        return new StringBuffer(url).
                append("?").
                append("openid=YOUR_OPENID").
                append("&").
                append("timestamp=").append(currentTimeMillis).
                append("&").
                append("sign=").append(getSign(currentTimeMillis)).toString();
    }

    /**
     * Paging values are appended after the signed part of the URL. For example, offset 0 and limit
     * 20 add "&offset=0&limit=20" to the string returned by initUrl.
     */
    public void albums(int offset, int limit, Subscriber callback){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type",1);
        jsonObject.put("url",initUrl("http://api.open.weshineapp.com/1.0/trending/albums")+"&offset=" + offset + "&limit=" + limit);
        RequestBody requestBody = getRequestBody(jsonObject);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().albums(requestBody), callback, "api/chat/support/shanMengEmoji");
    }

    public void album(String ablum,int offset, int limit, Subscriber callback){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type",1);
        // The album id is concatenated into the query as given, with no encoding, after the signed
        // part and before offset and limit.
        jsonObject.put("url",initUrl("http://api.open.weshineapp.com/1.0/album/gifs")+"&id=" + ablum + "&offset=" + offset + "&limit=" + limit);
        RequestBody requestBody = getRequestBody(jsonObject);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().album(requestBody), callback, "api/chat/support/shanMengEmoji");
    }

    public void search(String key,int showFileSize,int offset,int limit,Subscriber callback){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type",1);
        // The keyword goes into the query string exactly as passed, with no encoding applied here.
        // The integer showFileSize, offset and limit follow it.
        jsonObject.put("url",initUrl("http://api.open.weshineapp.com/1.0/search")+"&keyword=" + key + "&showFileSize=" + showFileSize + "&offset=" + offset + "&limit=" + limit);
        RequestBody requestBody = getRequestBody(jsonObject);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().search(requestBody), callback, "api/chat/support/shanMengEmoji");
    }

    public void getChatBackground(Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getChatBackground(), callback,
                "api/chat/support/getBackground");
    }

    public void setChatBackground(SetChatBackgroundBgRequest setChatBackgroundBgRequest,
                                  Subscriber callback)
    {
        // The background request entity is serialised whole into the body; no fields are added or
        // checked here.
        RequestBody requestBody = getRequestBody(setChatBackgroundBgRequest);
        toSubscribe2Filter(NetLayer.getInstance().
                getMessageService().setChatBackground(requestBody), callback, "api/chat/support/setBackground");
    }

    public void getEmojiList(int type, Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getEmojiList(type), callback, "api/chat/support/expressionlist");
    }

    public void getSendRedList(GetRedListRequest getRedListRequest, Subscriber redListEntityCallBack)
    {
        // The request entity is not posted. Its type, page and size are read and passed as three
        // separate arguments, so getRedListRequest must not be null.
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().
                getRedBagListLog(getRedListRequest.getType(),
                        getRedListRequest.getPage(), getRedListRequest.getSize()),
                redListEntityCallBack, "api/chat/redbagLogList");
    }

    public void getSendRedBag(int type,Subscriber callback)
    {
        // The type is passed straight to getRedBagLogHead as a plain argument, with no body.
        toSubscribe2Filter(NetLayer.getInstance().getMessageService()
                .getRedBagLogHead(type), callback, "api/chat/redbagLogHead");
    }

    public void getRandomRedBag(Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getRandomRedBg(),
                callback,
                "api/chat/redbagMake");
    }

    public void postSendRedBag(SendRedBagRequest sendRedBagRequest, Subscriber redBagEntityCallBack)
    {
        RequestBody body = getRequestBody(sendRedBagRequest);
        // Unlike getSendRedList, this method posts its whole entity through getRequestBody instead
        // of reading fields from it; postGetRedBag below does the same.
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getSendRedBg(body), redBagEntityCallBack,
                "api/chat/redbagSend");
    }

    public void postGetRedBag(GetRedBagRequest getRedBagRequest, Subscriber callback)
    {
        RequestBody body = getRequestBody(getRedBagRequest);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getGetRedBg(body), callback,
                "api/chat/redbagGet");
    }

    public void getEverydayWishConfigurableGiftList(Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getEverydayWishConfigurableGiftList(),
                callback, "api/chat/call/everydayWishConfigurableGiftList");
    }

    public void pushTodayIxlaVex(String roomId, List<IxlaVexData> ixlaVexDataList, Subscriber ixlaVexModifyCallback)
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("roomId", roomId);
        // Builds {"roomId":..., "wishConfigList":[...]} with one {giftId, targetNum} object per
        // list item, in list order. For example, two items give an array of two objects. An empty
        // list still sends an empty array, while a null list throws on the call to size().
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < ixlaVexDataList.size(); i++)
        {
            JSONObject wishJson = new JSONObject();
            wishJson.put("giftId", ixlaVexDataList.get(i).giftId);
            wishJson.put("targetNum", ixlaVexDataList.get(i).targetNum);
            jsonArray.add(wishJson);
        }
        jsonObject.put("wishConfigList", jsonArray);

        RequestBody requestBody = getRequestBody(jsonObject);

        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getEverydayIxlaVexConfig(requestBody),
                ixlaVexModifyCallback, "api/chat/call/everydayIxlaVexConfig");
    }

    public void getTodayIxlaVex(String roomId, Subscriber observableCallback)
    {
        // Makes the same service call with the same path string as getWithGiftConfigWithCall
        // below. It shares that path string with pushTodayIxlaVex, which uses a different service
        // call.
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getWithGiftConfigWithCall(roomId),
                observableCallback, "api/chat/call/everydayIxlaVexConfig");
    }

    public void getWithGiftConfigWithCall(String roomId, Subscriber observableCallback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getWithGiftConfigWithCall(roomId),
                observableCallback, "api/chat/call/everydayIxlaVexConfig");
    }

    public void getMessageHeaderCard(String Uid, Subscriber thisChatHeadCallBack)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getMessageHeaderCard(Uid), thisChatHeadCallBack,
                "api/user/getUserChatCard");
    }

    /**
     * Takes a typed AresSubscriber, so the result arrives as a list of NoticeGoddessBean rather
     * than as an untyped value.
     */
    public void loadGoddessList(AresSubscriber<List<NoticeGoddessBean>> thisChatHeadCallBack)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().loadGoddessList(),
            thisChatHeadCallBack, "api/sayu/qualityVideoGoddessList");
    }

    public void loadConversationUserInfo(String targetUid,
                                         AresSubscriber<ConversationUserInfoEntity> conversationUserInfoEntityResponseCallBack)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().loadConversationUserInfo(targetUid),
                conversationUserInfoEntityResponseCallBack, "api/user/info/getUserPrivateMessageLabelList");
    }

    public void loadGroupOnLineList(int gender, String keyword, String targetId, int page,
                                    int size,
                                    Subscriber groupOnlineMamberInfoCallLog)
    {
        // The values go into the body under their own names, except targetId, which is sent under
        // the key "roomId".
        JSONObject params = new JSONObject();
        params.put("gender", gender);
        params.put("roomId", targetId);
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("size", size);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().loadGroupOnLineList(requestBody),
                groupOnlineMamberInfoCallLog, "api/group/chat/loadGroupOnLineList");
    }

    public void recallGroupMessage(String senderId, long sentTime, String targetId, String uid,
                                   Subscriber recallGroupmessageCallBack)
    {
        // The four arguments go into the body under their own names, and sentTime stays a long in
        // the JSON.
        JSONObject params = new JSONObject();
        params.put("senderId", senderId);
        params.put("sentTime", sentTime);
        params.put("targetId", targetId);
        params.put("uid", uid);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().recallGroupMessage(requestBody),
                recallGroupmessageCallBack, "api/group/chat/loadGroupOnLineList");
    }

    public void sendCustomQuickMessage(String id, String targetUid, Subscriber sendPopularChatCallBack)
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("targetUid", targetUid);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().sendCustomQuickMessage(getRequestBody(jsonObject)),
                sendPopularChatCallBack, "api/chat/support/postCustomizeGreetMsgNew");
    }


    public void getCustomQuickMessage(int page, int size, Subscriber backResponseCallBack)
    {
        toSubscribe2Filter(NetLayer.getInstance().
                getMessageService().getCustomQuickMessage(page, size),
                backResponseCallBack, "api/chat/support/getCustomizeGreetMsgNew");
    }

    /**
     * This is the overload without paging. The four-argument version below adds page and size to
     * the same service method name and path string.
     */
    public void getMyQuickMessage(String type, String value, Subscriber getMyQuickMessageCallBack)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getMyQuickMessage(type, value),
            getMyQuickMessageCallBack, "api/chat/support/myQuickMessage");
    }

    public void getMyQuickMessage(String type, String value, int page, int size, Subscriber getMyQuickMessageCallBack)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getMyQuickMessage(type, value, page, size),
            getMyQuickMessageCallBack, "api/chat/support/myQuickMessage");
    }

    public void sendFamilyRedBag(int amount,int num,String familyId, String text,Subscriber familyRedBagCallBack)
    {
        // The text argument is sent under the key "content" rather than "text", and amount and num
        // go in as ints.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("amount", amount);
        jsonObject.put("num", num);
        jsonObject.put("familyId", familyId);
        jsonObject.put("content", text);
        RequestBody requestBody = getRequestBody(jsonObject);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService()
            .sendFamilyRedBag(requestBody), familyRedBagCallBack, "api/family/redBag/send");

    }

    public void grabRedBagStatus(String redBagId, Subscriber sendFamilyRedBagCallBack)
    {
        // Only the redBagId is passed, as a plain argument with no body; receiveFamilyRedBag below
        // does the same on its own path.
        toSubscribe2Filter(NetLayer.getInstance().getMessageService()
                .grabRedBagStatus(redBagId),
                sendFamilyRedBagCallBack, "api/family/redBag/receiveStatus");
    }

    public void receiveFamilyRedBag(String redBagId, Subscriber sendFamilyRedBagCallBack)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService()
                        .receiveFamilyRedBag(redBagId),
                sendFamilyRedBagCallBack, "api/family/redBag/receive");
    }

    /**
     * redId, num and targetId are passed straight to the service as three int arguments, with no
     * body.
     */
    public void recordByAction(int redId, int num, int targetId, Subscriber recordFamilyRedBagCallBack)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().recordByAction(redId,num,targetId),
                recordFamilyRedBagCallBack, "api/family/redBag/recordByAction");
    }

    public void hangupNetEase(String channelName, int type,Subscriber hangupNetEaseCallBack)
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channelName", channelName);
        jsonObject.put("type", type);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().
                hangupNetEase(getRequestBody(jsonObject)), hangupNetEaseCallBack, "api/chat/call/hangupNetEase");
    }

    /**
     * The caller builds the whole JSON. It is turned into a body as is, with no fields added or
     * checked here.
     */
    public void sendMultiple(JSONObject sendJson, Subscriber callback
    )
    {
        RequestBody requestBody = getRequestBody(sendJson);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().sendMultiple(requestBody), callback,
                "api/family/gift/sendMultiple");
    }

    public void askAi(String text, AresSubscriber<AiResponse> callback)
    {
        JSONObject jsonObject = new JSONObject();
        // Wraps the text as a single message object with role "user" inside a "messages" array.
        // For example, text "hi" yields a body whose messages array holds one object with content
        // "hi" and role "user". Each call sends just that one message, so no earlier turns go with
        // it.
        JSONArray jsonArray = new JSONArray();
        JSONObject messageJson = new JSONObject();
        messageJson.put("content",text);
        messageJson.put("role", "user");
        jsonArray.add(messageJson);
        jsonObject.put("messages", jsonArray);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().askAi(getRequestBody(jsonObject)),
                callback, "api/user/getUserChatCard");
    }

    public void getAICount(Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getAiCount(), callback, "api/chat/ai/getAiInfo");
    }

    public void getAiRechargeList(Subscriber callback){
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getAiRechargeList(),
                callback, "api/chat/ai/getAiFuelPackList");
    }

    public void requestAiRecharge(int payId,Subscriber callback){
        JSONObject jsonObject = new JSONObject();
        // The payId argument is sent under the key "num".
        jsonObject.put("num",payId);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().requestAiCountRecharge(getRequestBody(jsonObject)),
                callback, "api/chat/ai/aiFuelPackRecharge");
    }

    public void getIntimateNum(String targetId, Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getInitmateNum(targetId),
                callback, "api/intimate/getIntimateNum");
    }

    public void addHearVoiceTimes(String youUid, Subscriber intimateDegree){
        JSONObject jsonObject = new JSONObject();
        // youUid is sent as the only body field, under the key "targetUid".
        jsonObject.put("targetUid",youUid);
        RequestBody requestBody = getRequestBody(jsonObject);

        toSubscribe2Filter(NetLayer.getInstance().getMessageService().addHearVoiceTimes(requestBody), intimateDegree,
                "api/intimate/addHearVoiceTimes");
    }

    public void screenAutoIm(int page, int size, Subscriber lightBeanList) {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().screenAutoIm(page,size),
                lightBeanList, "api/intimate/screenAutoIm");

    }

    public void getTruthHeartQuest(Subscriber truthHeartQuestList) {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().getTruthHeartQuest(),
                truthHeartQuestList, "api/chat/call/getTruthHeartQuest");
    }

    public void sendPromoterMsg(String target,AresSubscriber<IsPromoterResponse>callBack)
    {
        JSONObject jsonObject = new JSONObject();
        // target is the only body field and is sent under "targetUid", the same key that
        // addHearVoiceTimes uses.
        jsonObject.put("targetUid",target);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().sendPromoterMsg(getRequestBody(jsonObject)),
                callBack,"/api/activity/chat/sendSpecialMessage");
    }

    public void applyPromoter(AresSubscriber callBack)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().applyPromoter(),callBack,
                "/api/activity/chat/applyForAGamePromoter");
    }

    public void checkVideoCardTime(String targetId, AresSubscriber<VideoCardTimeBean> callBack)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMessageService()
                .checkVideoCardTime(targetId),callBack,"/api/user/cardExpirationReminderByPrivate");
    }

    // 数据先包成 JSON，再整体编码后作为 data 字段上传
    public void storeAndroidUploadData(String data, Subscriber backResponseCallBack)
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", data);
        // For data "abc", the inner object serialises to {"data":"abc"}. Its UTF-8 bytes are
        // passed to EncodingUtils.encodeBase64, and the result becomes the outer "data" field, so
        // the input reaches the server nested one level down. The charset is set explicitly here,
        // unlike the getBytes calls in MainModule.
        String wrappedJson = JSON.toJSONString(jsonObject);
        String encodeData = EncodingUtils.encodeBase64(wrappedJson
                .getBytes(StandardCharsets.UTF_8));
        JSONObject params = new JSONObject();
        params.put("data", encodeData);
        RequestBody requestBody = getRequestBody(params);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().
                        storeAndroidUploadData(requestBody), backResponseCallBack,
                "api/chat/support/myQuickMessage");
    }

    public void voiceToText(long duration,String base64,String type,AresSubscriber<String> callback)
    {
        JSONObject jsonObject = new JSONObject();

        // duration is sent under "dataLen", the base64 string is sent unchanged under "fileData",
        // and type under "voiceFormat"; nothing is encoded in this method.
        jsonObject.put("dataLen", duration);
        jsonObject.put("fileData", base64);
        jsonObject.put("voiceFormat",type);
        toSubscribe2Filter(NetLayer.getInstance().getMessageService().voiceToText(getRequestBody(jsonObject)),callback,
                "api/chat/ai/sentenceRecognition");
    }
}
