/*
 * Handles the emoji-list response for a live room. A non-empty list fills the activity's emoji
 * search adapter and shows chatRecycler; a null or empty list hides chatRecycler.
 */
package com.eltalin.room.activity;

import android.view.View;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.network.response.EmojiHttpResponse;

import java.util.List;

public class LiveEmojiListSubscriber extends AresSubscriber<EmojiHttpResponse<List<EmojiResponse>>> {

    public final LiveChatRoomActivity activity;

    public LiveEmojiListSubscriber(LiveChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EmojiHttpResponse<List<EmojiResponse>> resp) {
        List<EmojiResponse> data = resp.data;
        // Null and empty are handled alike; the adapter is not cleared, so an earlier list stays
        // in it but is hidden.
        if (data == null || data.size() == 0) {
            activity.chatRecycler.setVisibility(View.GONE);
            return;
        }
        activity.emojiSearchAdapter.setList(data);
        activity.chatRecycler.setVisibility(View.VISIBLE);
    }
}
