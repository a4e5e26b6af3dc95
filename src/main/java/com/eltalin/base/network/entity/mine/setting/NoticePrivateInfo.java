/*
 * Carries a user's privacy and notification settings as a plain bean of fields with getters and
 * setters and no logic of its own. The flags are ints, so a value that was never set reads as 0.
 * hideOnlineTime is a boxed Byte that stays null when unset, and the string fields also default to
 * null. Many field names equal the string keys declared in NotifyMsgEntry, such as listStealth,
 * enterApp or notice8, so a row's type string and a field here share one name.
 */
package com.eltalin.base.network.entity.mine.setting;

/**
 * 隐身/隐私实体
 */
public class NoticePrivateInfo {

    /**
     * Each of vipvisit, listStealth, isHideBangdan, confessionWallStatus and giftWall has a
     * same-named key constant in NotifyMsgEntry (TYPE_VIPVISIT, TYPE_STEALTH, TYPE_TOP,
     * TYPE_CONFESSION_WALL_STATUS, TYPE_GIFT_WALL); each int is 0 until set.
     */
    private int vipvisit;
    private int listStealth;
    private int isHideBangdan;
    private int confessionWallStatus;
    private int giftWall;
    /**
     * The three blueBar fields have no matching key in NotifyMsgEntry; the two strings stay null
     * and blueBarUid stays 0 until set.
     */
    private String blueBarAuthority;
    private int blueBarUid;
    private String blueBarNickName;

    /**
     * cancelgiftnotice matches NotifyMsgEntry.TYPE_ALL_NOTICE, while hidegiftnotice and
     * noDisturbing have no key constant there.
     */
    private int cancelgiftnotice;
    private int hidegiftnotice;
    private int noDisturbing;
    /**
     * A boxed Byte, unlike the int flags, so null stays distinct from 0; code that unboxes it must
     * check for null first or get a NullPointerException. Its name matches
     * NotifyMsgEntry.TYPE_HIDE_ONLINE_TIME.
     */
    private Byte hideOnlineTime;

    /**
     * Each flag from fans to tuhaos is named by a same-valued NotifyMsgEntry constant, e.g.
     * "lonlat" is TYPE_CITY and "ul" is TYPE_U_AGE.
     */
    private int fans;
    private int enterRoom;
    private int charm;
    private int ul;
    private int tuhao;
    private int chats;
    private int lonlat;
    private int enterApp;
    private int follow;
    private int tuhaos;

    /**
     * Of gift and notice1 to notice8, only notice2, notice4, notice7 and notice8 have key
     * constants in NotifyMsgEntry (TYPE_NEW_FANS, TYPE_VISIBLE, TYPE_EXAMINE, TYPE_MSG_DIALOG).
     */
    private int gift;
    private int notice1;
    private int notice2;
    private int notice3;
    private int notice4;
    private int notice5;
    private int notice6;
    private int notice7;
    private int notice8;
    /**
     * Start and end of the no-disturb period, held as strings with no format check; both are null
     * until set, just like the startTime and endTime of a TYPE_DISTURB NotifyMsgEntry.
     */
    private String noDisturbingStart;
    private String noDisturbingEnd;

    public int getVipvisit() {
        return vipvisit;
    }

    public void setVipvisit(int vipvisit) {
        this.vipvisit = vipvisit;
    }

    public int getListStealth() {
        return listStealth;
    }

    public void setListStealth(int listStealth) {
        this.listStealth = listStealth;
    }

    public int getIsHideBangdan() {
        return isHideBangdan;
    }

    public void setIsHideBangdan(int isHideBangdan) {
        this.isHideBangdan = isHideBangdan;
    }

    public int getConfessionWallStatus() {
        return confessionWallStatus;
    }

    public void setConfessionWallStatus(int confessionWallStatus) {
        this.confessionWallStatus = confessionWallStatus;
    }

    public int getGiftWall() {
        return giftWall;
    }

    public void setGiftWall(int giftWall) {
        this.giftWall = giftWall;
    }

    public String getBlueBarAuthority() {
        return blueBarAuthority;
    }

    public void setBlueBarAuthority(String blueBarAuthority) {
        this.blueBarAuthority = blueBarAuthority;
    }

    public int getBlueBarUid() {
        return blueBarUid;
    }

    public void setBlueBarUid(int blueBarUid) {
        this.blueBarUid = blueBarUid;
    }

    public String getBlueBarNickName() {
        return blueBarNickName;
    }

    public void setBlueBarNickName(String blueBarNickName) {
        this.blueBarNickName = blueBarNickName;
    }

    public int getCancelgiftnotice() {
        return cancelgiftnotice;
    }

    public void setCancelgiftnotice(int cancelgiftnotice) {
        this.cancelgiftnotice = cancelgiftnotice;
    }

    public int getHidegiftnotice() {
        return hidegiftnotice;
    }

    public void setHidegiftnotice(int hidegiftnotice) {
        this.hidegiftnotice = hidegiftnotice;
    }

    public int getNoDisturbing() {
        return noDisturbing;
    }

    public void setNoDisturbing(int noDisturbing) {
        this.noDisturbing = noDisturbing;
    }

    /**
     * Returns the boxed value as stored, so the result may be null.
     */
    public Byte getHideOnlineTime() {
        return hideOnlineTime;
    }

    public void setHideOnlineTime(Byte hideOnlineTime) {
        this.hideOnlineTime = hideOnlineTime;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getEnterRoom() {
        return enterRoom;
    }

    public void setEnterRoom(int enterRoom) {
        this.enterRoom = enterRoom;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public int getUl() {
        return ul;
    }

    public void setUl(int ul) {
        this.ul = ul;
    }

    public int getTuhao() {
        return tuhao;
    }

    public void setTuhao(int tuhao) {
        this.tuhao = tuhao;
    }

    public int getChats() {
        return chats;
    }

    public void setChats(int chats) {
        this.chats = chats;
    }

    public int getLonlat() {
        return lonlat;
    }

    public void setLonlat(int lonlat) {
        this.lonlat = lonlat;
    }

    public int getEnterApp() {
        return enterApp;
    }

    public void setEnterApp(int enterApp) {
        this.enterApp = enterApp;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getTuhaos() {
        return tuhaos;
    }

    public void setTuhaos(int tuhaos) {
        this.tuhaos = tuhaos;
    }

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public int getNotice1() {
        return notice1;
    }

    public void setNotice1(int notice1) {
        this.notice1 = notice1;
    }

    public int getNotice2() {
        return notice2;
    }

    public void setNotice2(int notice2) {
        this.notice2 = notice2;
    }

    public int getNotice3() {
        return notice3;
    }

    public void setNotice3(int notice3) {
        this.notice3 = notice3;
    }

    public int getNotice4() {
        return notice4;
    }

    public void setNotice4(int notice4) {
        this.notice4 = notice4;
    }

    public int getNotice5() {
        return notice5;
    }

    public void setNotice5(int notice5) {
        this.notice5 = notice5;
    }

    public int getNotice6() {
        return notice6;
    }

    public void setNotice6(int notice6) {
        this.notice6 = notice6;
    }

    public int getNotice7() {
        return notice7;
    }

    public void setNotice7(int notice7) {
        this.notice7 = notice7;
    }

    public int getNotice8() {
        return notice8;
    }

    public void setNotice8(int notice8) {
        this.notice8 = notice8;
    }

    public String getNoDisturbingStart() {
        return noDisturbingStart;
    }

    public void setNoDisturbingStart(String noDisturbingStart) {
        this.noDisturbingStart = noDisturbingStart;
    }

    public String getNoDisturbingEnd() {
        return noDisturbingEnd;
    }

    public void setNoDisturbingEnd(String noDisturbingEnd) {
        this.noDisturbingEnd = noDisturbingEnd;
    }
}
