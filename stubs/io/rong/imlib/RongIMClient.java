// Stand-in for RongCloud IM's client: in-memory IM written from the app's calls. No server is
// reached: conversations and messages live in this process; an incoming message enters through
// receiveMessage(...), which a test or the app's own bridge may call.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import upload.UploadManager;

/**
 * The IM client. Callbacks run on the caller's thread before the call returns (a sent picture's or voice's
 * once its upload is done, on the main thread).
 * <p>
 * Connection: {@link #connect(String, ConnectCallback)} takes the token handed out by the app's
 * backend; this stand-in reads the user id as the token's text before its first '@' (the whole
 * token when it has none).
 */
public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        PARAMETER_ERROR(1001, "parameter error"),
        RC_CONN_TOKEN_INCORRECT(1002, "token incorrect"),
        CONNECTION_NOT_READY(1003, "not connected"),
        RC_MSG_NOT_FOUND(1004, "message not found"),
        NOT_IN_CHATROOM(1005, "not in chat room"),
        KICKED_FROM_CHATROOM(1006, "kicked from chat room"),
        RC_MSG_SEND_CANCELED(1007, "send canceled");

        public final int code;
        public final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode errorCode : values()) {
                if (errorCode.code == code) {
                    return errorCode;
                }
            }
            return UNKNOWN;
        }
    }

    public enum ConnectionStatus {
        CONNECTED, CONNECTING, UNCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, SIGN_OUT
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public void onDatabaseOpened(int code) {
        }
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        /** @param left how many more messages follow in this batch */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);
    }

    public interface DestructCountDownTimerListener {
        void onTick(long millisUntilFinished, String messageUId);

        void onStop(String messageUId);
    }

    /** Told of every change of the store (a message sent, received, changed or deleted). */
    public interface StoreListener {
        void onMessageChanged(Message message);

        void onConversationChanged(Conversation.ConversationType type, String targetId);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private Context context;
    private String appKey;
    private String currentUserId;
    private ConnectionStatus status = ConnectionStatus.UNCONNECTED;
    private int nextMessageId = 1;
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> history = new HashMap<>();
    private final List<String> joinedChatRooms = new ArrayList<>();
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<StoreListener> storeListeners = new CopyOnWriteArrayList<>();

    {
        // the SDK's own message bodies are known without the app registering them
        for (Class<? extends MessageContent> type : Arrays.<Class<? extends MessageContent>>asList(TextMessage.class,
                ImageMessage.class, GIFMessage.class, HQVoiceMessage.class, SightMessage.class)) {
            messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
        }
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Only the context and the key are kept, and the key is never checked; with the SDK, a token
     * connects only under the app key it was issued for.
     */
    public static void init(Context context, String appKey) {
        INSTANCE.context = context == null ? null : context.getApplicationContext();
        INSTANCE.appKey = appKey;
    }

    public static void init(Context context) {
        init(context, null);
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    // ---- connection ----

    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
        return INSTANCE;
    }

    /**
     * timeLimit is ignored here; the SDK stops trying to connect once that many seconds have
     * passed.
     */
    public static RongIMClient connect(String token, int timeLimit, ConnectCallback callback) {
        return connect(token, callback);
    }

    private void doConnect(String token, ConnectCallback callback) {
        // Any token that is not blank connects here, while the SDK's server answers a token it
        // does not recognise with an incorrect-token error.
        if (token == null || token.trim().isEmpty()) {
            setStatus(ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onError(ErrorCode.RC_CONN_TOKEN_INCORRECT);
            }
            return;
        }
        String userId = token.trim();
        int at = userId.indexOf('@');
        if (at > 0) {
            userId = userId.substring(0, at);
        }
        synchronized (this) {
            currentUserId = userId;
        }
        if (callback != null) {
            callback.onDatabaseOpened(0);
        }
        setStatus(ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    public void disconnect() {
        setStatus(ConnectionStatus.UNCONNECTED);
    }

    public void logout() {
        synchronized (this) {
            currentUserId = null;
        }
        setStatus(ConnectionStatus.SIGN_OUT);
    }

    private void setStatus(ConnectionStatus newStatus) {
        status = newStatus;
        for (ConnectionStatusListener listener : statusListeners) {
            listener.onChanged(newStatus);
        }
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.statusListeners.clear();
        if (listener != null) {
            INSTANCE.statusListeners.add(listener);
        }
    }

    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeConnectionStatusListener(ConnectionStatusListener listener) {
        statusListeners.remove(listener);
    }

    // ---- message types and listeners ----

    /**
     * Keeps a content class under the wire name of its {@link MessageTag}; the SDK's own bodies keep
     * theirs (the app registers its RxVoiceMessageContent under the voice's RC:HQVCMsg, and draws HQVoiceMessage).
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type == null ? null : type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException("no @MessageTag on " + type);
        }
        synchronized (INSTANCE) {
            INSTANCE.messageTypes.putIfAbsent(tag.value(), type);
        }
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        if (types != null) {
            for (Class<? extends MessageContent> type : types) {
                registerMessageType(type);
            }
        }
    }

    public synchronized Class<? extends MessageContent> getMessageType(String objectName) {
        return messageTypes.get(objectName);
    }

    /**
     * Rebuilds a message body from its wire name and encoded bytes through the registered class's
     * (byte[]) constructor; null when the name was never registered.
     */
    public MessageContent decodeContent(String objectName, byte[] data) {
        Class<? extends MessageContent> type = getMessageType(objectName);
        if (type == null) {
            return null;
        }
        try {
            Constructor<? extends MessageContent> constructor = type.getConstructor(byte[].class);
            return constructor.newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListeners.clear();
        if (listener != null) {
            INSTANCE.receiveListeners.add(listener);
        }
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (listener != null && !INSTANCE.receiveListeners.contains(listener)) {
            INSTANCE.receiveListeners.add(listener);
        }
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListeners.remove(listener);
    }

    public void addStoreListener(StoreListener listener) {
        if (listener != null && !storeListeners.contains(listener)) {
            storeListeners.add(listener);
        }
    }

    public void removeStoreListener(StoreListener listener) {
        storeListeners.remove(listener);
    }

    // ---- receive path ----

    /**
     * Delivers an incoming message as if the server had pushed it: it is stored as received (its
     * conversation's unread count grows when its tag counts it), then handed to every registered
     * receive listener. Returns the stored message.
     */
    public Message receiveMessage(Message message, int left) {
        if (message == null) {
            return null;
        }
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        if (message.getReceivedTime() == 0) {
            message.setReceivedTime(System.currentTimeMillis());
        }
        if (message.getSentTime() == 0) {
            message.setSentTime(message.getReceivedTime());
        }
        if (message.getUId() == null) {
            message.setUId(UUID.randomUUID().toString());
        }
        message.setSentStatus(Message.SentStatus.RECEIVED);
        downloadVoice(message);
        store(message, true);
        for (OnReceiveMessageListener listener : receiveListeners) {
            listener.onReceived(message, left);
        }
        return message;
    }

    /**
     * A received voice's file is fetched from its address into a local file, as the IM's media download
     * does, so it plays on this device (the sender's local path names no file here).
     */
    private void downloadVoice(Message message) {
        Uri remote = message.getContent() instanceof HQVoiceMessage ? ((HQVoiceMessage) message.getContent()).getMediaUrl() : null;
        if (remote == null) {
            return;
        }
        File file = new File(context.getCacheDir(), remote.getLastPathSegment());
        try (InputStream in = new URL(remote.toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            ((HQVoiceMessage) message.getContent()).setLocalPath(Uri.fromFile(file));
        } catch (IOException ignored) {
        }
    }

    public Message receiveMessage(Message message) {
        return receiveMessage(message, 0);
    }

    /** Builds a received message from a sender and a body and delivers it. */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        return receiveMessage(message, 0);
    }

    /** Delivers a message whose body comes as a registered wire name and its encoded bytes. */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId, String objectName, byte[] data) {
        MessageContent content = decodeContent(objectName, data);
        if (content == null) {
            return null;
        }
        return receiveMessage(type, targetId, senderUserId, content);
    }

    // ---- sending ----

    public Message sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData go unused here and in the other send methods; in the SDK they
        // make up the push notification that an offline receiver sees.
        if (message == null || message.getContent() == null || message.getTargetId() == null || message.getConversationType() == null) {
            if (callback != null) {
                callback.onError(message, ErrorCode.PARAMETER_ERROR);
            }
            return message;
        }
        prepareOutgoing(message);
        if (callback != null) {
            callback.onAttached(message);
        }
        if (!canSend(message)) {
            failOutgoing(message);
            if (callback != null) {
                callback.onError(message, errorFor(message));
            }
            return message;
        }
        completeOutgoing(message);
        if (callback != null) {
            callback.onSuccess(message);
        }
        return message;
    }

    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        return sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public Message sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        if (message == null || message.getContent() == null || message.getTargetId() == null || message.getConversationType() == null) {
            if (callback != null) {
                callback.onError(message, ErrorCode.PARAMETER_ERROR);
            }
            return message;
        }
        prepareOutgoing(message);
        if (callback != null) {
            callback.onAttached(message);
        }
        if (!canSend(message)) {
            failOutgoing(message);
            if (callback != null) {
                callback.onError(message, errorFor(message));
            }
            return message;
        }
        // onProgress is called only once, with 100, after the upload; the SDK reports progress
        // while the file goes up.
        uploadMedia(message, () -> {
            if (callback != null) {
                callback.onProgress(message, 100);
            }
            completeOutgoing(message);
            if (callback != null) {
                callback.onSuccess(message);
            }
        }, () -> {
            failOutgoing(message);
            if (callback != null) {
                callback.onError(message, ErrorCode.UNKNOWN);
            }
        });
        return message;
    }

    /** Sends as sendMediaMessage does, telling the image callback. */
    public Message sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData, SendImageMessageCallback callback) {
        return sendMediaMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback == null ? null : new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message) {
                callback.onAttached(message);
            }

            @Override
            public void onSuccess(Message message) {
                callback.onSuccess(message);
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
                callback.onError(message, errorCode);
            }

            @Override
            public void onProgress(Message message, int progress) {
                callback.onProgress(message, progress);
            }

            // Nothing in this stub cancels a send, so this is never called.
            @Override
            public void onCanceled(Message message) {
            }
        });
    }

    /**
     * A picture or a voice from a local file is put to the file storage (stubs/upload) before it counts as sent,
     * as the IM's media upload does: the message then carries the http address other devices load it
     * (and a picture's thumbnail) from. The storage's answer comes later, on the main thread; other messages go on at once.
     */
    private void uploadMedia(Message message, Runnable sent, Runnable failed) {
        // Only pictures and voices are uploaded; a GIF or sight message counts as sent at once
        // with its local path, whereas the SDK uploads every media body before sending.
        Uri local = message.getContent() instanceof ImageMessage || message.getContent() instanceof HQVoiceMessage
                ? ((MediaMessageContent) message.getContent()).getLocalPath() : null;
        if (local == null || !"file".equals(local.getScheme())) {
            sent.run();
            return;
        }
        UploadManager.getInstance().upload("im", local.getPath(), new UploadManager.UploadCallback() {
            @Override
            public void uploadSuccess(String url) {
                ((MediaMessageContent) message.getContent()).setMediaUrl(Uri.parse(url));
                // The thumbnail address is the full picture's address here; the SDK sends a
                // smaller thumbnail made from the picture.
                if (message.getContent() instanceof ImageMessage) {
                    ((ImageMessage) message.getContent()).setThumUri(Uri.parse(url));
                }
                sent.run();
            }

            @Override
            public void uploadFail() {
                failed.run();
            }
        });
    }

    private synchronized boolean canSend(Message message) {
        if (status != ConnectionStatus.CONNECTED) {
            return false;
        }
        return message.getConversationType() != Conversation.ConversationType.CHATROOM
                || joinedChatRooms.contains(message.getTargetId());
    }

    private synchronized ErrorCode errorFor(Message message) {
        if (status != ConnectionStatus.CONNECTED) {
            return ErrorCode.CONNECTION_NOT_READY;
        }
        return ErrorCode.NOT_IN_CHATROOM;
    }

    private void prepareOutgoing(Message message) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(getCurrentUserId());
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        store(message, false);
    }

    private void failOutgoing(Message message) {
        message.setSentStatus(Message.SentStatus.FAILED);
        notifyMessageChanged(message);
    }

    private void completeOutgoing(Message message) {
        message.setUId(UUID.randomUUID().toString());
        message.setSentStatus(Message.SentStatus.SENT);
        synchronized (this) {
            Conversation conversation = conversations.get(key(message.getConversationType(), message.getTargetId()));
            if (conversation != null && conversation.getLatestMessageId() == message.getMessageId()) {
                conversation.setSentStatus(Message.SentStatus.SENT);
                conversation.setLatestMessageUId(message.getUId());
            }
        }
        notifyMessageChanged(message);
    }

    /**
     * The body is empty, so no typing status is sent; the SDK delivers it to the other side.
     */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        // Typing status goes to the other side only; nothing is stored.
    }

    // ---- store ----

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? Conversation.ConversationType.NONE : type).getValue() + "|" + targetId;
    }

    private static boolean persisted(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISPERSISTED) != 0;
    }

    private static boolean counted(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
    }

    private void store(Message message, boolean incoming) {
        Conversation.ConversationType type = message.getConversationType();
        String targetId = message.getTargetId();
        synchronized (this) {
            message.setMessageId(nextMessageId++);
            String k = key(type, targetId);
            if (persisted(message.getContent())) {
                List<Message> list = history.get(k);
                if (list == null) {
                    list = new ArrayList<>();
                    history.put(k, list);
                }
                list.add(message);
            }
            if (type != Conversation.ConversationType.CHATROOM && persisted(message.getContent())) {
                Conversation conversation = conversations.get(k);
                if (conversation == null) {
                    conversation = Conversation.obtain(type, targetId, null);
                    conversations.put(k, conversation);
                }
                conversation.setLatestMessage(message.getContent());
                conversation.setLatestMessageId(message.getMessageId());
                conversation.setLatestMessageUId(message.getUId());
                conversation.setObjectName(message.getObjectName());
                conversation.setSentTime(message.getSentTime());
                conversation.setReceivedTime(message.getReceivedTime());
                conversation.setSenderUserId(message.getSenderUserId());
                conversation.setSentStatus(message.getSentStatus());
                conversation.setReceivedStatus(message.getReceivedStatus());
                if (incoming && counted(message.getContent())) {
                    conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
                }
            }
        }
        notifyMessageChanged(message);
    }

    /** Tells the store listeners (the open lists) that a message changed. */
    public void refreshMessage(Message message) {
        if (message != null) {
            notifyMessageChanged(message);
        }
    }

    private void notifyMessageChanged(Message message) {
        for (StoreListener listener : storeListeners) {
            listener.onMessageChanged(message);
        }
        notifyConversationChanged(message.getConversationType(), message.getTargetId());
    }

    private void notifyConversationChanged(Conversation.ConversationType type, String targetId) {
        for (StoreListener listener : storeListeners) {
            listener.onConversationChanged(type, targetId);
        }
    }

    private synchronized Message findMessage(int messageId) {
        for (List<Message> list : history.values()) {
            for (Message message : list) {
                if (message.getMessageId() == messageId) {
                    return message;
                }
            }
        }
        return null;
    }

    private synchronized Message findMessageByUid(String uid) {
        if (uid == null) {
            return null;
        }
        for (List<Message> list : history.values()) {
            for (Message message : list) {
                if (uid.equals(message.getUId())) {
                    return message;
                }
            }
        }
        return null;
    }

    /** Newest first: up to count messages older than oldestMessageId (-1 or 0: the newest). */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Message> list = history.get(key(type, targetId));
        List<Message> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
            Message message = list.get(i);
            if (oldestMessageId <= 0 || message.getMessageId() < oldestMessageId) {
                result.add(message);
            }
        }
        return result;
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        List<Message> result = getHistoryMessages(type, targetId, oldestMessageId, count);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void getMessage(int messageId, ResultCallback<Message> callback) {
        Message message = findMessage(messageId);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    public void getMessageByUid(String uid, ResultCallback<Message> callback) {
        Message message = findMessageByUid(uid);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        Message message = findMessage(messageId);
        // an unchanged extra tells no one (rows that set it while being drawn would redraw forever)
        if (message != null && !java.util.Objects.equals(extra, message.getExtra())) {
            message.setExtra(extra);
            notifyMessageChanged(message);
        }
        if (callback != null) {
            callback.onSuccess(message != null);
        }
    }

    public void setMessageSentStatus(Message message, ResultCallback<Boolean> callback) {
        Message stored = message == null ? null : findMessage(message.getMessageId());
        if (stored != null) {
            stored.setSentStatus(message.getSentStatus());
            notifyMessageChanged(stored);
        }
        if (callback != null) {
            callback.onSuccess(stored != null);
        }
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        Message stored = findMessage(messageId);
        if (stored != null) {
            stored.setReceivedStatus(receivedStatus);
            notifyMessageChanged(stored);
        }
        if (callback != null) {
            callback.onSuccess(stored != null);
        }
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        List<Message> removed = new ArrayList<>();
        synchronized (this) {
            for (List<Message> list : history.values()) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    for (int id : messageIds) {
                        if (list.get(i).getMessageId() == id) {
                            removed.add(list.remove(i));
                            break;
                        }
                    }
                }
            }
        }
        for (Message message : removed) {
            notifyConversationChanged(message.getConversationType(), message.getTargetId());
        }
        if (callback != null) {
            callback.onSuccess(!removed.isEmpty());
        }
    }

    /** Deletes every message of the conversation; the conversation entry stays, emptied. */
    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean had;
        synchronized (this) {
            List<Message> list = history.remove(key(type, targetId));
            had = list != null && !list.isEmpty();
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation != null) {
                conversation.setLatestMessage(null);
                conversation.setLatestMessageId(0);
                conversation.setUnreadMessageCount(0);
            }
        }
        notifyConversationChanged(type, targetId);
        if (callback != null) {
            callback.onSuccess(had);
        }
    }

    /** There is no server copy in this stand-in, so this clears the local history up to the time. */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        cleanHistoryMessages(type, targetId, recordTime);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        cleanHistoryMessages(type, targetId, recordTime);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime) {
        synchronized (this) {
            List<Message> list = history.get(key(type, targetId));
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (recordTime <= 0 || list.get(i).getSentTime() <= recordTime) {
                        list.remove(i);
                    }
                }
            }
        }
        notifyConversationChanged(type, targetId);
    }

    // ---- conversations ----

    /** Conversations of the given types (all types when none given), top ones first, then newest first. */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = types == null ? Collections.<Conversation.ConversationType>emptyList() : Arrays.asList(types);
        List<Conversation> result = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                result.add(conversation);
            }
        }
        Collections.sort(result, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(b.getSentTime(), a.getSentTime());
        });
        return result;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> result = getConversationList(types);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /** One page, newest first: conversations sent before timeStamp (0: from the newest). */
    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count, Conversation.ConversationType... types) {
        List<Conversation> all = getConversationList(types);
        Collections.sort(all, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        List<Conversation> page = new ArrayList<>();
        for (Conversation conversation : all) {
            if (page.size() >= count) {
                break;
            }
            if (timeStamp <= 0 || conversation.getSentTime() < timeStamp) {
                page.add(conversation);
            }
        }
        if (callback != null) {
            callback.onSuccess(page);
        }
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(key(type, targetId));
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation = getConversation(type, targetId);
        if (callback != null) {
            callback.onSuccess(conversation);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
        }
        notifyConversationChanged(type, targetId);
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    private synchronized Conversation obtainConversation(Conversation.ConversationType type, String targetId) {
        String k = key(type, targetId);
        Conversation conversation = conversations.get(k);
        if (conversation == null) {
            conversation = Conversation.obtain(type, targetId, null);
            conversation.setSentTime(System.currentTimeMillis());
            conversations.put(k, conversation);
        }
        return conversation;
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate, ResultCallback<Boolean> callback) {
        Conversation conversation = needCreate ? obtainConversation(type, targetId) : getConversation(type, targetId);
        if (conversation != null) {
            conversation.setTop(isTop);
            notifyConversationChanged(type, targetId);
        }
        if (callback != null) {
            callback.onSuccess(conversation != null);
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        setConversationToTop(type, targetId, isTop, true, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus notificationStatus, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        obtainConversation(type, targetId).setNotificationStatus(notificationStatus);
        notifyConversationChanged(type, targetId);
        if (callback != null) {
            callback.onSuccess(notificationStatus);
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation conversation = getConversation(type, targetId);
        if (callback != null) {
            callback.onSuccess(conversation == null ? Conversation.ConversationNotificationStatus.NOTIFY : conversation.getNotificationStatus());
        }
    }

    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int total = 0;
        for (Conversation conversation : getConversationList(types)) {
            total += conversation.getUnreadMessageCount();
        }
        return total;
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int total = getUnreadCount(types);
        if (callback != null) {
            callback.onSuccess(total);
        }
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        Conversation conversation = getConversation(type, targetId);
        if (callback != null) {
            callback.onSuccess(conversation == null ? 0 : conversation.getUnreadMessageCount());
        }
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        getUnreadCount(callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean had;
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            had = conversation != null;
            if (conversation != null) {
                conversation.setUnreadMessageCount(0);
                conversation.setMentionedCount(0);
            }
            List<Message> list = history.get(key(type, targetId));
            if (list != null) {
                for (Message message : list) {
                    if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                        message.getReceivedStatus().setRead();
                    }
                }
            }
        }
        notifyConversationChanged(type, targetId);
        if (callback != null) {
            callback.onSuccess(had);
        }
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content, ResultCallback<Boolean> callback) {
        Conversation conversation = (content == null || content.isEmpty()) ? getConversation(type, targetId) : obtainConversation(type, targetId);
        if (conversation != null) {
            conversation.setDraft(content);
            notifyConversationChanged(type, targetId);
        }
        if (callback != null) {
            callback.onSuccess(conversation != null);
        }
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        Conversation conversation = getConversation(type, targetId);
        if (callback != null) {
            callback.onSuccess(conversation == null ? null : conversation.getDraft());
        }
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        saveTextMessageDraft(type, targetId, null, callback);
    }

    // ---- chat rooms ----

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        // defMessageCount is ignored, and no earlier room messages arrive on joining; the SDK
        // pulls that many recent messages of the room when it joins.
        if (chatRoomId == null || chatRoomId.isEmpty()) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        if (status != ConnectionStatus.CONNECTED) {
            if (callback != null) {
                callback.onError(ErrorCode.CONNECTION_NOT_READY);
            }
            return;
        }
        synchronized (this) {
            if (!joinedChatRooms.contains(chatRoomId)) {
                joinedChatRooms.add(chatRoomId);
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        boolean was;
        synchronized (this) {
            was = joinedChatRooms.remove(chatRoomId);
            history.remove(key(Conversation.ConversationType.CHATROOM, chatRoomId));
        }
        if (callback != null) {
            if (was) {
                callback.onSuccess();
            } else {
                callback.onError(ErrorCode.NOT_IN_CHATROOM);
            }
        }
    }

    /** Removes the current user from a joined chat room, as the server does on a kick. */
    public void kickFromChatRoom(String chatRoomId) {
        synchronized (this) {
            joinedChatRooms.remove(chatRoomId);
        }
    }

    public synchronized boolean isInChatRoom(String chatRoomId) {
        return joinedChatRooms.contains(chatRoomId);
    }

    // ---- settings ----

    /** Longest video that may be sent, in seconds. */
    public int getVideoLimitTime() {
        return 120;
    }

    /** Drops every conversation, message and joined room (used between tests or on sign-out). */
    public void clearAll() {
        synchronized (this) {
            conversations.clear();
            history.clear();
            joinedChatRooms.clear();
        }
    }
}
