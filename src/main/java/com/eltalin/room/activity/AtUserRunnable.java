/*
 * Adds an @mention of the event's user to the game room's chat input. It strips the two bidi
 * override characters from the nickname, then reopens the input panel with the current text and
 * the mention.
 */
package com.eltalin.room.activity;

import android.text.TextUtils;

import com.eltalin.base.rxbus.chatroom.AltUserEvent;

public class AtUserRunnable implements Runnable {

    private final AltUserEvent event;
    private final GameRoomActivity activity;

    public AtUserRunnable(GameRoomActivity activity, AltUserEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        String inputEditText = GameRoomActivity.getInputEdit(activity).getText().toString();
        String userName = event.getNickName();
        if (userName.contains("\u202E")) {
            //阻断bidi，以避免userName中包含bidi时影响整个消息的显示格式
            userName = userName.replace("\u202E", "");
        }
        // The second override character is removed the same way as the first, so neither can reach
        // the message text.
        if (userName.contains("\u202D")) {
            userName = userName.replace("\u202D", "");
        }
        // With existing text, the mention is set off by tabs: text "hi" and name "u" give
        // "hi\t@u\t". Empty input gives just "@u\t".
        if (!TextUtils.isEmpty(inputEditText)) {
            activity.showInputPanel(inputEditText + "\t@" + userName + "\t");
        } else {
            activity.showInputPanel("@" + userName + "\t");
        }
    }
}
