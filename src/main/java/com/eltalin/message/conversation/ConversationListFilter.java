/*
 * Rewrites the conversation list before display. It drops group chats and, without the chat-room
 * menu, conversations from other senders; it moves whitelisted targets to the front, folds expired
 * unpinned single conversations into one synthetic gathered entry, and pins an official-notice
 * entry at the top. When a conversation's latest message is a custom tip, a pooled FetchTask loads
 * older history and caches a summary of the first ordinary message in ConversationCache; gift or
 * auto-match messages are rendered by buildGiftMessage instead. The fetchAllowed flag, cleared for
 * two hours by startFetchCooldown, gates both the fetch and the cooldown itself, and is shared
 * between the filter pass and Rx callbacks.
 */
package com.eltalin.message.conversation;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.message.CompanyNoticeData;
import com.eltalin.message.ConversationCache;
import com.eltalin.message.MessageItem;
import com.eltalin.message.RongYunManager;
import com.eltalin.message.R;
import com.eltalin.message.custom.BroadcastMessageContent;
import com.eltalin.message.custom.CustomConversationProvider.HistoryMessageCallback;
import com.eltalin.message.custom.CustomTipMessageUtils;
import com.eltalin.message.custom.RXGiftMessageContent;

import app.chat2.ChatListHelper;
import app.chat2.ConversationListCache;
import app.chat2.MessageTypeChecker;
import app.config.AppGlobals;
import app.config.ConfigManager;
import app.config.MainMenuUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import app.util.DisplayUtils;
import app.util.LogUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import app.util4.IdChangeChecker;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.conversationlist.model.SingleConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConversationListFilter implements ConversationListInterceptor {
    /**
     * Three core threads, an unbounded maximum and a SynchronousQueue that holds nothing. Each
     * execute hands the task straight to an idle thread or starts a new one, and threads above the
     * core three exit after 3 seconds idle.
     */
    public final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(3, Integer.MAX_VALUE, 3L, TimeUnit.SECONDS, new SynchronousQueue<>());
    /**
     * Gates FetchTask submission and the start of a new cooldown. startFetchCooldown sets it false
     * on subscribe and on every tick, and back to true when its interval completes or errors.
     */
    public boolean fetchAllowed = true;
    /**
     * Counts every filterConversations call, including those that return early on empty input.
     */
    public int callCount = 0;
    /**
     * Counts conversations that pass the removal checks, accumulated across calls.
     */
    public int idxCheck = 0;

    /**
     * Mutates and returns the same list it is given; ConversationListManager ignores the return
     * value and relies on these in-place changes.
     */
    @Override
    public List<BaseUiConversation> filterConversations(List<BaseUiConversation> uiConversations) {
        callCount++;
        if (uiConversations == null || uiConversations.isEmpty()) {
            // Returns null for null or empty input, so nothing is added, not even the official
            // notice entry.
            return null;
        }
        // Drops cancelled tasks from the pool's queue; a SynchronousQueue keeps no waiting tasks.
        executor.purge();
        BaseUiConversation uiConversation;
        BaseUiConversation tmpUiConversation;
        int index = 0;
        // needLoadCount and majorCount record how many kept conversations preceded the new and the
        // existing unreplied entries, so each entry can be reinserted at that relative position;
        // keptCount is the running count of conversations left in the list.
        int needLoadCount = 0;
        int majorCount = 0;
        int keptCount = 0;
        BaseUiConversation unreplyUiConversation = null;
        BaseUiConversation officialNoticeUiConversation = null;
        GatheredConversation unreplyConversation = null;
        List<BaseUiConversation> list = new ArrayList<>();
        // Iterates a copy because the loop removes from and inserts into uiConversations, which a
        // fail-fast iterator over the original would not allow.
        List<BaseUiConversation> allCopy = new ArrayList<>(uiConversations);
        for (Iterator<BaseUiConversation> iter = allCopy.iterator(); iter.hasNext(); ) {
            uiConversation = iter.next();
            String senderUserId = uiConversation.mCore.getSenderUserId();
            if (uiConversation.mCore.getConversationType() == Conversation.ConversationType.GROUP) {//去除群聊
                uiConversations.remove(uiConversation);
            } else if (!MainMenuUtils.hasChatRoomMenu() && uiConversation.mCore.getSenderUserId().equals("2")) {
                uiConversations.remove(uiConversation);
            } else if (!MainMenuUtils.hasChatRoomMenu() && !uiConversation.mCore.getSenderUserId().equals(UserCache.getAccid())) {
                uiConversations.remove(uiConversation);
            } else {
                // For sender id 20, the preview is reset to the raw text of the latest
                // TextMessage, dropping any styling the UI conversation had built.
                if (TextUtils.equals(senderUserId, "20")) {
                    if (uiConversation.mCore.getLatestMessage() instanceof TextMessage) {
                        try {
                            String content = ((TextMessage) uiConversation.mCore.getLatestMessage()).getContent();
                            SpannableString spannableString2 = new SpannableString(content);
                            uiConversation.mConversationContent = spannableString2;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Conversation target = uiConversation.mCore;
                idxCheck++;
                // A background fetch runs only when fetching is allowed, the cached summary for
                // this target is missing or does not match the latest message id, and the latest
                // message is a custom tip. The history callback stores that same latest message id
                // with the summary.
                if (fetchAllowed && !ConversationCache.isSessionValid(target.getTargetId(), target.getLatestMessageId())
                        && CustomTipMessageUtils.isCustomTipMessage(target.getLatestMessage())) {
                    try {
                        // Execution failures are caught so that one rejected task does not abort
                        // the filter pass.
                        executor.execute(new FetchTask(this, target, uiConversation));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // Starting the cooldown sets fetchAllowed to false synchronously. Within this
                // pass, only the first conversation to reach this point can submit a fetch, and
                // later passes skip both steps until the interval ends.
                if (fetchAllowed && uiConversations.size() != 0) {
                    startFetchCooldown();
                }
                String targetId = target.getTargetId();
                // Whitelisted targets are pulled to the front, except the fixed ids excluded here
                // and gathered entries.
                boolean isInWhiteList = ChatListHelper.getInstance().isInWhiteList(targetId) && !"11".equals(targetId)
                        && !"1001".equals(targetId) && !"1000".equals(targetId)
                        && !(uiConversation instanceof GatheredConversation);
                // index grows by one per whitelisted conversation, so these end up at positions 0,
                // 1, 2 and on in their original order; for example, the second one found is
                // reinserted at position 1.
                if (isInWhiteList) {
                    uiConversations.remove(uiConversation);
                    if (index > uiConversations.size()) {
                        uiConversations.add(0, uiConversation);
                    } else {
                        insertConversation(uiConversations, index, uiConversation, false);
                    }
                    index++;
                }
                // Sender id 11 is held aside as the official notice and reinserted later, so it is
                // not counted in keptCount.
                if (senderUserId.equals("11")) {
                    uiConversations.remove(uiConversation);
                    officialNoticeUiConversation = uiConversation;
                } else {
                    // An existing gathered entry with the unreplied title is removed and
                    // remembered, together with the number of kept conversations before it. The
                    // continue skips keptCount so the entry does not count itself.
                    if ((uiConversation instanceof GatheredConversation)
                            && ((GatheredConversation) uiConversation).mCore.getConversationTitle().equals(ConversationListManager.appContext.getString(R.string.rc_conversation_unreply_title))) {
                        uiConversations.remove(uiConversation);
                        tmpUiConversation = uiConversation;
                        unreplyUiConversation = tmpUiConversation;
                        majorCount = keptCount;
                        continue;
                    } else if ((uiConversation instanceof SingleConversation) && !uiConversation.mCore.isTop()) {
                        BaseUiConversation singleUiConversation = uiConversation;
                        if (!ConversationListCache.getInstance().containsId(ChatListHelper.getPeerId(singleUiConversation.mCore))) {
                            if (ConversationCache.isExpired(singleUiConversation.mCore) && !MessageTypeChecker.isSpecialId(singleUiConversation.mCore.getSenderUserId())) {
                                // 超过15天的会话直接移除
                                if ((System.currentTimeMillis() - uiConversation.mCore.getSentTime()) - 1296000000L > 0) {
                                    uiConversations.remove(uiConversation);
                                    RongYunManager.getInstance().loadConversation(uiConversation.mCore.getTargetId(), uiConversation.mCore.getConversationType());
                                } else {
                                    if (unreplyConversation == null) {
                                        // The first folded conversation creates the gathered entry
                                        // with its own unread count and fixes the insert position
                                        // at the current keptCount.
                                        unreplyConversation = new GatheredConversation(ConversationListManager.appContext, createUnrepliedConversation(uiConversation, uiConversation.mCore.getUnreadMessageCount()));
                                        needLoadCount = keptCount;
                                    } else {
                                        // Later folds rebuild the core from the gathered entry
                                        // itself. Time and latest message therefore stay those of
                                        // the first folded conversation while unread counts add
                                        // up; for example, 2 then 3 gives 5.
                                        unreplyConversation.onConversationUpdate(createUnrepliedConversation(unreplyConversation, unreplyConversation.mCore.getUnreadMessageCount() + uiConversation.mCore.getUnreadMessageCount()));
                                    }
                                    // Folded conversations are collected here and handed to
                                    // ConversationCache after the loop.
                                    list.add(uiConversation);
                                    uiConversations.remove(uiConversation);
                                }
                                continue;
                            }
                        }
                    }
                    keptCount++;
                }
            }
        }
        // A fresh entry is inserted when the input had no unreplied entry or its unread count
        // differs from the cache total. Otherwise the existing entry, or a newly built one
        // replacing it, is reinserted.
        if (unreplyUiConversation == null || unreplyUiConversation.mCore.getUnreadMessageCount() != ConversationCache.getUnreadCount()) {
            if (unreplyConversation != null) {
                ConversationCache.setConversations(list);
                unreplyConversation.mCore.setUnreadMessageCount(ConversationCache.getUnreadCount());
                // A position at or past the end appends. Otherwise the entry goes after the kept
                // conversations that preceded the first folded one.
                if (needLoadCount >= uiConversations.size()) {
                    uiConversations.add(unreplyConversation);
                } else {
                    insertConversation(uiConversations, needLoadCount, unreplyConversation, true);
                }
            } else {
                // Nothing was folded, so the cached folded conversations are cleared; an existing
                // entry with a differing count stays removed.
                ConversationCache.clearConversations();
            }
        } else {
            // A newly built entry replaces the existing one and takes its insert position from the
            // first folded conversation.
            if (unreplyConversation != null) {
                ConversationCache.setConversations(list);
                BaseUiConversation baseUiConversation = unreplyConversation;
                majorCount = needLoadCount;
                unreplyUiConversation = baseUiConversation;
            }
            // unreplyUiConversation is non-null here, because this branch runs only when an
            // existing entry matched the cached count.
            unreplyUiConversation.mCore.setUnreadMessageCount(ConversationCache.getUnreadCount());
            if (majorCount >= uiConversations.size()) {
                uiConversations.add(unreplyUiConversation);
            } else {
                insertConversation(uiConversations, majorCount, unreplyUiConversation, true);
            }
        }
        if (officialNoticeUiConversation == null) {
            // With no notice conversation in the input, a private placeholder with target and
            // sender id 11 and a fixed text preview is built, so a notice entry exists after every
            // non-empty pass.
            Conversation newConversation = Conversation.obtain(Conversation.ConversationType.PRIVATE, "11", "官方公告");
            newConversation.setSenderUserId("11");
            newConversation.setTargetId("11");
            newConversation.setLatestMessage(TextMessage.obtain("官方公告通知消息"));
            newConversation.setObjectName("RX:ServerNoticeMsg");
            officialNoticeUiConversation = new SingleConversation(ConversationListManager.appContext, newConversation);
        } else if (officialNoticeUiConversation.mCore.getLatestMessage() instanceof BroadcastMessageContent) {
            try {
                // The notice title comes from the broadcast's JSON extra, and the latest message
                // is replaced by a TextMessage carrying that title. A parse or null failure is
                // caught and logged, leaving the entry unchanged or only partly updated.
                CompanyNoticeData companyNoticeData = JSON.parseObject(officialNoticeUiConversation.mCore.getLatestMessage().getExtra(), CompanyNoticeData.class);
                TextMessage instance = TextMessage.obtain(companyNoticeData.getTitle());
                officialNoticeUiConversation.mCore.setLatestMessage(instance);
                officialNoticeUiConversation.onConversationUpdate(officialNoticeUiConversation.mCore);
                if (!TextUtils.isEmpty(companyNoticeData.getTitle())) {
                    SpannableString spannable3 = new SpannableString(companyNoticeData.getTitle());
                    officialNoticeUiConversation.mConversationContent = spannable3;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (officialNoticeUiConversation.mCore.getLatestMessage() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) officialNoticeUiConversation.mCore.getLatestMessage();
            if (!TextUtils.isEmpty(textMessage.getContent())) {
                SpannableString spannable4 = new SpannableString(textMessage.getContent());
                officialNoticeUiConversation.mConversationContent = spannable4;
            }
        }

        // Pinned in every case, but added back only with the chat-room menu; otherwise the notice
        // removed earlier stays out of the list.
        officialNoticeUiConversation.mCore.setTop(true);//官方公告号设置置顶
        if (MainMenuUtils.hasChatRoomMenu()) {
            uiConversations.add(0, officialNoticeUiConversation);
        }

        return uiConversations;
    }

    /**
     * Runnable handed to the executor. It holds the filter, the conversation and its UI entry so
     * the history callback can cache a summary for that target.
     */
    private static class FetchTask implements Runnable {
        private final ConversationListFilter filter;
        private final Conversation conversation;
        private final BaseUiConversation item;

        FetchTask(ConversationListFilter filter, Conversation conversation, BaseUiConversation item) {
            this.filter = filter;
            this.conversation = conversation;
            this.item = item;
        }

        @Override
        public void run() {
            // Requests up to 10 messages before the latest one, which is the custom tip that
            // triggered the fetch.
            RongIMClient.getInstance().getHistoryMessages(this.conversation.getConversationType(), this.conversation.getTargetId(), this.conversation.getLatestMessageId(), 10, new HistoryCallback(this));
        }

        private static class HistoryCallback extends RongIMClient.ResultCallback<List<Message>> {
            private final FetchTask fetchTask;

            HistoryCallback(FetchTask fetchTask) {
                this.fetchTask = fetchTask;
            }

            /**
             * Caches a summary of the first message that is not a custom tip and then stops; if
             * every fetched message is a tip, nothing is stored.
             */
            @Override
            public void onSuccess(List<Message> messages) {
                try {
                    for (int idx = 0; idx < messages.size(); idx++) {
                        Message message = messages.get(idx);
                        // 跳过自定义提示消息，取第一条普通消息
                        if (!CustomTipMessageUtils.isCustomTipMessage(message.getContent())) {
                            // Gift and auto-match messages are cached by handleGiftConversation;
                            // only other messages get a summary from buildSummary.
                            if (!handleGiftConversation(this.fetchTask.filter, this.fetchTask.item, message)) {
                                Spannable content = CustomTipMessageUtils.buildSummary(AppGlobals.app, message.getContent());
                                MessageItem info = new MessageItem();
                                // The item's unread-count slot holds the latest message id, the
                                // same id the filter passes to isSessionValid.
                                info.setUnreadCount(this.fetchTask.item.mCore.getLatestMessageId());
                                info.setContent(content);
                                ConversationCache.putSession(this.fetchTask.item.mCore.getTargetId(), info);
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A null list or a failure while building the summary is caught and logged,
                    // and no cache entry is written.
                    e.printStackTrace();

                }
            }

            /**
             * Errors are ignored, so no entry is cached for this target.
             */
            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }
    }

    /**
     * Fetches one message with oldest id -1 and passes it to the callback only if its id equals
     * the conversation's latest message id. On a mismatch or an error, the callback is never
     * called.
     */
    public void fetchLatestMessage(final BaseUiConversation conversation, final HistoryMessageCallback callback) {
        RongIMClient.getInstance().getHistoryMessages(conversation.mCore.getConversationType(),
                conversation.mCore.getTargetId(),
                -1, 1, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        for (int idx = 0; idx < messages.size(); idx++) {
                            Message msg = messages.get(idx);
                            if (conversation.mCore.getLatestMessageId() == msg.getMessageId()) {
                                callback.onSuccess(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * Builds the core of the synthetic unreplied entry: target and sender id 0 and a literal
     * title. Time, latest message and conversation type are copied from the given conversation,
     * and the caller supplies the unread count.
     */
    public final Conversation createUnrepliedConversation(BaseUiConversation uiConversation, int unreadCount) {
        Conversation unreplyConversation = Conversation.obtain(uiConversation.mCore.getConversationType(), "0", "未回复消息");
        unreplyConversation.setSentTime(uiConversation.mCore.getSentTime());
        unreplyConversation.setLatestMessage(uiConversation.mCore.getLatestMessage());
        unreplyConversation.setReceivedTime(uiConversation.mCore.getReceivedTime());
        unreplyConversation.setTargetId("0");
        unreplyConversation.setSenderUserId("0");
        unreplyConversation.setUnreadMessageCount(unreadCount);
        return unreplyConversation;
    }

    /**
     * Static forwarder used from the anonymous callback in handleGiftMessage.
     */
    public static MessageItem createGiftMessage(ConversationListFilter filter, Message message) {
        return filter.buildGiftMessage(message);
    }

    /**
     * Returns null for a null message or on any exception. A sent greeting gets a plain label with
     * no spans; a received one gets a gift icon and a color that depends on expiry.
     */
    public final MessageItem buildGiftMessage(Message msg) {
        if (msg == null) {
            return null;
        }
        MessageItem messageItem = null;
        try {
            messageItem = new MessageItem();
            SpannableStringBuilder result = new SpannableStringBuilder();
            SpannableString spanable = new SpannableString("[回复消息得红包[打招呼小红包]]");
            LogUtils.logWithObject("session_list_message", msg.toString());
            if (msg.getMessageDirection() == Message.MessageDirection.SEND) {
                //我打了招呼
                spanable = new SpannableString("[打招呼礼物]");
            } else {
                //别人向我打了招呼
                String isReceive = msg.getExtra();

                Drawable giftDrawable = ConversationListManager.appContext.getResources().getDrawable(R.drawable.icon_say_hello_gift);
                giftDrawable.setBounds(0, 0, DisplayUtils.dipToPx(18f), DisplayUtils.dipToPx(18f));
                ImageSpan giftImageSpan = new ImageSpan(giftDrawable);


                // The icon covers offsets 8 to 16 of the 17-character default text, replacing its
                // inner bracketed part; the color spans below cover the whole 0 to 17 range.
                spanable.setSpan(giftImageSpan, 8, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Selected marks a received gift that is still valid; it is cleared below once the
                // gift has expired.
                messageItem.setSelected(true);
                long giftVaildTime = ConfigManager.getInstance().getSystemConfig().getBackConfigParameters().getGiftExpireTime();
                if (TextUtils.equals(isReceive, "1") && giftVaildTime > 0) {
                    long isVaild = System.currentTimeMillis() - msg.getReceivedTime();
                    // giftExpireTime is in minutes: 30 gives 1,800,000 ms, so a gift received 40
                    // minutes ago is expired and shown in the secondary color, while one received
                    // 10 minutes ago keeps the draft color. Expiry applies only when extra equals
                    // 1 and the configured time is positive.
                    if ((isVaild > 0) && (isVaild) > (60 * giftVaildTime * 1000)) {
                        if (IdChangeChecker.isValidAndDifferent(0, 17)) {
                            spanable.setSpan(new ForegroundColorSpan(ConversationListManager.appContext.getResources().getColor(R.color.rc_text_color_secondary)),
                                    0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        //已失效
                        messageItem.setSelected(false);
                    } else {
                        if (IdChangeChecker.isValidAndDifferent(0, 17)) {
                            spanable.setSpan(new ForegroundColorSpan(ConversationListManager.appContext.getResources().getColor(R.color.rc_draft_color)),
                                    0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else {
                    if (IdChangeChecker.isValidAndDifferent(0, 17)) {
                        spanable.setSpan(new ForegroundColorSpan(ConversationListManager.appContext.getResources().getColor(R.color.rc_draft_color)),
                                0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            }
            result.append(spanable);
            messageItem.setContent(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return messageItem;
    }

    /**
     * True only for gift content whose extra map is non-empty and contains the isGreetGift key;
     * the key's value is not checked.
     */
    public final boolean isGreetGiftContent(MessageContent messageContent) {
        if (messageContent instanceof RXGiftMessageContent) {
            RXGiftMessageContent content = (RXGiftMessageContent) messageContent;
            Map<String, Object> extraContent = content.getMyExtra();
            if (extraContent != null && extraContent.size() > 0) {
                return extraContent.containsKey("isGreetGift");
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * True only for a TextMessage whose JSON extra holds isAutoMatch as the string true; a null
     * parse result gives false.
     */
    public final boolean isAutoMatchContent(MessageContent messageContent) {
        if (messageContent instanceof TextMessage) {
            TextMessage content = (TextMessage) messageContent;
            JSONObject result = JSON.parseObject(content.getExtra());
            String isAutoMatch = null;
            if (result != null) {
                isAutoMatch = result.getString("isAutoMatch");
            }
            if (!TextUtils.isEmpty(isAutoMatch) && "true".equals(isAutoMatch)) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Inserts at insertPos. If that position is out of range, gathered entries are appended and
     * others go to the front, matching each kind's fallback in filterConversations.
     */
    public final void insertConversation(List<BaseUiConversation> filteredUiConversations, int insertPos, BaseUiConversation target, boolean forGathered) {
        try {
            filteredUiConversations.add(insertPos, target);
        } catch (IndexOutOfBoundsException e) {
            if (forGathered) {
                filteredUiConversations.add(target);
            } else {
                filteredUiConversations.add(0, target);
            }
        }
    }

    /**
     * Static forwarder so the nested static callback can reach the instance method.
     */
    public static boolean handleGiftConversation(ConversationListFilter filter, BaseUiConversation baseUiConversation, Message message) {
        return filter.handleGiftMessage(baseUiConversation, message);
    }

    /**
     * Returns true whenever the content is a greeting gift or auto-match, even when the cache
     * write happens later. With no message given, the conversation's latest message is tested and
     * then fetched asynchronously; with a message, that message is tested and cached at once.
     */
    public final boolean handleGiftMessage(BaseUiConversation baseUiConversation, Message message) {
        boolean consumed = false;
        MessageContent messageContent = baseUiConversation.mCore.getLatestMessage();
        if (message != null) {
            messageContent = message.getContent();
        }
        if (isGreetGiftContent(messageContent) || isAutoMatchContent(messageContent)) {
            consumed = true;
            if (message == null) {
                fetchLatestMessage(baseUiConversation, new HistoryMessageCallback() {
                    @Override
                    public void onSuccess(Message message) {
                        MessageItem msg = createGiftMessage(ConversationListFilter.this, message);
                        if (msg != null) {
                            // Stores the latest message id with the item, as the history callback
                            // does.
                            msg.setUnreadCount(baseUiConversation.mCore.getLatestMessageId());
                        }
                        ConversationCache.putSession(baseUiConversation.mCore.getTargetId(), msg);
                    }
                });

            } else {
                MessageItem msg = buildGiftMessage(message);
                if (msg != null) {
                    msg.setUnreadCount(baseUiConversation.mCore.getLatestMessageId());
                }
                ConversationCache.putSession(baseUiConversation.mCore.getTargetId(), msg);
            }
        }
        return consumed;
    }

    /**
     * Runs 7201 ticks one second apart starting at 0, completing about 7200 seconds (two hours)
     * after subscribing. doOnSubscribe and each tick keep fetchAllowed false; completion or an
     * error sets it back to true.
     */
    @SuppressLint("CheckResult")
    public void startFetchCooldown() {
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(7201L)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable data) {
                        setFetchAllowed(ConversationListFilter.this, false);
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long data) {
                        setFetchAllowed(ConversationListFilter.this, false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable data) {
                        setFetchAllowed(ConversationListFilter.this, true);
                    }
                }, new Action() {

                    @Override
                    public void run() {

                        setFetchAllowed(ConversationListFilter.this, true);
                    }
                });
    }

    /**
     * Static setter used from the Rx callbacks in startFetchCooldown.
     */
    public static void setFetchAllowed(ConversationListFilter filter, boolean allowed) {
        filter.fetchAllowed = allowed;
    }
}
