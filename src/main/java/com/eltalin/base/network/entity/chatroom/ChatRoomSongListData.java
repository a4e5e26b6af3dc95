/*
 * Keeps a song list as a raw JSON string and uses fastjson to parse it into SongInfo objects each
 * time getList() is called.
 */
package com.eltalin.base.network.entity.chatroom;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ChatRoomSongListData {

    private String list;

    public List<SongInfo> getList() {
        return JSON.parseArray(list, SongInfo.class);
    }

    public void setList(String list) {
        this.list = list;
    }
}
