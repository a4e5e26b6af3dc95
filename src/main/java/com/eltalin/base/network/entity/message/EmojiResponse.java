/*
 * Models one emoji item from a server response: id, size, md5 and VIP flag, plus two Origin
 * objects for the full image and the thumbnail. It also carries extra fields such as type, age,
 * gender and grade values. The nested Origin class gives a GIF address, a WebP address, a width
 * and a height, and the same type is used for both origin and thumb. Both classes extend BaseBean
 * and only hold data. toString prints every field, calling Origin.toString for the two nested
 * objects, or printing null when they are absent.
 */
package com.eltalin.base.network.entity.message;

import com.eltalin.base.network.base.BaseBean;

public class EmojiResponse extends BaseBean {

    private String id;
    private int filesize;
    private String md5;
    private int is_vip;
    private Origin origin;
    private Origin thumb;
    /**
     * With getter isChecked() and setter setChecked(), the JavaBean property name is checked, not
     * isChecked.
     */
    private boolean isChecked;
    /**
     * isEmoticon and isServer are kept as Strings rather than booleans, and nothing here converts
     * them.
     */
    private String isEmoticon;
    private int type;
    private String isServer;
    private String other_party_benefit;
    private int age;
    private int gender;
    private int charmGrade;
    private int richGrade;
    private int competence;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin origin) {
        this.origin = origin;
    }

    public Origin getThumb() {
        return thumb;
    }

    public void setThumb(Origin thumb) {
        this.thumb = thumb;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getIsEmoticon() {
        return isEmoticon;
    }

    public void setIsEmoticon(String isEmoticon) {
        this.isEmoticon = isEmoticon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIsServer() {
        return isServer;
    }

    public void setIsServer(String isServer) {
        this.isServer = isServer;
    }

    public String getOther_party_benefit() {
        return other_party_benefit;
    }

    public void setOther_party_benefit(String other_party_benefit) {
        this.other_party_benefit = other_party_benefit;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getCharmGrade() {
        return charmGrade;
    }

    public void setCharmGrade(int charmGrade) {
        this.charmGrade = charmGrade;
    }

    public int getRichGrade() {
        return richGrade;
    }

    public void setRichGrade(int richGrade) {
        this.richGrade = richGrade;
    }

    public int getCompetence() {
        return competence;
    }

    public void setCompetence(int competence) {
        this.competence = competence;
    }

    @Override
    public String toString() {
        return "EmojiResponse{" +
                "id='" + id + '\'' +
                ", filesize=" + filesize +
                ", md5='" + md5 + '\'' +
                ", is_vip=" + is_vip +
                ", origin=" + origin +
                ", thumb=" + thumb +
                ", isChecked=" + isChecked +
                ", isEmoticon='" + isEmoticon + '\'' +
                ", type=" + type +
                ", isServer='" + isServer + '\'' +
                ", other_party_benefit='" + other_party_benefit + '\'' +
                ", age=" + age +
                ", gender=" + gender +
                ", charmGrade=" + charmGrade +
                ", richGrade=" + richGrade +
                ", competence=" + competence +
                '}';
    }

    /**
     * Static nested class, so it can be created without an EmojiResponse.
     */
    public static class Origin extends BaseBean {

        private String gif;
        private String webp;
        /**
         * Width and height are ints that stay 0 if never set.
         */
        private int w;
        private int h;

        public String getGif() {
            return gif;
        }

        public void setGif(String gif) {
            this.gif = gif;
        }

        public String getWebp() {
            return webp;
        }

        public void setWebp(String webp) {
            this.webp = webp;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        @Override
        public String toString() {
            return "Origin{" +
                    "gif='" + gif + '\'' +
                    ", webp='" + webp + '\'' +
                    ", w=" + w +
                    ", h=" + h +
                    '}';
        }
    }
}
