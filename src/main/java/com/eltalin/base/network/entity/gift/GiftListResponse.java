/*
 * Holds one tab of gifts: id, name, a marker flag, the gift list, a combo duration, prompt image
 * and link, and toast text. getList creates an empty list on first use so callers can iterate
 * without a null check. Every other accessor only stores or returns its field.
 */
package com.eltalin.base.network.entity.gift;

import java.util.ArrayList;
import java.util.List;

public class GiftListResponse {

    private boolean nowMarker;
    private String name;
    private int id;
    //礼物列表
    private List<Gift> list;
    //礼物连击时长
    private int comboTime;

    private String promptImgUrl;

    private String promptUrl;

    private String toastMsg;



    public boolean isNowMarker() {
        return nowMarker;
    }

    public void setNowMarker(boolean nowMarker) {
        this.nowMarker = nowMarker;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Gift> getList() {
        // The new list is stored, so later calls and any additions share one instance. After
        // setList(null), the next call creates a fresh empty list.
        if(list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<Gift> list) {
        this.list = list;
    }

    /**
     * A tab-level value. Each Gift in the list has its own comboTime field, set independently of
     * this one.
     */
    public int getComboTime() {
        return comboTime;
    }

    public void setComboTime(int comboTime) {
        this.comboTime = comboTime;
    }


    public String getPromptImgUrl() {
        return promptImgUrl;
    }

    public void setPromptImgUrl(String promptImgUrl) {
        this.promptImgUrl = promptImgUrl;
    }

    public String getPromptUrl() {
        return promptUrl;
    }

    public void setPromptUrl(String promptUrl) {
        this.promptUrl = promptUrl;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }
}
