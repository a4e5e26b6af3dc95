/*
 * Group messaging contract offered as an ARouter provider: it loads group history for a user and
 * sends a family group notice from an Activity.
 */
package com.eltalin.base.IService.message;

import android.app.Activity;

import app.callback.RequestCallback;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IGroupMessageService extends IProvider {
    void loadGroupHistory(String userId, boolean conversationStatus, RequestCallback callback);

    void sendGroupNotice(Activity activity, String familyId, String familyName, String roleId);
}
