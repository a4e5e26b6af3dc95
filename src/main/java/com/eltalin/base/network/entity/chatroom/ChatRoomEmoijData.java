/*
 * Holds the content of a large emoji message as a text string plus an int game result, both stored
 * and returned as given.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

/**
 * 房间大表情实体
 */
public class ChatRoomEmoijData extends BaseBean {

    private String text;//消息内容

    private int gameResult;

    public int getGameResult() {
        return gameResult;
    }

    public String getText() {
        return text;
    }

    public void setGameResult(int gameResult) {
        this.gameResult = gameResult;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Prints text in quotes and gameResult as a bare number, for example
        // ChatRoomEmoijData{text='x', gameResult=0}.
        return "ChatRoomEmoijData{" +
                "text='" + text + '\'' +
                ", gameResult=" + gameResult +
                '}';
    }
}
