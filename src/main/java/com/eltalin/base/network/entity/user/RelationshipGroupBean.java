/*
 * Describes one relationship entry as a plain bean of display strings and int identifiers. Each
 * field has a getter and a setter, and there is no validation.
 */
package com.eltalin.base.network.entity.user;

public class RelationshipGroupBean {


    /**
     * Several fields come in pairs, with and without a leading b: avatar and bavatar, nickName and
     * bnickName, uid and buid. Each is stored on its own, so setting one side never fills in the
     * other.
     */
    private String avatar;
    private String bavatar;
    private String bnickName;
    private int buid;
    private String frame;
    private String icon;
    /**
     * id is a separate field from uid and buid. An unset value of any of these ints reads as 0,
     * which a caller cannot tell apart from a real 0.
     */
    private int id;
    private String nickName;
    private String rcardSmall;
    private String topIcon;
    /**
     * Plain int with no range check, so a negative or zero value is kept as given.
     */
    private int totalDays;
    private int uid;
    private String url;

    public String getAvatar() {
        return avatar;
    }

    public String getBavatar() {
        return bavatar;
    }

    public String getBnickName() {
        return bnickName;
    }

    public int getBuid() {
        return buid;
    }

    public String getFrame() {
        return frame;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRcardSmall() {
        return rcardSmall;
    }

    public String getTopIcon() {
        return topIcon;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public int getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBavatar(String bavatar) {
        this.bavatar = bavatar;
    }

    public void setBnickName(String bnickName) {
        this.bnickName = bnickName;
    }

    public void setBuid(int buid) {
        this.buid = buid;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRcardSmall(String rcardSmall) {
        this.rcardSmall = rcardSmall;
    }

    public void setTopIcon(String topIcon) {
        this.topIcon = topIcon;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
