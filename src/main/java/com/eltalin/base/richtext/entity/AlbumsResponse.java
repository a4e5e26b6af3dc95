/*
 * Holds one album record as plain get/set state: string ids, cover picture, title, description, an
 * integer VIP field and an enable flag. No method here checks or transforms a value, so each
 * getter returns exactly what the matching setter stored.
 */
package com.eltalin.base.richtext.entity;

public class AlbumsResponse {
    private String aid;
    private String id;
    private String coverpic;
    private String title;
    private String desc;
    private int is_vip;
    /**
     * Starts true, so a new instance counts as enabled until setEnable(false) is called.
     */
    private boolean isEnable = true;

    public String getAid() {
        return aid;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
