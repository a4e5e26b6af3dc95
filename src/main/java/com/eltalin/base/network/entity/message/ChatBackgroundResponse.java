/*
 * Wraps a list of chat backgrounds together with an int VIP flag.
 */
package com.eltalin.base.network.entity.message;

import java.util.ArrayList;

/**
 * 聊天背景数据实体
 *
 */

public class ChatBackgroundResponse {
    private int isVip;
    private ArrayList<ChatBackgroundData> list;

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public ArrayList<ChatBackgroundData> getList() {
        // Creates and stores an empty list on first read, so callers never get null and can add to
        // the result. toString reads the field directly and prints null until this runs or setList
        // is called.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(ArrayList<ChatBackgroundData> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ChatBackgroundResponse{" +
                "isVip=" + isVip +
                ", list=" + list +
                '}';
    }
}
