package com.eltalin.main;

import app.callback.ProgressCallback;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.main.RongYunMessgaeUnreadStatusEvent;

/**
 * Relays each progress value unchanged as a RongYunMessgaeUnreadStatusEvent on RxBus. Errors post
 * no event.
 */
public class UnreadStatusCallback implements ProgressCallback {
    public final MainActivity activity;

    public UnreadStatusCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        RxBus.getDefault().post(new RongYunMessgaeUnreadStatusEvent(progress));
    }

    @Override
    public void onError(int errorCode, String msg) {

    }
}
