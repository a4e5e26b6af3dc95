/*
 * Holds the data for a message header card: this side's uid and avatar, the other side's profile
 * fields, a follow flag and a list of PersonalDynamicEntry items. cardType selects the kind of
 * card and is meant to hold one of the two TYPE_CARD constants. The class extends BaseBean and
 * adds only plain accessors, so it does not validate the type or fill the list.
 */
package com.eltalin.base.network.entity.message;

import com.eltalin.base.network.base.BaseBean;
import com.eltalin.base.network.entity.user.PersonalDynamicEntry;

import java.util.List;

public class MessageHeaderCard extends BaseBean {
    /**
     * Values for cardType: 1 for the personal-info card, 2 for the TYPE_CARD_LOVE_THUNDER card. An
     * unset cardType stays 0 and matches neither.
     */
    public static final int TYPE_CARD_PERSONAL_INFO = 1;
    public static final int TYPE_CARD_LOVE_THUNDER = 2;
    private int cardType;

    /**
     * Null until set; the getter returns the same list reference that was stored.
     */
    private List<PersonalDynamicEntry> dynamicVoList;

    public int getCardType() {
        return cardType;
    }

    public List<PersonalDynamicEntry> getDynamicVoList() {
        return dynamicVoList;
    }

    public int getOtherSideAge() {
        return otherSideAge;
    }

    public String getOtherSideAvatar() {
        return otherSideAvatar;
    }

    public String getOtherSideBio() {
        return otherSideBio;
    }

    public String getOtherSideGender() {
        return otherSideGender;
    }

    public String getOtherSideNickName() {
        return otherSideNickName;
    }

    public int getOtherSideUid() {
        return otherSideUid;
    }

    public String getThisSideAvatar() {
        return thisSideAvatar;
    }

    public int getThisSideUid() {
        return thisSideUid;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setDynamicVoList(List<PersonalDynamicEntry> dynamicVoList) {
        this.dynamicVoList = dynamicVoList;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setOtherSideAge(int otherSideAge) {
        this.otherSideAge = otherSideAge;
    }

    public void setOtherSideAvatar(String otherSideAvatar) {
        this.otherSideAvatar = otherSideAvatar;
    }

    public void setOtherSideBio(String otherSideBio) {
        this.otherSideBio = otherSideBio;
    }

    public void setOtherSideGender(String otherSideGender) {
        this.otherSideGender = otherSideGender;
    }

    public void setOtherSideNickName(String otherSideNickName) {
        this.otherSideNickName = otherSideNickName;
    }

    public void setOtherSideUid(int otherSideUid) {
        this.otherSideUid = otherSideUid;
    }

    public void setThisSideAvatar(String thisSideAvatar) {
        this.thisSideAvatar = thisSideAvatar;
    }

    public void setThisSideUid(int thisSideUid) {
        this.thisSideUid = thisSideUid;
    }

    /**
     * These fields are declared after the accessors, which Java allows. Like any other instance
     * fields they read false, 0 or null until set.
     */
    private boolean follow;
    private int otherSideAge;
    private String otherSideAvatar;
    private String otherSideBio;
    private String otherSideGender;
    private String otherSideNickName;
    private int otherSideUid;
    private String thisSideAvatar;
    private int thisSideUid;
}
