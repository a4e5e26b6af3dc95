/*
 * Wraps the endpoints of the call service obtained from NetLayer. Each method assembles its
 * parameters as a JSON body, a map or plain arguments, gets an observable from that service, and
 * hands it to toSubscribe2Filter with a fixed API name. Every API name passed is non-empty, so
 * every subscriber given to these methods must be an AresSubscriber. Results reach the subscriber
 * on the main thread.
 */
package com.eltalin.base.network.biz.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BaseModule;
import com.eltalin.base.network.entity.call.EvaluateReason;
import com.eltalin.base.network.entity.call.FemaleCallInAnswerBean;
import com.eltalin.network.response.HttpResponse;

import app.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class CallModule extends BaseModule {
    public static final String TAG = "CallModule";

    /**
     * 开始通话订单生成
     */
    public void callOrderCreate(int type, String targetUid, int fromType, Subscriber subscriber) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("targetUid", targetUid);
        jsonObject.put("fromType", fromType);
        new StringBuilder().append("电话来源：").append(fromType);
        // The body is built through getRequestBody(JSONObject), so its JSON is also logged before
        // the request is sent.
        Observable fragment = NetLayer.getInstance().getCallService().callOrderCreate(getRequestBody(jsonObject));
        toSubscribe2Filter(fragment, subscriber, "api/chat/call/create");
    }

    public void callTimePrice(long callid, String orderId, Subscriber subscriber) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("callid", callid);
        jsonObject.put("orderId", orderId);
        Observable fragment = NetLayer.getInstance().getCallService().callTimePrice(getRequestBody(jsonObject));
        toSubscribe2Filter(fragment, subscriber, "api/chat/call/start");
    }

    /**
     * 通话记录删除
     */
    public void deleteCallRecord(int oid, Subscriber subscriber) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oid", oid);
        Observable fragment = NetLayer.getInstance().getCallService().deleteCallRecord(getRequestBody(jsonObject));
        toSubscribe2Filter(fragment, subscriber, "api/chat/call/deleteCallRecord");
    }

    /**
     * 女生接听来电
     */
    public void femaleCallInAnswer(String token, String gender, AresSubscriber<FemaleCallInAnswerBean> subscriber) {
        // The token argument goes out under the key channel, and the gender argument goes out
        // under status.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", token);
        jsonObject.put("status", gender);
        Observable fragment = NetLayer.getInstance().getCallService().femaleCallInAnswer(getRequestBody(jsonObject));
        // If the caller passes an anonymous AresSubscriber<FemaleCallInAnswerBean> subclass, its
        // type argument matches neither HttpResponse nor Object, so HttpResponsePre is composed.
        toSubscribe2Filter(fragment, subscriber, "api/chat/call/match/voice2025");
    }

    /**
     * 获取通话币单价
     */
    public void getCallPriceInfo4iOS(String source, Subscriber subscriber) {
        // This form sends only source. The three-argument overload below falls back to it when
        // priceType is empty.
        Observable fragment = NetLayer.getInstance().getCallService().getCallPriceInfo4iOS(source);
        toSubscribe2Filter(fragment, subscriber, "api/chat/call/getPriceIos");
    }

    public void getCallRecordList(int page,int size, Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getCallService().getCallRecordList(page, size);
        toSubscribe2Filter(fragment, subscriber, "api/chat/call/getCallRecordList");
    }

    public void getCallState(String source, Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getCallService().getCallState(source);
        toSubscribe2Filter(fragment, subscriber, "api/chat/call/getHomeCallSwitch");
    }

    public void getEvaluateReason(String orderId, int gender, AresSubscriber<List<EvaluateReason>> subscriber) {
        // Gender is flipped into the service's first argument: 1 becomes 2, and any other value
        // becomes 1 (for example, 0 gives 1). orderId is passed second.
        Observable fragment = NetLayer.getInstance().getCallService().getEvaluateReason(gender == 1 ? 2 : 1, orderId);
        toSubscribe2Filter(fragment, subscriber, "api/chat/call/callEvaluationOptions");
    }

    public void getRefuelBack(Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getCallService().getRefuelBack();
        toSubscribe2Filter(fragment, subscriber, "api/chat/call/getRefuelBack");
    }

    public void getVoiceSpeedDating(Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getCallService().getVoiceSpeedDating();
        toSubscribe2Filter(fragment, subscriber, "api/chat/call/voiceSpeedDating");
    }

    public void getYXToken(Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getCallService().getYXLoginToken();
        toSubscribe2Filter(fragment, subscriber, "api/netease/token");
    }

    public void matchVideoSpeedDating(String from, String origin, int emotion, String matchUserList, Subscriber subscriber) {
        // type is always put, even when from is null. origin is added only when it is non-null,
        // matchType only when emotion is non-zero, and jgStr only when matchUserList is non-empty.
        // Example: ("a", null, 0, "") sends only type=a.
        Map<String, Object> params = new HashMap<>();
        params.put("type", from);
        if (origin != null) {
            params.put("origin", origin);
        }
        if (emotion != 0) {
            params.put("matchType", emotion);
        }
        if (!TextUtils.isEmpty(matchUserList)) {
            params.put("jgStr", matchUserList);
        }
        Observable fragment = NetLayer.getInstance().getCallService().matchVideoSpeedDating(params);
        toSubscribe2Filter(fragment, subscriber, "/api/chat/call/matchVideoSpeedDating");
    }

    public void matchVoiceSpeedDating(String from, int emotion, String matchUserList, Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getCallService().matchVoiceSpeedDating(from, matchUserList);
        toSubscribe2Filter(fragment, subscriber, "api/chat/call/matchVoiceSpeedDating");
    }

    public void postEvaluateReason(String orderId, String tag, AresSubscriber<HttpResponse<Object>> subscriber) {
        // The tag argument is sent under the key reason.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        jsonObject.put("reason", tag);
        Observable fragment = NetLayer.getInstance().getCallService().postEvaluateReason(getRequestBody(jsonObject));
        toSubscribe2Filter(fragment, subscriber, "api/chat/call/callEvaluationReason");
    }

    public void requestFirstImpressionChange(String channel, Subscriber subscriber) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channelName", channel);
        Observable fragment = NetLayer.getInstance().getCallService().requestFirstImpressionChange(getRequestBody(jsonObject));
        toSubscribe2Filter(fragment, subscriber, "api/chat/call/impression/hangup");
    }

    public void submitCallHangUp(String channelName, String orderId, boolean isGiveUp, Subscriber subscriber) {
        JSONObject jsonObject = new JSONObject();
        // channelName is left out when it is null or empty.
        if (!TextUtils.isEmpty(channelName)) {
            jsonObject.put("channelName", channelName);
        }
        // A null or empty orderId is replaced by the integer 1, so the key is always present. The
        // cast to Object lets the conditional mix an Integer with a String.
        jsonObject.put("orderId", TextUtils.isEmpty(orderId) ? (Object) 1 : orderId);
        // type 6 is added only when isGiveUp is true. Example: (null, "", true) sends orderId=1
        // and type=6 and no channelName.
        if (isGiveUp) {
            jsonObject.put("type", 6);
        }
        // The final body is logged under the call_voice tag before the request is built.
        LogUtils.logWithObject("call_voice", jsonObject.toJSONString());
        Observable fragment = NetLayer.getInstance().getCallService().submitCallHangUp(getRequestBody(jsonObject));
        toSubscribe2Filter(fragment, subscriber, "api/chat/call/hangup");
    }

    public void videoSpeedDating(Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getCallService().videoSpeedDating();
        toSubscribe2Filter(fragment, subscriber, "/api/chat/call/videoSpeedDating");
    }

    /**
     * 获取通话币单价
     */
    public void getCallPriceInfo4iOS(String source, String priceType, Subscriber subscriber) {
        // A null or empty priceType delegates to the two-argument overload, so no priceType is
        // sent. Otherwise priceType is passed along. Both paths use the same API name.
        if (TextUtils.isEmpty(priceType)) {
            getCallPriceInfo4iOS(source, subscriber);
        } else {
            toSubscribe2Filter(NetLayer.getInstance().getCallService().getCallPriceInfo4iOS(source, priceType), subscriber, "api/chat/call/getPriceIos");
        }
    }
}
