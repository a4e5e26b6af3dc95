/*
 * Replaces the adapter's whole data set in one step. The backing list is created as copy-on-write
 * on first use, then emptied, refilled and followed by a full notifyDataSetChanged.
 */
package com.eltalin.message;

import io.rong.imkit.conversationlist.ConversationListAdapter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageConversationAdapter extends ConversationListAdapter {

    @Override
    public void setDataCollection(List<BaseUiConversation> datas) {
        if (mDataList == null) {
            mDataList = new CopyOnWriteArrayList<>();
        }
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

}
