/*
 * Merges one page of conversations into the view model. Matching entries are updated in place, new
 * ones are wrapped as SingleConversation and appended, and the list is then sorted and posted. The
 * page's last sent time can become the next load-more cursor. Finish events go to the main thread
 * only while refreshPending is set; errors post one without that check.
 */
package com.eltalin.message;

import app.util.TaskDispatcher;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.SingleConversation;
import io.rong.imkit.event.Event;
import io.rong.imkit.widget.refresh.constant.RefreshState;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationQueryCallback extends RongIMClient.ResultCallback<List<Conversation>> {
    public final ConversationLoadTask loadTask;

    public ConversationQueryCallback(ConversationLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onSuccess(List<Conversation> data) {
        boolean temp = loadTask.loadMore;
        TaskDispatcher.postNormal(() -> handleConversations(data, temp));
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        if (loadTask.loadMore) {
            loadTask.viewModel.refreshLiveData.postValue(new Event.RefreshEvent(RefreshState.LoadFinish));
        } else {
            loadTask.viewModel.refreshLiveData.postValue(new Event.RefreshEvent(RefreshState.RefreshFinish));
        }
    }

    private void handleConversations(List data, boolean mLoadMore) {
        if (data == null || data.isEmpty()) {
            TaskDispatcher.postMain(() -> notifyRefreshFinished(mLoadMore));
            return;
        }
        // The last element's sent time is taken as the page's oldest. Example: with cursor 5000, a
        // page ending at 4000 moves the cursor to 4000, while a refresh ending at 6000 leaves it
        // at 5000, so load-more continues from the oldest page loaded.
        long lastSentTime = ((Conversation) data.get(data.size() - 1)).getSentTime();
        if (loadTask.viewModel.lastSentTime == 0 || lastSentTime < loadTask.viewModel.lastSentTime) {
            loadTask.viewModel.lastSentTime = lastSentTime;
        }
        CopyOnWriteArrayList<Conversation> sourceArray = new CopyOnWriteArrayList<>(data);
        for (Conversation conversation : sourceArray) {
            // Lookup by conversation type and target id keeps one UI entry per conversation, so a
            // repeated page updates entries instead of duplicating them.
            BaseUiConversation model = loadTask.viewModel.findConversationFromList(conversation.getConversationType(), conversation.getTargetId(), false);
            if (model != null) {
                model.onConversationUpdate(conversation);
            } else {
                model = new SingleConversation(loadTask.viewModel.application.getApplicationContext(), conversation);
                loadTask.viewModel.conversationList.add(model);
            }
        }
        loadTask.viewModel.sort();
        loadTask.viewModel.conversationLiveData.postValue(loadTask.viewModel.conversationList);
        TaskDispatcher.postMain(() -> notifyLoadFinished(mLoadMore));
    }

    private void notifyLoadFinished(boolean mLoadMore) {
        // Clearing the flag limits each refresh request to one finish event. A load-more started
        // without isRefresh gets no event from this method.
        if (loadTask.viewModel.refreshPending) {
            loadTask.viewModel.refreshPending = false;
            if (mLoadMore) {
                loadTask.viewModel.refreshLiveData.postValue(new Event.RefreshEvent(RefreshState.LoadFinish));
            } else {
                loadTask.viewModel.refreshLiveData.postValue(new Event.RefreshEvent(RefreshState.RefreshFinish));
            }
        }
    }

    private void notifyRefreshFinished(boolean mLoadMore) {
        if (loadTask.viewModel.refreshPending) {
            loadTask.viewModel.refreshPending = false;
            if (mLoadMore) {
                loadTask.viewModel.refreshLiveData.postValue(new Event.RefreshEvent(RefreshState.LoadFinish));
            } else {
                loadTask.viewModel.refreshLiveData.postValue(new Event.RefreshEvent(RefreshState.RefreshFinish));
            }
        }
    }
}
