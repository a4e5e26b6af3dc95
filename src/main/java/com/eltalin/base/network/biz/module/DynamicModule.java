/*
 * Wraps the endpoints of the dynamic service obtained from NetLayer. Each method either builds a
 * JSON body through getRequestBody or passes plain arguments, gets an observable from the service,
 * and subscribes through toSubscribe2Filter with a fixed, non-empty API name. The subscriber must
 * therefore be an AresSubscriber, and its generic superclass decides which response transformer is
 * composed. Callbacks arrive on the main thread.
 */
package com.eltalin.base.network.biz.module;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BaseModule;
import com.eltalin.base.network.entity.dynamic.DynamicPublish;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DynamicModule extends BaseModule {

    /**
     * 点赞评论
     */
    public void addLike(String dynamicId, String replyId, List<Integer> notifyUids, Subscriber subscriber) {
        // replyId is put even when it is null. fastjson leaves null values out by default when
        // serializing, so a null replyId is simply absent from the request.
        JSONObject object = new JSONObject();
        object.put("dynamicId", dynamicId);
        object.put("replyId", replyId);
        // The uid list is serialized as a JSON array under noticeUids.
        object.put("noticeUids", notifyUids);
        Observable fragment = NetLayer.getInstance().getDynamicService().addLike(getRequestBody(object));
        toSubscribe2Filter(fragment, subscriber, "api/dyn/like/add");
    }

    public void addNotLike(String dynamicId, Subscriber subscriber) {
        JSONObject body = new JSONObject();
        body.put("dynamicId", dynamicId);
        Observable fragment = NetLayer.getInstance().getDynamicService().addNotLike(getRequestBody(body));
        toSubscribe2Filter(fragment, subscriber, "/api/dyn/notLike/add");
    }

    public void deleteDynamic(String dynamicId, Subscriber subscriber) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("dynamicId", dynamicId);
        Observable fragment = NetLayer.getInstance().getDynamicService().deleteDynamic(getRequestBody(jsonObject));
        toSubscribe2Filter(fragment, subscriber, "api/dyn/delete");
    }

    public void deleteDynamicComment(String replyId, Subscriber subscriber) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("replyId", replyId);
        Observable fragment = NetLayer.getInstance().getDynamicService().deleteDynamicComment(getRequestBody(jsonObject));
        toSubscribe2Filter(fragment, subscriber, "api/dyn/reply/delete");
    }

    public void getDynamicDetail(String dynId, Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getDynamicService().getDynamicDetail(dynId);
        toSubscribe2Filter(fragment, subscriber, "api/dyn/details");
    }

    public void getDynamicIndexTopic(Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getDynamicService().getDynamicIndexTopic();
        toSubscribe2Filter(fragment, subscriber, "api/dyn/getDynamicTopicList");
    }

    public void getDynamicLikeList(String dynamicId, Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getDynamicService().getDynamicLikeList(dynamicId);
        toSubscribe2Filter(fragment, subscriber, "api/dyn/like/list");
    }

    public void getDynamicTopicTypeChild(int page, int size, int tagId, Subscriber subscriber) {
        // The service takes tagId first, then page and size, which is not the order of this
        // method's parameters.
        Observable fragment = NetLayer.getInstance().getDynamicService().getDynamicTopicTypeChild(tagId, page, size);
        toSubscribe2Filter(fragment, subscriber, "api/dyn/getDynamicTopicSquareClassifyList");
    }

    public void getGoodReplyList(String dynamicId, Subscriber subscriber) {
        JSONObject object = new JSONObject();
        object.put("dynamicId", dynamicId);
        // Shares the reply-list service call with getReplyList, but sends chosen=true and no page,
        // size or keyword.
        object.put("chosen", true);
        Observable fragment = NetLayer.getInstance().getDynamicService().getReplyList(getRequestBody(object));
        toSubscribe2Filter(fragment, subscriber, "api/dyn/reply");
    }

    public void getGuessTopic(String keyWord, Subscriber subscriber) {
        // Always requests page 1 with 20 items for the given keyword.
        Observable fragment = NetLayer.getInstance().getDynamicService().getDynamicTopicGuess(keyWord, 1, 20);
        toSubscribe2Filter(fragment, subscriber, "api/dyn/searchDynamicTopicList");
    }

    public void getIpCity(Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getDynamicService().getIpCity();
        toSubscribe2Filter(fragment, subscriber, "api/sys/ip");
    }

    public void getMainDynamicList(String uid, String page, String size, String dynamicId, int style, int type, Subscriber subscriber) {
        JSONObject object = new JSONObject();
        // Parameters go out under keys that differ from their names: uid is sent as keyword and
        // dynamicId as uid. page and size are sent as strings.
        object.put("keyword", uid);
        object.put("page", page);
        object.put("size", size);
        object.put("uid", dynamicId);
        // gender and type are omitted when they are zero. Example: style 0 and type 2 send type=2
        // and no gender.
        if (style != 0) {
            object.put("gender", style);
        }
        if (type != 0) {
            object.put("type", type);
        }

        Observable fragment = NetLayer.getInstance().getDynamicService().getMainDynamicList(getRequestBody(object));
        toSubscribe2Filter(fragment, subscriber, "api/dyn/home");
    }

    public void getNotificationList(int page, int size, long cursor, int type, Subscriber subscriber) {
        Observable fragment;
        // type 0 passes null as the last argument. Any other value passes its decimal string; for
        // example, 3 becomes "3".
        if (type == 0) {
            fragment = NetLayer.getInstance().getDynamicService().getNotificationList(page, size, cursor, null);
        } else {
            fragment = NetLayer.getInstance().getDynamicService().getNotificationList(page, size, cursor, type + "");
        }
        toSubscribe2Filter(fragment, subscriber, "api/dyn/notices/list");
    }

    public void getReplyDetail(String dynId, String replyId, int page, int size, Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getDynamicService().getReplyDetail(dynId, replyId, page, size);
        toSubscribe2Filter(fragment, subscriber, "api/dyn/reply/detail");
    }

    public void getReplyList(String dynId, int page, int size, String sortBy, Subscriber subscriber) {
        JSONObject object = new JSONObject();
        object.put("dynamicId", dynId);
        object.put("page", page);
        object.put("size", size);
        // sortBy is sent under the key keyword.
        object.put("keyword", sortBy);

        Observable fragment = NetLayer.getInstance().getDynamicService().getReplyList(getRequestBody(object));
        toSubscribe2Filter(fragment, subscriber, "api/dyn/reply");
    }

    public void getTopicDetail(String uid, int index, int count, Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getDynamicService().getTopicDetail(uid, index, count);
        toSubscribe2Filter(fragment, subscriber, "api/dyn/getDynamicTopicDetails");
    }

    public void getTopicType(Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getDynamicService().getDynamicTopicType();
        toSubscribe2Filter(fragment, subscriber, "api/dyn/getDynamicSquareTopicClassify");
    }

    public void getVideoList(int index, int count, Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getDynamicService().getVideoList(index, count);
        toSubscribe2Filter(fragment, subscriber, "api/video/list");
    }

    public void guideUserInformation(Subscriber subscriber) {
        Observable fragment = NetLayer.getInstance().getDynamicService().guideUserInformation();
        toSubscribe2Filter(fragment, subscriber, "api/dyn/guideUserInformation");
    }

    public void notInterested(String dynamicId, Subscriber subscriber) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("dynamicId", dynamicId);
        Observable fragment = NetLayer.getInstance().getDynamicService().noInterest(getRequestBody(jsonObject));
        toSubscribe2Filter(fragment, subscriber, "api/dyn/hideDyn");
    }

    public void publish(DynamicPublish dynamic, Subscriber subscriber) {
        // DynamicPublish is neither a JSONObject nor a String, so the Object overload serializes
        // its properties and nothing is logged.
        Observable fragment = NetLayer.getInstance().getDynamicService().publish(getRequestBody(dynamic));
        toSubscribe2Filter(fragment, subscriber, "api/dyn/publish");
    }

    public void replyDynamic(String dynaId, String replayId, int targetUid, String commentContaint, List<Integer> atList, List<Integer> notifyUids, Subscriber subscriber) {
        JSONObject object = new JSONObject();
        object.put("dynamicId", dynaId);
        // replayId becomes parentReplyId and targetUid becomes replyUid. The two uid lists are
        // sent as the JSON arrays atUids and noticeUids.
        object.put("parentReplyId", replayId);
        object.put("replyUid", targetUid);
        object.put("content", commentContaint);
        object.put("atUids", atList);
        object.put("noticeUids", notifyUids);
        Observable fragment = NetLayer.getInstance().getDynamicService().replyDynamic(getRequestBody(object));
        toSubscribe2Filter(fragment, subscriber, "api/dyn/reply/add");
    }

    public void setDynamicTop(String dynamicId, int isTop, Subscriber subscriber) {
        JSONObject body = new JSONObject();
        body.put("dynamicId", dynamicId);
        body.put("isTop", isTop);
        Observable fragment = NetLayer.getInstance().getDynamicService().setDynamicTop(getRequestBody(body));
        toSubscribe2Filter(fragment, subscriber, "api/dyn/top");
    }

    public void setVisibleType(String dynamicId, int visibleType, Subscriber subscriber) {
        JSONObject body = new JSONObject();
        body.put("dynamicId", dynamicId);
        body.put("visibleType", visibleType);
        Observable fragment = NetLayer.getInstance().getDynamicService().setVisibleType(getRequestBody(body));
        toSubscribe2Filter(fragment, subscriber, "api/dyn/upVisibleType");
    }

    public void startAConversation(String uid, AresSubscriber<String> subscriber) {
        JSONObject jsonObject = new JSONObject();
        // The uid is sent under the key targetUid.
        jsonObject.put("targetUid", uid);
        Observable fragment = NetLayer.getInstance().getDynamicService().startAConversation(getRequestBody(jsonObject));
        // With an anonymous AresSubscriber<String> subclass, the type argument java.lang.String
        // matches neither HttpResponse nor Object, so HttpResponsePre is composed.
        toSubscribe2Filter(fragment, subscriber, "api/dyn/sayHello");
    }
}
