/*
 * Pairs one pkTime int with a list of Integer values. Nothing here checks that pkTime appears in
 * the list, and getPkTimeConfigList returns null when the list was never set.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;

public class ChatRoomPkTime {

    private int pkTime;
    /**
     * Elements are boxed Integers, so a null element throws NullPointerException when unboxed into
     * an int.
     */
    private List<Integer> pkTimeConfigList;

    public int getPkTime() {
        return pkTime;
    }

    public List<Integer> getPkTimeConfigList() {
        return pkTimeConfigList;
    }

    public void setPkTime(int pkTime) {
        this.pkTime = pkTime;
    }

    public void setPkTimeConfigList(List<Integer> pkTimeConfigList) {
        this.pkTimeConfigList = pkTimeConfigList;
    }
}
