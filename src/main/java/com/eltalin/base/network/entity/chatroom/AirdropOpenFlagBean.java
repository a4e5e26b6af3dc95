/*
 * Serializable holder for the three display values of an airdrop chest, with a getter and setter
 * for each.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

public class AirdropOpenFlagBean implements Serializable {
    private String subtitle;// 宝箱副标题
    /**
     * The snake_case names carry through to getBox_url and setBox_url, so renaming a field also
     * renames its bean property.
     */
    private String box_url;// 宝箱外观
    private String main_title;// 宝箱主标题

    public String getBox_url() {
        return box_url;
    }

    public String getMain_title() {
        return main_title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setBox_url(String box_url) {
        this.box_url = box_url;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
