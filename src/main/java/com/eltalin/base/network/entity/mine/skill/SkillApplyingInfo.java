/*
 * Holds the applicant's verification state: a phone string, identity status, a nickname flag and
 * isSayu as ints, an overall status, a tips string, and the realPerson and verified booleans. Four
 * public constants name review states from -1 to 2. Unset ints read 0 and unset booleans read
 * false.
 */
package com.eltalin.base.network.entity.mine.skill;

public class SkillApplyingInfo {
    private String identifyPhone; //电话
    private int identifyStatus;
    /**
     * This is an int flag rather than a boolean, and nothing in this class gives meaning to any
     * particular value.
     */
    private int isDefaultNickName;
    private int isSayu;
    /**
     * Nothing in this class checks status against the TYPE_ constants below, so it accepts any
     * int.
     */
    private int status;
    private String tips;
    private boolean realPerson;


    /**
     * This is separate from realPerson; nothing here derives either one from the other or from
     * identifyStatus.
     */
    private boolean verified;

    public String getIdentifyPhone() {
        return identifyPhone;
    }

    public int getIdentifyStatus() {
        return identifyStatus;
    }

    public int getIsDefaultNickName() {
        return isDefaultNickName;
    }

    public int getIsSayu() {
        return isSayu;
    }

    public int getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public boolean isRealPerson() {
        return realPerson;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setIdentifyPhone(String identifyPhone) {
        this.identifyPhone = identifyPhone;
    }

    public void setIdentifyStatus(int identifyStatus) {
        this.identifyStatus = identifyStatus;
    }

    public void setIsDefaultNickName(int isDefaultNickName) {
        this.isDefaultNickName = isDefaultNickName;
    }

    public void setIsSayu(int isSayu) {
        this.isSayu = isSayu;
    }

    public void setRealPerson(boolean realPerson) {
        this.realPerson = realPerson;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * 未提交审核
     */
    public static final int TYPE_NOT_SUBMIT = -1;
    /**
     * 审核中
     */
    public static final int TYPE_SHENHE = 0;
    /**
     * 审核成功
     */
    public static final int TYPE_SUCCESS = 1;

    /**
     * 审核失败
     */
    public static final int TYPE_FAIL = 2;
}
