/*
 * Throttles conversation-list loads. While a load is scheduled, each call answers at once with a
 * finish event; otherwise it schedules a ConversationLoadTask on the main looper after 500 ms. The
 * task clears isLoading and queries, and ConversationQueryCallback merges the page and advances
 * lastSentTime.
 */
package com.eltalin.message;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.event.Event;
import io.rong.imkit.widget.refresh.constant.RefreshState;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 会话列表数据处理VM
 */
public class ConversationListViewModel extends BaseConversationViewModel {

    public final String TAG = ConversationListViewModel.class.getSimpleName();

    /**
     * Set by refresh requests and cleared by ConversationQueryCallback when it posts the matching
     * finish event.
     */
    public boolean refreshPending;
    public boolean isLoading;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Paging cursor holding the oldest sent time seen so far; it is 0 before the first page.
     */
    public long lastSentTime;

    public ConversationListViewModel(Application application) {
        super(application);
    }

    public static void setLoading(ConversationListViewModel viewModel, boolean loading) {
        viewModel.isLoading = loading;
    }

    @Override
    public synchronized void getConversationList(boolean isLoadMore, boolean isRefresh) {
        if (isRefresh) {
            refreshPending = true;
        }
        // A busy call still posts a finish event so the refresh UI stops, but refreshPending stays
        // set for the running load.
        if (isLoading) {
            if (isLoadMore) {
                refreshLiveData.postValue(new Event.RefreshEvent(RefreshState.LoadFinish));
            } else {
                refreshLiveData.postValue(new Event.RefreshEvent(RefreshState.RefreshFinish));
            }
            return;
        }
        isLoading = true;
        handler.postDelayed(new ConversationLoadTask(this, isLoadMore), 500L);
    }

    public CopyOnWriteArrayList<BaseUiConversation> getConversations() {
        return conversationList;
    }
}
