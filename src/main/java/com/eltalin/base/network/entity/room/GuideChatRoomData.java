/*
 * Holds guide page texts and the list of GuideChatRoom entries to show, and never hands the list
 * out as null.
 */
package com.eltalin.base.network.entity.room;

import com.eltalin.base.network.entity.main.GuideChatRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：引导页房间
 */
public class GuideChatRoomData {

    private String tip;
    private String closeButtonText;
    private String clickTip;
    private List<GuideChatRoom> list;

    public String getTip() {
        return tip;
    }

    public String getCloseButtonText() {
        return closeButtonText;
    }

    public String getClickTip() {
        return clickTip;
    }

    public List<GuideChatRoom> getList() {
        // Creates the empty list once and stores it, so later calls and any items a caller adds
        // all share that list; after setList(null) the next call creates a new one.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setCloseButtonText(String closeButtonText) {
        this.closeButtonText = closeButtonText;
    }

    public void setClickTip(String clickTip) {
        this.clickTip = clickTip;
    }

    public void setList(List<GuideChatRoom> list) {
        this.list = list;
    }

}
