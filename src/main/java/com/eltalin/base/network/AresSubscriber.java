/*
 * Base RxJava 1 subscriber for network calls. A result goes from onNext to the abstract onSuccess.
 * onError sorts the failure into one of five cases: a server business error (AresException),
 * either of two HttpException types, an unknown host, or anything else. Each case gets a code and
 * a message, may show a toast, calls the overridable onError hooks and ends with onFinallyEnd.
 * Codes 401, 403 and 406 also broadcast an exit-app event. Subclasses override only the hooks they
 * need.
 */
package com.eltalin.base.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.config.HttpUrlManager;
import com.eltalin.base.rxbus.main.ExitAppEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.network.response.AresException;
import com.eltalin.network.response.HttpResponse;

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
public abstract class AresSubscriber<T> extends Subscriber<T> {
    /**
     * Set only in the AresException branch. Other branches pass it to the three-argument onError
     * unchanged, so it can be null or left over from an earlier error.
     */
    private HttpResponse response;
    private String mApiName;

    /**
     * Sends the exit signal on two channels, RxBus and SvgHelper, so listeners on either one
     * react. Any other status does nothing.
     */
    private void onErrorCode(int statusCode) {
        if (statusCode == 401 || statusCode == 403 || statusCode == 406) {
            RxBus.getDefault().post(new ExitAppEvent());
            SvgHelper.post(new Event("exit_app", null));
        }
    }

    public HttpResponse getResponse() {
        return response;
    }

    @Override
    public void onCompleted() {
        // onFinallyEnd also runs after every onError branch, so it works as a single "request
        // finished" hook for success and failure.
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

    /**
     * Toasts for system-level failures are off by default. Only the retrofit2, unknown-host and
     * fallback branches check this flag.
     */
    public boolean onSystemErrorToast() {
        return false;
    }

    public void onError(int code, String messag) {

    }

    /**
     * The 406 and rxjava-adapter HttpException paths never call this variant, so a subclass that
     * overrides only this one misses those errors.
     */
    public void onError(int code, String messag, HttpResponse<T> response) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
        LogUtils.logTagged("PRETTY_LOGGER_ERROR", Log.getStackTraceString(e));
        LogUtils.logTagged("AresSubscriber-[" + mApiName + "]", e.toString());
        if (e instanceof AresException) {
            AresException aresException = (AresException) e;
            response =  aresException.response;
            // Status 947 never toasts. Other statuses toast the server's content text only when it
            // is non-empty.
            if (onErrorToast() && aresException.status != 947) {
                if (response != null) {
                    String content = response.content;
                    if (!TextUtils.isEmpty(content)) {
                        ToastUtil.showMessage(content,false);
                    }
                }
            }
            LogUtils.logMessage(" [" + mApiName + "]--------onError = 【" + response + "】");
            int status = aresException.status;
            // For 406, only the two-argument hook runs before the exit event is posted.
            if(status == 406){
                onError(status, aresException.info);
                onErrorCode(aresException.status);
                onFinallyEnd();
                return;
            }

            // For example, status 500 with some info calls both hooks. onErrorCode then does
            // nothing, because 500 is not one of the exit codes.
            onError(aresException.status, aresException.info);
            onError(aresException.status, aresException.info, response);
            onErrorCode(aresException.status);
            onFinallyEnd();
            return;

        } else if (e instanceof HttpException) {
            LogUtils.logTagged("PRETTY_LOGGER_ERROR", "HttpException:" + e.toString());
            // This adapter exception type gets no toast and no exit check, only the two-argument
            // hook.
            int code = ((HttpException) e).code();
            LogUtils.logTagged("PRETTY_LOGGER_ERROR", "HttpException:" + code +"\t\t" +  e.toString());
            String errorMessage = ErrorMessageUtil.getErrorMessage(code, "");
            onError(code, errorMessage);
            onFinallyEnd();
            return;
        }else if (e instanceof retrofit2.HttpException) {
            LogUtils.logTagged("PRETTY_LOGGER_ERROR", "retrofit2:" + e.toString());
            int code = ((retrofit2.HttpException) e).code();
            String errorMessage = ErrorMessageUtil.getErrorMessage(code, "");
            // A 401 skips the hooks and the toast but still triggers the exit event. A 403 reaches
            // onError without a toast and then exits as well.
            if(code != 401){
                if(code != 403 && onSystemErrorToast()){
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
            // When the network is available, the message stays empty and the toast shows just ":"
            // plus the exception message.
            if (!NetworkUtils.isNetworkAvailable()) {
                errorMessage = "网络未连接";
            }
            if (onSystemErrorToast()) {
                ToastUtil.showMessage(errorMessage + ":" + e.getMessage());
            }
            // 有可用域名则保存，否则刷新域名
            String domain = DomainConfig.getInstance().getDomain();
            if (!TextUtils.isEmpty(domain)) {
                HttpUrlManager.saveHttpUrl(domain);
            } else {
                DomainConfig.getInstance().refreshDomain(true);
            }

            // Code 1000 marks an unknown host, and 1001 below marks every other failure.
            onError(1000, errorMessage);
            onError(1000, errorMessage, response);
            onFinallyEnd();
            return;
        } else {
            String errorMessage = "";
            if (!NetworkUtils.isNetworkAvailable()) {
                errorMessage = "网络未连接";
            }
            if (onSystemErrorToast()) {
                ToastUtil.showMessage(errorMessage + ":" + e.getMessage());
            }
            onError(1001, errorMessage);
            onError(1001, errorMessage, response);
            onFinallyEnd();
            return;
        }
    }

    public void setApiName(String api) {
        this.mApiName = api;
    }
}
