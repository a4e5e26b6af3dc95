/*
 * Same error-routing subscriber pattern as AresSubscriber, but it expects EmojiAresException and
 * keeps an EmojiHttpResponse. onNext forwards to onSuccess. onError maps each failure to a code
 * and message, calls the single two-argument hook, posts an exit event for 401, 403 or 406, and
 * finishes with onFinallyEnd. Here onErrorToast alone decides whether each branch shows a toast.
 */
package com.eltalin.base.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.config.HttpUrlManager;
import com.eltalin.base.rxbus.main.ExitAppEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.network.response.AresException;
import com.eltalin.network.response.EmojiAresException;
import com.eltalin.network.response.EmojiHttpResponse;

import retrofit2.adapter.rxjava.HttpException;

import app.util.NetworkUtils;

import app.util.LogUtils;


import java.net.UnknownHostException;

import rx.Subscriber;

import svg.SvgHelper;

import error.ErrorMessageUtil;

import app.config.DomainConfig;

import org.qiyi.video.svg.event.Event;

@SuppressLint("CheckResult")
public abstract class EmojiAresSubscriber<T> extends Subscriber<T> {
    /**
     * Filled only from an EmojiAresException. It stays null or keeps an earlier value on every
     * other branch.
     */
    private EmojiHttpResponse response;
    private String mApiName;

    private void onErrorCode(int statusCode) {
        if (statusCode == 401 || statusCode == 403 || statusCode == 406) {
            RxBus.getDefault().post(new ExitAppEvent());
            SvgHelper.post(new Event("exit_app", null));
        }
    }

    public EmojiHttpResponse getResponse() {
        return response;
    }

    @Override
    public void onCompleted() {
        // Because every onError branch also ends in onFinallyEnd, this hook runs once whether the
        // stream completes or fails.
        onFinallyEnd();
    }

    public void onFinallyEnd() {

    }

    /**
     * 默认如果错误，土司提示
     */
    public boolean onErrorToast() {
        return true;
    }

    public void onError(int code, String messag) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
        LogUtils.logTagged("PRETTY_LOGGER_ERROR", e.toString());
        LogUtils.logTagged("AresSubscriber-[" + mApiName + "]", e.toString());
        if (e instanceof EmojiAresException) {
            EmojiAresException aresException = (EmojiAresException) e;
            response = aresException.response;
            // The exception's info text is toasted directly. Unlike AresSubscriber, no status is
            // exempt and there is no empty-text check.
            if (onErrorToast()) {
                ToastUtil.showMessage(aresException.info);
            }
            LogUtils.logMessage(" [" + mApiName + "]--------onError = 【" + response + "】");
            onError(aresException.status, aresException.info);
            // After the hook runs, statuses 401, 403 and 406 post the exit event on both RxBus and
            // SvgHelper.
            onErrorCode(aresException.status);
            onFinallyEnd();
            return;

        } else if (e instanceof HttpException) {
            LogUtils.logTagged("PRETTY_LOGGER_ERROR", "HttpException:" + e.toString());
            // The rxjava-adapter exception gets the mapped message and the hook, but no toast and
            // no exit check.
            int code = ((HttpException) e).code();
            LogUtils.logTagged("PRETTY_LOGGER_ERROR", "HttpException:" + code +"\t\t" + e.toString());
            String errorMessage = ErrorMessageUtil.getErrorMessage(code, "");
            onError(code, errorMessage);
            onFinallyEnd();
            return;
        } else if (e instanceof retrofit2.HttpException) {
            LogUtils.logTagged("PRETTY_LOGGER_ERROR", "retrofit2:" + e.toString());
            int code = ((retrofit2.HttpException) e).code();
            String errorMessage = ErrorMessageUtil.getErrorMessage(code, "");
            if(code != 401){
                // The toast here depends on onErrorToast. A 401 skips the hook entirely, while 403
                // calls the hook silently. Both then go through onErrorCode and post the exit
                // event.
                if(code != 403 && onErrorToast()){
                    ToastUtil.showMessage(errorMessage);
                }
                onError(code, errorMessage);
            }
            onErrorCode(code);
            onFinallyEnd();
            return;
        } else if (e instanceof UnknownHostException) {
            LogUtils.logTagged("PRETTY_LOGGER_ERROR", "UnknownHostException:" + e.toString());
            String errorMessage = "";
            // This branch does not check connectivity, so errorMessage stays empty and code 1000
            // reaches the hook with an empty message.
            if (onErrorToast()) {
                ToastUtil.showMessage("");
            }
            // 有可用域名则保存，否则刷新域名
            String domain = DomainConfig.getInstance().getDomain();
            if (!TextUtils.isEmpty(domain)) {
                HttpUrlManager.saveHttpUrl(domain);
            } else {
                DomainConfig.getInstance().refreshDomain(true);
            }

            onError(1000, errorMessage);
            onFinallyEnd();
            return;
        } else {
            String errorMessage = "";
            // The message is "network not connected" only when no network is available; otherwise
            // it is empty and the toast gets empty text.
            if (!NetworkUtils.isNetworkAvailable()) {
                errorMessage = "网络未连接";
            }
            if (onErrorToast()) {
                ToastUtil.showMessage(errorMessage);
            }
            onError(1001, errorMessage);
            onFinallyEnd();
            return;
        }
    }

    public void setApiName(String api) {
        this.mApiName = api;
    }
}
