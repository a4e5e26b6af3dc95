/*
 * Flat holder for one gift-style event. It keeps sender and target ids as ints (uid, tuid), a name
 * and avatar, the gift name, count and amount, and an event string. It also keeps several media
 * references (GIF URL, SVGA image, WebP path, sound file, icon) and two text fields. Nothing here
 * chooses among the media fields; each is simply stored and returned, and any of them is null if
 * never set.
 */
package com.eltalin.base.network.entity.sayu;

public class ConfessionPushSuccessCall {

    /**
     * amount and num are separate ints; neither is computed from the other here.
     */
    private int amount;
    private String avatar;
    private String constr;
    private String event;
    private String gifUrl;
    private String gift;
    private String icon;
    private String name;
    private int num;
    /**
     * The underscore carries into the accessor names getSound_file and setSound_file, so renaming
     * the field also renames those methods and changes anything that matches on the field name.
     */
    private String sound_file;
    private String speContent;
    private String svgaImage;
    /**
     * Both ids are ints, unlike the String user ids in sibling classes such as FindCallBean.
     */
    private int tuid;
    private int uid;
    private String webpPath;


    public int getAmount() {
        return amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getConstr() {
        return constr;
    }

    public String getEvent() {
        return event;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getGift() {
        return gift;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getSound_file() {
        return sound_file;
    }

    public String getSpeContent() {
        return speContent;
    }

    public String getSvgaImage() {
        return svgaImage;
    }

    public int getTuid() {
        return tuid;
    }

    public int getUid() {
        return uid;
    }

    public String getWebpPath() {
        return webpPath;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConstr(String constr) {
        this.constr = constr;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSound_file(String sound_file) {
        this.sound_file = sound_file;
    }

    public void setSpeContent(String speContent) {
        this.speContent = speContent;
    }

    public void setSvgaImage(String svgaImage) {
        this.svgaImage = svgaImage;
    }

    public void setTuid(int tuid) {
        this.tuid = tuid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWebpPath(String webpPath) {
        this.webpPath = webpPath;
    }
}
