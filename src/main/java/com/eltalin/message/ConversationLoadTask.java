/*
 * Runs one delayed page query. It clears the view model's loading flag, starts from time 0 for a
 * fresh list or from lastSentTime for load-more, and passes a ConversationQueryCallback that keeps
 * this task for its loadMore flag.
 */
package com.eltalin.message;

import io.rong.imlib.RongIMClient;

public class ConversationLoadTask implements Runnable {

    public final ConversationListViewModel viewModel;
    public final boolean loadMore;

    public ConversationLoadTask(ConversationListViewModel viewModel, boolean loadMore) {
        this.viewModel = viewModel;
        this.loadMore = loadMore;
    }

    @Override
    public void run() {
        ConversationListViewModel.setLoading(viewModel, false);
        long lastTime = 0;
        if (loadMore) {
            lastTime = viewModel.lastSentTime;
        }
        RongIMClient.getInstance().getConversationListByPage(new ConversationQueryCallback(this), lastTime, viewModel.pageSize, viewModel.conversationTypes);
    }
}
