/*
 * Group-conversation helpers exposed through ARouter. One opens the RongIM conversation screen for
 * a group, routed to GConversationActivity. The other sets a group's notification status and
 * relays the result to an optional callback. No state is kept.
 */
package com.eltalin.message.serviceimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.callback.RequestCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.IService.message.IGroupMessageService;
import com.eltalin.message.activity.GConversationActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

@Route(path = "/message/groupMessageService")
public class GroupMessageServiceImpl implements IGroupMessageService {

    @Override
    public void sendGroupNotice(Activity activity, String familyId, String familyName, String roleId) {
        // Registration happens before startConversation on every call, so RongIM opens
        // GConversationActivity for this conversation.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, GConversationActivity.class);
        Bundle b = new Bundle();
        b.putString("title", familyName);
        // The familyId key carries roleId, while the group id itself goes to startConversation as
        // the target.
        b.putString("familyId", roleId);
        RongIM.getInstance().startConversation(activity, Conversation.ConversationType.GROUP, familyId, b);
    }

    @Override
    public void loadGroupHistory(String userId, boolean conversationStatus, final RequestCallback callback) {
        // true maps to NOTIFY and false to DO_NOT_DISTURB for the group whose id is passed as
        // userId. No history is loaded.
        Conversation.ConversationNotificationStatus status = conversationStatus ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, userId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode.code, errorCode.msg);
                }
            }

        });
    }


    @Override
    public void init(Context context) {

    }
}
