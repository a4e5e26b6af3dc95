/*
 * Handles the emoji list response for the chat room fragment. A null or empty list hides the
 * fragment's gift panel; otherwise the list goes to the gift player before the panel is shown.
 */
package com.eltalin.room.fragment;

import android.view.View;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.network.response.EmojiHttpResponse;

import java.util.List;

class EmojiListSubscriber extends AresSubscriber<EmojiHttpResponse<List<EmojiResponse>>> {
    EmojiListSubscriber(ChatRoomBaseFragment2 fragment) {
        this.fragment = fragment;
    }
    private final ChatRoomBaseFragment2 fragment;
    @Override
    public void onSuccess(EmojiHttpResponse<List<EmojiResponse>> response) {
        List<EmojiResponse> list = response.data;
        // Null and zero-size data both take the hide path and return before setList, so the
        // player's list is not touched here.
        if (list == null || list.size() == 0) {
            fragment.giftPanel().setVisibility(View.GONE);
            return;
        }
        fragment.getGiftPlayer().setList(list);
        fragment.giftPanel().setVisibility(View.VISIBLE);
    }
}
