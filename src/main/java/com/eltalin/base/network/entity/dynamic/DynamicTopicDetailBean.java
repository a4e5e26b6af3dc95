/*
 * Carries one topic's header data (name, icon, description and a count) together with its list of
 * DynamicListEntity items, stored as public fields with plain getters and setters that do no
 * checks.
 */
package com.eltalin.base.network.entity.dynamic;

import java.util.List;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class DynamicTopicDetailBean implements Serializable {

    public String topicName;
    public String topicIcon;
    /**
     * dnyNum is a separate int and isn't computed from dynList, so it may differ from dynList's
     * size.
     */
    public int dnyNum;
    public String topicDesc;
    /**
     * Null until set; getDynList returns this same list, not a copy.
     */
    public List<DynamicListEntity> dynList;

    public DynamicTopicDetailBean() {
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicIcon() {
        return topicIcon;
    }

    public void setTopicIcon(String topicIcon) {
        this.topicIcon = topicIcon;
    }

    public int getDnyNum() {
        return dnyNum;
    }

    public void setDnyNum(int dnyNum) {
        this.dnyNum = dnyNum;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public List<DynamicListEntity> getDynList() {
        return dynList;
    }

    public void setDynList(List<DynamicListEntity> dynList) {
        this.dynList = dynList;
    }
}
