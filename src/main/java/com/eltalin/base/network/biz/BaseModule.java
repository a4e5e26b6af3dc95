/*
 * Turns request parameters into UTF-8 JSON request bodies and connects Rx observables to
 * subscribers on fixed threads. Callers build a body with a getRequestBody overload, pass the
 * service observable to a toSubscribe variant, and may give an API name, which is stored on the
 * subscriber through a cast. The filter variants read the first type argument of the subscriber's
 * generic superclass and use it to choose which of two response transformers to compose. Every
 * variant observes on the Android main thread, so subscriber callbacks run there.
 */
package com.eltalin.base.network.biz;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.EmojiAresSubscriber;
import com.eltalin.network.response.EmojiHttpResponse;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.network.response.HttpResponseEmojiPre;
import com.eltalin.network.response.HttpResponseEmojiPre2;
import com.eltalin.network.response.HttpResponsePre;
import com.eltalin.network.response.HttpResponsePre2;

import app.util.LogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

/**
 * Has no fields, so each method's result depends only on its arguments.
 */
public abstract class BaseModule {

    /**
     * 请求参数
     */
    public RequestBody getRequestBody(Object body) {
        // This overload is picked for any argument whose static type is neither JSONObject nor
        // String. fastjson serializes the object's properties, and nothing is logged, unlike the
        // JSONObject overload.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(body));
    }

    /**
     * No apiName and no response filter: emissions reach the subscriber unchanged, with subscribe
     * on the io scheduler, observed on the main thread.
     */
    public <T> void toSubscribe(Observable<T> observable, Subscriber<? super T> subscriber) {
        // subscribeOn moves the subscription to the source onto the io pool, and observeOn then
        // delivers onNext, onError and onCompleted on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
    }

    /**
     * Precondition: a non-empty apiName requires the subscriber to be an AresSubscriber, or the
     * cast throws ClassCastException. A null or empty apiName skips the cast.
     */
    public <T> void toSubscribe2Filter(Observable observable, Subscriber<? super T> subscriber, String apiName) {
        if (!TextUtils.isEmpty(apiName)) {
            ((AresSubscriber) subscriber).setApiName(apiName);
        }
        // The generic superclass carries a type argument only when the subscriber's runtime class
        // extends a parameterized type, as an anonymous new AresSubscriber<X>() {} does. The type
        // written in a caller's method signature plays no part.
        Type type = subscriber.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                // Generic arguments are dropped so that only the outer class name is matched.
                // Example: HttpResponse<Object> becomes HttpResponse, whose toString contains
                // HttpResponse's class name, so HttpResponsePre2 is composed. String gives "class
                // java.lang.String", which contains neither name, so HttpResponsePre is used.
                type = ((ParameterizedType) type).getRawType();
            }
        } else {
            // A superclass without type arguments falls back to Object, and that also selects
            // HttpResponsePre2.
            type = Object.class;
        }
        ((type.toString().contains(HttpResponse.class.getName()) || type.toString().contains(Object.class.getName()))
                ? observable.compose(new HttpResponsePre2()) : observable.compose(new HttpResponsePre())
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
    }

    //表情管理器的 线程暂时特殊处理
    public <T> void toSubscribe2FilterEmoji(Observable observable, Subscriber<? super T> subscriber, String apiName) {
        // Here a non-empty apiName requires an EmojiAresSubscriber rather than an AresSubscriber.
        if (!TextUtils.isEmpty(apiName)) {
            ((EmojiAresSubscriber) subscriber).setApiName(apiName);
        }
        // Same selection, but with EmojiHttpResponse and the Emoji filters. Subscribe runs on the
        // computation scheduler instead of io.
        Type type = subscriber.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            }
        } else {
            type = Object.class;
        }
        ((type.toString().contains(EmojiHttpResponse.class.getName()) || type.toString().contains(Object.class.getName()))
                ? observable.compose(new HttpResponseEmojiPre2()) : observable.compose(new HttpResponseEmojiPre())
        ).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
    }

    public <T> void toSubscribe2FilterIoThread(Observable observable, Subscriber<? super T> subscriber, String apiName) {
        // Same cast precondition as toSubscribe2Filter: a non-empty apiName needs an
        // AresSubscriber.
        if (!TextUtils.isEmpty(apiName)) {
            ((AresSubscriber) subscriber).setApiName(apiName);
        }
        // Behaves as toSubscribe2Filter.
        Type type = subscriber.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            }
        } else {
            type = Object.class;
        }
        ((type.toString().contains(HttpResponse.class.getName()) || type.toString().contains(Object.class.getName()))
                ? observable.compose(new HttpResponsePre2()) : observable.compose(new HttpResponsePre())
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
    }

    public <T> void toSubscribeNewThread(Observable observable, Subscriber<? super T> subscriber, String apiName) {
        // Same cast precondition: a non-empty apiName needs an AresSubscriber.
        if (!TextUtils.isEmpty(apiName)) {
            ((AresSubscriber) subscriber).setApiName(apiName);
        }
        // Differs from toSubscribe2Filter only in unsubscribing on Schedulers.newThread().
        Type type = subscriber.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            }
        } else {
            type = Object.class;
        }
        ((type.toString().contains(HttpResponse.class.getName()) || type.toString().contains(Object.class.getName()))
                ? observable.compose(new HttpResponsePre2()) : observable.compose(new HttpResponsePre())
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.newThread()).subscribe(subscriber);
    }

    public RequestBody getRequestBody(JSONObject body) {
        // Logs the serialized body, then serializes it again for the request. A JSONObject
        // argument binds to this overload over the Object one because it is the more specific
        // type. body must not be null, since body.toJSONString() is called on it.
        LogUtils.logMessage("upload parameter: "+JSON.toJSONString(body));
        MediaType parse = MediaType.parse("application/json;charset=utf-8");
        return RequestBody.create(parse, body.toJSONString());
    }

    public <T> void toSubscribe(Observable<T> observable, Subscriber<? super T> subscriber, String apiName) {
        // Same apiName cast rule as toSubscribe2Filter. No response filter is composed, and
        // subscribe runs on the computation scheduler, unlike the two-argument toSubscribe.
        if (!TextUtils.isEmpty(apiName)) {
            ((AresSubscriber) subscriber).setApiName(apiName);
        }
        observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
    }

    /**
     * 请求参数
     */
    public RequestBody getRequestBody(String body) {
        // The string is sent as it is, so it must already be JSON text. A String argument binds
        // here rather than to the Object overload, which would serialize it as a quoted JSON
        // string.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body);
    }
}
