/*
 * Holds eleven values about a gift: its icon, name and count, plus a person's nickname, head URL,
 * uid, age, gender, charmGrade, richGrade and competence. It exposes one getter and one setter per
 * field and has no logic of its own. It implements neither Parcelable nor Serializable, so unlike
 * the other classes here it cannot travel in a Parcel or a Java serialization stream as it is.
 */
package com.eltalin.message.custom;

public class FamilyGiftMessage {

    private String giftIcon;
    private String giftName;
    private String nickName;
    private String headUrl;
    /**
     * uid is a String here, while DynamicNoticeMessageContent stores its uid as an int, so moving
     * a uid between the two needs parsing or formatting.
     */
    private String uid;
    /**
     * The int fields default to 0 until set, so a gift whose count was never assigned reports
     * giftNum 0.
     */
    private int giftNum;
    private int age;
    private int gender;
    private int charmGrade;
    private int richGrade;
    private int competence;

    public int getAge() {
        return age;
    }

    public int getCharmGrade() {
        return charmGrade;
    }

    public int getCompetence() {
        return competence;
    }

    public int getGender() {
        return gender;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRichGrade() {
        return richGrade;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCharmGrade(int charmGrade) {
        this.charmGrade = charmGrade;
    }

    public void setCompetence(int competence) {
        this.competence = competence;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRichGrade(int richGrade) {
        this.richGrade = richGrade;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Lists every field, with the string values in single quotes; a null string prints as 'null',
     * for example nickName='null'.
     */
    @Override
    public String toString() {
        return "FamilyGiftMessage{" +
                "giftIcon='" + giftIcon + '\'' +
                ", giftName='" + giftName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", uid='" + uid + '\'' +
                ", giftNum=" + giftNum +
                ", age=" + age +
                ", gender=" + gender +
                ", charmGrade=" + charmGrade +
                ", richGrade=" + richGrade +
                ", competence=" + competence +
                '}';
    }
}
