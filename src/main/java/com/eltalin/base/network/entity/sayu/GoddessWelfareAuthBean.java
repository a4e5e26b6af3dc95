/*
 * Groups two icon strings, a list of GoddessWelfareAuthListItemEntity rows and a list of rule
 * texts. It is Serializable, and the row type and its nested JumpRoute are Serializable too.
 */
package com.eltalin.base.network.entity.sayu;

import java.io.Serializable;
import java.util.List;

public class GoddessWelfareAuthBean implements Serializable {
    private String bigIcon;

    /**
     * Null until set. Java serialization of this object also needs the List implementation passed
     * in to be serializable, as ArrayList is.
     */
    private List<GoddessWelfareAuthListItemEntity> list;

    private List<String> rules;

    private String titleIcon;

    public String getBigIcon() {
        return bigIcon;
    }

    public List<GoddessWelfareAuthListItemEntity> getList() {
        return list;
    }

    public List<String> getRules() {
        return rules;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setList(List<GoddessWelfareAuthListItemEntity> list) {
        this.list = list;
    }

    public void setRules(List<String> rules) {
        this.rules = rules;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }
}
