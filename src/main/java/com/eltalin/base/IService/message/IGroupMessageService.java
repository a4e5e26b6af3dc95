package com.eltalin.base.IService.message;

import android.app.Activity;

import app.callback.RequestCallback;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IGroupMessageService extends IProvider {
    void loadGroupHistory(String paramString, boolean paramBoolean, RequestCallback paramRequestCallback);

    void sendGroupNotice(Activity paramActivity, String paramString1, String paramString2, String paramString3);
}
