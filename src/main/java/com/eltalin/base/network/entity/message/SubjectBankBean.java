/*
 * Holds a named entry with an int sort key, an empty-state message and image, and two string
 * lists, highlight and info. The class does no sorting or filtering itself: sort is only stored,
 * and each list is returned as the same reference that was set, possibly null.
 */
package com.eltalin.base.network.entity.message;

import java.util.List;

public class SubjectBankBean{
    private String name;
    private int sort;
    private String emptyMsg;
    private String emptyImg;
    private List<String> highlight;
    private List<String> info;

    public String getEmptyImg() {
        return emptyImg;
    }

    public String getEmptyMsg() {
        return emptyMsg;
    }

    public List<String> getHighlight() {
        return highlight;
    }

    public List<String> getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public void setEmptyImg(String emptyImg) {
        this.emptyImg = emptyImg;
    }

    public void setEmptyMsg(String emptyMsg) {
        this.emptyMsg = emptyMsg;
    }

    public void setHighlight(List<String> highlight) {
        this.highlight = highlight;
    }

    public void setInfo(List<String> info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
