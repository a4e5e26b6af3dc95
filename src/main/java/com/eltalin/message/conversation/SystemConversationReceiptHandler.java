/*
 * Rewrites the conversation list before it is shown. It drops group conversations and a few
 * specific sender and target ids, fills in user info for conversations that have a numeric target
 * but no sender, and replaces the latest message of dynamic-notice and assistant conversations
 * with a plain text preview. The loop walks a copy of the list while removing items from the
 * original, and the original, now changed, is what gets returned. User info that is not yet cached
 * is requested asynchronously; when it arrives the cache is refreshed and an event is posted, and
 * the list reflects it only on a later pass.
 */
package com.eltalin.message.conversation;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.VipEntity;
import com.eltalin.base.network.entity.user.BasicUserInfoResponse;
import com.eltalin.base.rxbus.main.RongYunMessgaeChangeEvent;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.custom.DynamicNoticeMessageContent;
import com.eltalin.message.custom.RXAssistantMessageContent;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat2.MessageTypeChecker;

public class SystemConversationReceiptHandler implements ConversationListInterceptor {

    @Override
    public List<BaseUiConversation> filterConversations(List<BaseUiConversation> list) {
        // A null list is passed straight through.
        if (list == null) {
            return null;
        }
        // Iterates over a copy, because removing from the list being iterated would throw
        // ConcurrentModificationException.
        List<BaseUiConversation> filteredList = new ArrayList<>(list);
        for (BaseUiConversation baseUiConversation : filteredList) {
            Conversation conversation = baseUiConversation.mCore;
            // Group conversations and those whose sender id is "20" are removed outright.
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                list.remove(baseUiConversation);
                continue;
            } else if ("20".equals(conversation.getSenderUserId())) {
                list.remove(baseUiConversation);
                continue;
            }
            String senderId = conversation.getSenderUserId();
            try {
                // With no sender id, the target id is parsed as an int. Only targets above 1001
                // are handled here, and target "4806" is removed. A non-numeric target throws, the
                // catch below skips it, and the conversation stays unchanged.
                if (TextUtils.isEmpty(senderId)) {
                    if (!TextUtils.isEmpty(conversation.getTargetId()) && Integer.parseInt(conversation.getTargetId()) > Integer.parseInt("1001")) {
                        if (conversation.getTargetId().equals("4806")) {
                            list.remove(baseUiConversation);
                            continue;
                        }
                        // When the user is cached, a content-less MessageContent that carries only
                        // this user info becomes the latest message, and the UI item is updated
                        // from it.
                        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                        if (userInfo != null) {
                            MessageContent messageContent = new MessageContent() {
                                @Override
                                public byte[] encode() {
                                    return new byte[0];
                                }

                                @Override
                                public void writeToParcel(Parcel dest, int flags) {

                                }

                                @Override
                                public int describeContents() {
                                    return 0;
                                }
                            };
                            messageContent.setUserInfo(userInfo);
                            conversation.setLatestMessage(messageContent);
                            baseUiConversation.onConversationUpdate(conversation);
                            continue;
                        } else {
                            // Skips this conversation; the ones after it are still processed in
                            // this pass.
                            if (MessageTypeChecker.isSpecialId(conversation.getTargetId())) {
                                continue;
                            }
                            // Not cached: fetches basic info, builds a UserInfo with the name (""
                            // when null) and a portrait resized to 150, adds the VIP data as JSON
                            // extra when it has an icon, refreshes the RongIM cache and posts a
                            // change event. The item itself is left unchanged in this pass.
                            BizLayer.getInstance().getAccountModule().getBasicUserInfoRequest(conversation.getTargetId(), new AresSubscriber<BasicUserInfoResponse>() {
                                @Override
                                public void onSuccess(BasicUserInfoResponse response) {
                                    UserInfo userInfo = new UserInfo(conversation.getTargetId(),
                                            response.getUserName() == null ? "" : response.getUserName(), Uri.parse(ImageLoadUtil.buildResizedUrl(response.getPortraitUrl(), 150)));

                                    VipEntity vip = response.getVip();
                                    if (vip != null && !TextUtils.isEmpty(vip.getVipIcon())) {
                                        userInfo.setExtra(JSON.toJSONString(vip));
                                    }

                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                    RxBus.getDefault().post(new RongYunMessgaeChangeEvent());
                                }
                            });

                            // Moves on to the next conversation once the request is started.
                            continue;
                        }
                    }
                    // Conversations with no sender id end here: an empty target or one at or below
                    // 1001 is kept unchanged.
                    continue;
                } else {
                    // For numeric sender ids of 1002 and above, only "4806" is removed. A
                    // non-numeric sender id throws and is skipped by the catch.
                    if (Integer.parseInt(senderId) >= Integer.parseInt("1002")) {
                        if (senderId.equals("4806")) {
                            list.remove(baseUiConversation);
                            continue;
                        }
                    }
                }
            } catch (Exception ex) {
                continue;
            }

            // For sender "12", the latest message is treated as a DynamicNoticeMessageContent.
            // Types 1, 2 and 3 become like, comment and mention texts prefixed with the nickname;
            // any other type yields an empty preview. A failed cast is swallowed.
            if (senderId.equals("12")) {
                try {
                    DynamicNoticeMessageContent messageContent = (DynamicNoticeMessageContent) conversation.getLatestMessage();
                    if (messageContent != null) {
                        String nick = messageContent.getNickName();
                        if (!TextUtils.isEmpty(nick) && messageContent.getType() != null) {
                            String content = "";
                            switch (messageContent.getType()) {
                                case 1:
                                    content = nick + "赞了你的动态";
                                    break;
                                case 2:
                                    content = nick + "评论了你的动态";
                                    break;
                                case 3:
                                    content = nick + "@了你";
                                    break;
                            }
                            conversation.setLatestMessage(TextMessage.obtain(content));
                            baseUiConversation.onConversationUpdate(conversation);
                        }

                    }
                } catch (Exception ex) {

                }
            } else {
                // Assistant data holds a "message" field whose value is itself a JSON string. For
                // example, {"message":"{\"content\":\"hi\"}"} gives the preview "hi". Malformed
                // JSON leaves the latest message unchanged.
                if (conversation.getLatestMessage() instanceof RXAssistantMessageContent) {
                    RXAssistantMessageContent rongAssistantMessageContent = (RXAssistantMessageContent) conversation.getLatestMessage();

                    try {
                        JSONObject jsonObject = new JSONObject(rongAssistantMessageContent.getData());
                        JSONObject mssageJsonObject = new JSONObject(jsonObject.getString("message"));

                        conversation.setLatestMessage(TextMessage.obtain(mssageJsonObject.getString("content")));
                        baseUiConversation.onConversationUpdate(conversation);
                    } catch (JSONException ex) {
                    }
                }
            }
        }

        // Returns the same list instance that was passed in, after the removals and in-place
        // updates.
        return list;
    }
}
