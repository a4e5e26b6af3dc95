/*
 * Receives the emoji list for the game room and controls whether the emoji toggle is shown. The
 * result is read from the response's data field.
 */
package com.eltalin.room.activity;

import android.view.View;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.network.response.EmojiHttpResponse;

import java.util.List;

public class EmojiListSubscriber extends AresSubscriber<EmojiHttpResponse<List<EmojiResponse>>> {

    private final GameRoomActivity activity;

    public EmojiListSubscriber(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EmojiHttpResponse<List<EmojiResponse>> listEmojiHttpResponse) {
        List<EmojiResponse> resultEntity = listEmojiHttpResponse.data;
        // Null or empty data hides the toggle. Otherwise the list is first given to the turntable
        // dialog, then the toggle is made visible.
        if (resultEntity == null || resultEntity.size() == 0) {
            GameRoomActivity.getEmojiToggle(activity).setVisibility(View.GONE);
        } else {
            GameRoomActivity.getTurnTableDialog(activity).setList(resultEntity);
            GameRoomActivity.getEmojiToggle(activity).setVisibility(View.VISIBLE);
        }
    }
}
