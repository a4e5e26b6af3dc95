/*
 * Returns the contributor rankings of both sides of a PK as two separate lists, blue and red, each
 * null until its setter is called.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.util.List;

public class ChatRoomInnerPkRankResponse extends BaseBean {

    private List<ChatRoomInnerPkRankContributor> blueInfoList;

    public List<ChatRoomInnerPkRankContributor> getBlueInfoList() {
        return blueInfoList;
    }

    public List<ChatRoomInnerPkRankContributor> getRedInfoList() {
        return redInfoList;
    }

    /**
     * Declared after the getters; getRedInfoList returns this list itself, not a copy.
     */
    private List<ChatRoomInnerPkRankContributor> redInfoList;

    public void setBlueInfoList(List<ChatRoomInnerPkRankContributor> blueInfoList) {
        this.blueInfoList = blueInfoList;
    }

    public void setRedInfoList(List<ChatRoomInnerPkRankContributor> redInfoList) {
        this.redInfoList = redInfoList;
    }
}
