/*
 * Holds a count, a vip object, a message, a list of avatar strings and a list of MineUserList
 * entries, with plain accessors for all of them except the list of entries.
 */
package com.eltalin.base.network.entity.mine;

import com.eltalin.base.network.entity.VipEntity;

import java.util.ArrayList;
import java.util.List;

public class VisitorEntry {

    private int num;
    private VipEntity vip;
    private List<MineUserList> list;

    private List<String> avatarList;
    private String message;

    public List<String> getAvatarList() {
        return avatarList;
    }

    /**
     * Replaces a null list with an empty one and stores it, so callers may add to the result and
     * later calls return the same list; avatarList has no such guard and can return null.
     */
    public List<MineUserList> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public String getMessage() {
        return message;
    }

    public int getNum() {
        return num;
    }

    public VipEntity getVip() {
        return vip;
    }

    public void setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    public void setList(List<MineUserList> list) {
        this.list = list;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setVip(VipEntity vip) {
        this.vip = vip;
    }
}
