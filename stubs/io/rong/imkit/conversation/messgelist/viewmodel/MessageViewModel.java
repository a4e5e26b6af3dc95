// Stand-in for RongCloud IM kit's chat-screen view model: written from the app's calls.
package io.rong.imkit.conversation.messgelist.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.audio2.AudioPlayerManager;
import io.rong.imkit.MessageItemLongClickAction;
import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.conversation.messgelist.provider.MessageClickType;
import io.rong.imkit.event.Event;
import io.rong.imkit.event.uievent.PageEvent;
import io.rong.imkit.event.uievent.ScrollToEndEvent;
import io.rong.imkit.event.uievent.ShowLongClickDialogEvent;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.refresh.constant.RefreshState;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;

/**
 * Keeps the messages of the bound conversation, oldest first, and follows the client: a message
 * sent or received there is appended (the new-message count grows while the list is not at its
 * end), a changed one redrawn, a deleted one dropped.
 */
public class MessageViewModel extends AndroidViewModel {
    public static final int PAGE_SIZE = 20;
    /** Intent extra of forwardMessage: the target ids (String array) to forward the selected messages to. */
    public static final String EXTRA_FORWARD_TARGET_IDS = "forward_target_ids";
    /** Intent extra of forwardMessage: the target conversation type's name. */
    public static final String EXTRA_FORWARD_TYPE = "forward_conversation_type";

    private final MutableLiveData<List<UiMessage>> uiMessageLiveData = new MutableLiveData<>();
    private final MutableLiveData<PageEvent> pageEventLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> newMessageUnreadLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> historyMessageUnreadLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> newMentionMessageUnreadLiveData = new MutableLiveData<>();
    private final List<UiMessage> uiMessages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Conversation.ConversationType curConversationType;
    private String curTargetId;
    private boolean atBottom = true;
    private boolean foreground;
    private int newMessageCount;

    private final RongIMClient.StoreListener storeListener = new RongIMClient.StoreListener() {
        @Override
        public void onMessageChanged(Message message) {
            if (isCurrent(message.getConversationType(), message.getTargetId())) {
                handler.post(() -> onStoredMessage(message));
            }
        }

        @Override
        public void onConversationChanged(Conversation.ConversationType type, String targetId) {
            if (isCurrent(type, targetId)) {
                handler.post(MessageViewModel.this::dropDeleted);
            }
        }
    };

    /** The voice row whose file plays (its message id is the player's key) shows playing until the sound ends. */
    private final AudioPlayerManager.PlayListener playListener = new AudioPlayerManager.PlayListener() {
        @Override
        public void startPlay(String key, int duration) {
            markPlaying(key, true);
        }

        @Override
        public void countDown(String key, int duration, int time) {
        }

        @Override
        public void stopPlay(String key, int duration) {
            markPlaying(key, false);
        }
    };

    /** The rows redraw when the app gives the kit a user's info (their name and portrait). */
    private final RongUserInfoManager.UserDataObserver userDataObserver = info -> handler.post(this::publish);

    public MessageViewModel(@NonNull Application application) {
        super(application);
    }

    private boolean isCurrent(Conversation.ConversationType type, String targetId) {
        return curConversationType != null && curConversationType == type
                && curTargetId != null && curTargetId.equals(targetId);
    }

    public void bindConversation(ConversationIdentifier identifier, Bundle bundle) {
        RongIMClient.getInstance().removeStoreListener(storeListener);
        curConversationType = identifier.getType();
        curTargetId = identifier.getTargetId();
        uiMessages.clear();
        newMessageCount = 0;
        List<Message> page = RongIMClient.getInstance().getHistoryMessages(curConversationType, curTargetId, -1, PAGE_SIZE);
        for (Message message : page) {
            uiMessages.add(0, new UiMessage(message));
        }
        RongIMClient.getInstance().addStoreListener(storeListener);
        RongUserInfoManager.getInstance().addUserDataObserver(userDataObserver);
        AudioPlayerManager.getInstance().addListener(playListener);
        RongIMClient.getInstance().clearMessagesUnreadStatus(curConversationType, curTargetId, null);
        publish();
        pageEventLiveData.setValue(new ScrollToEndEvent());
    }

    private void publish() {
        uiMessageLiveData.setValue(new ArrayList<>(uiMessages));
    }

    private int indexOf(int messageId) {
        for (int i = 0; i < uiMessages.size(); i++) {
            if (uiMessages.get(i).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    private void markPlaying(String key, boolean playing) {
        for (UiMessage uiMessage : uiMessages) {
            if (String.valueOf(uiMessage.getMessageId()).equals(key)) {
                uiMessage.setPlaying(playing);
                publish();
            }
        }
    }

    private void onStoredMessage(Message message) {
        int index = indexOf(message.getMessageId());
        if (index >= 0) {
            uiMessages.get(index).setMessage(message);
            publish();
            return;
        }
        uiMessages.add(new UiMessage(message));
        publish();
        if (message.getMessageDirection() == Message.MessageDirection.SEND || atBottom) {
            pageEventLiveData.setValue(new ScrollToEndEvent());
        } else {
            newMessageCount++;
            newMessageUnreadLiveData.setValue(newMessageCount);
        }
        if (foreground && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(curConversationType, curTargetId, null);
        }
    }

    private void dropDeleted() {
        if (curConversationType == null) {
            return;
        }
        if (RongIMClient.getInstance().getConversation(curConversationType, curTargetId) == null && !uiMessages.isEmpty()
                && RongIMClient.getInstance().getHistoryMessages(curConversationType, curTargetId, -1, 1).isEmpty()) {
            uiMessages.clear();
            publish();
            return;
        }
        List<Message> stored = RongIMClient.getInstance().getHistoryMessages(curConversationType, curTargetId, -1, Integer.MAX_VALUE);
        List<Integer> ids = new ArrayList<>();
        for (Message message : stored) {
            ids.add(message.getMessageId());
        }
        boolean changed = false;
        for (int i = uiMessages.size() - 1; i >= 0; i--) {
            if (!ids.contains(uiMessages.get(i).getMessageId())) {
                uiMessages.remove(i);
                changed = true;
            }
        }
        if (changed) {
            publish();
        }
    }

    public MutableLiveData<List<UiMessage>> getUiMessageLiveData() {
        return uiMessageLiveData;
    }

    public MutableLiveData<PageEvent> getPageEventLiveData() {
        return pageEventLiveData;
    }

    public MutableLiveData<Integer> getNewMessageUnreadLiveData() {
        return newMessageUnreadLiveData;
    }

    public MutableLiveData<Integer> getHistoryMessageUnreadLiveData() {
        return historyMessageUnreadLiveData;
    }

    public MutableLiveData<Integer> getNewMentionMessageUnreadLiveData() {
        return newMentionMessageUnreadLiveData;
    }

    public Conversation.ConversationType getCurConversationType() {
        return curConversationType;
    }

    public String getCurTargetId() {
        return curTargetId;
    }

    public List<UiMessage> getUiMessages() {
        return uiMessages;
    }

    /** Notes whether the list shows its end; reaching it clears the new-message count. */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy, int headerCount, int footerCount) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        atBottom = last < 0 || last >= count - 1 - footerCount;
        if (atBottom && newMessageCount > 0) {
            newMessageCount = 0;
            newMessageUnreadLiveData.setValue(0);
        }
    }

    /** A tap on a voice row plays its file (a second tap stops it) and stores it listened; a tap on a failed message's warning sends it again. */
    public void onViewClick(int clickType, UiMessage data) {
        if (clickType == MessageClickType.AUDIO_CLICK && data != null && data.getContent() instanceof HQVoiceMessage
                && ((HQVoiceMessage) data.getContent()).getLocalPath() != null) {
            AudioPlayerManager.getInstance().play(getApplication(), String.valueOf(data.getMessageId()),
                    ((HQVoiceMessage) data.getContent()).getLocalPath().getPath());
            data.getReceivedStatus().setListened();
            RongIMClient.getInstance().setMessageReceivedStatus(data.getMessageId(), data.getReceivedStatus(), null);
        }
        if (clickType == MessageClickType.WARNING_CLICK && data != null
                && data.getMessage().getSentStatus() == Message.SentStatus.FAILED) {
            Message failed = data.getMessage();
            RongIMClient.getInstance().deleteMessages(new int[]{failed.getMessageId()}, null);
            Message again = Message.obtain(failed.getTargetId(), failed.getConversationType(), failed.getContent());
            again.setExtra(failed.getExtra());
            RongIMClient.getInstance().sendMessage(again, null, null, null);
        }
    }

    /** Opens the long-click menu of the entries that apply to the message. */
    public boolean onViewLongClick(int clickType, UiMessage data) {
        if (data == null) {
            return false;
        }
        List<MessageItemLongClickAction> actions = MessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions(data);
        pageEventLiveData.setValue(new ShowLongClickDialogEvent(new MessageItemLongClickBean(actions, data)));
        return true;
    }

    /** Pull-down: the page of messages older than the oldest shown. */
    public void onRefresh() {
        if (curConversationType != null) {
            int oldest = uiMessages.isEmpty() ? -1 : uiMessages.get(0).getMessageId();
            List<Message> page = oldest == -1 ? Collections.<Message>emptyList()
                    : RongIMClient.getInstance().getHistoryMessages(curConversationType, curTargetId, oldest, PAGE_SIZE);
            for (Message message : page) {
                uiMessages.add(0, new UiMessage(message));
            }
            if (!page.isEmpty()) {
                publish();
            }
        }
        pageEventLiveData.setValue(new Event.RefreshEvent(RefreshState.RefreshFinish));
    }

    /** Push-up: every newer message is already shown as it arrives. */
    public void onLoadMore() {
        pageEventLiveData.setValue(new Event.RefreshEvent(RefreshState.LoadFinish));
    }

    public void newMessageBarClick() {
        newMessageCount = 0;
        newMessageUnreadLiveData.setValue(0);
        pageEventLiveData.setValue(new ScrollToEndEvent());
    }

    /**
     * Only zeroes the count; the kit's view model also loads back to the first unread message and
     * scrolls the list to it.
     */
    public void unreadBarClick() {
        historyMessageUnreadLiveData.setValue(0);
    }

    /**
     * Only zeroes the count; the kit's view model also scrolls to the message that mentions the
     * user.
     */
    public void newMentionMessageBarClick() {
        newMentionMessageUnreadLiveData.setValue(0);
    }

    /** Sends copies of the selected messages to the targets named in the result intent. */
    public void forwardMessage(Intent data) {
        if (data == null) {
            return;
        }
        String[] targetIds = data.getStringArrayExtra(EXTRA_FORWARD_TARGET_IDS);
        String typeName = data.getStringExtra(EXTRA_FORWARD_TYPE);
        if (targetIds == null) {
            return;
        }
        Conversation.ConversationType type = typeName == null ? Conversation.ConversationType.PRIVATE
                : Conversation.ConversationType.valueOf(typeName.toUpperCase(java.util.Locale.US));
        for (UiMessage uiMessage : new ArrayList<>(uiMessages)) {
            if (!uiMessage.isSelected()) {
                continue;
            }
            for (String targetId : targetIds) {
                Message copy = Message.obtain(targetId, type, uiMessage.getContent());
                RongIMClient.getInstance().sendMessage(copy, null, null, null);
            }
            uiMessage.setSelected(false);
        }
        publish();
    }

    /**
     * Always false here, so the screen handles Back itself; the kit's view model leaves
     * multi-select mode and returns true while that mode is on.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
        foreground = true;
        if (curConversationType != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(curConversationType, curTargetId, null);
        }
    }

    public void onPause() {
        foreground = false;
    }

    public void onStop() {
        foreground = false;
    }

    public void onDestroy() {
        RongIMClient.getInstance().removeStoreListener(storeListener);
        RongUserInfoManager.getInstance().removeUserDataObserver(userDataObserver);
        for (UiMessage uiMessage : uiMessages) {
            if (String.valueOf(uiMessage.getMessageId()).equals(AudioPlayerManager.getInstance().currentKey)) {
                AudioPlayerManager.getInstance().stop();
            }
        }
        AudioPlayerManager.getInstance().removeListener(playListener);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCleared() {
        RongIMClient.getInstance().removeStoreListener(storeListener);
        RongUserInfoManager.getInstance().removeUserDataObserver(userDataObserver);
        AudioPlayerManager.getInstance().removeListener(playListener);
        super.onCleared();
    }
}
