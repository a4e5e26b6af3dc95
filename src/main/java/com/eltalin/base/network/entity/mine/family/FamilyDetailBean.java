/*
 * Holds the detail of one family as flat mutable state, plus a nested FamilyRankDTO for its rank
 * figures. All accessors read or write their field directly, except getLabel, which turns a null
 * label into an empty string through Android's TextUtils. Primitive ints and booleans default to 0
 * and false when never set, so here a missing value cannot be told apart from a real zero or
 * false; the strings and familyRank default to null.
 */
package com.eltalin.base.network.entity.mine.family;

import android.text.TextUtils;

public class FamilyDetailBean {

    private String avatar;

    private int charmGrade;

    private int competence;

    /**
     * Stored as an int with no unit conversion in this class, so whatever unit the source uses
     * reaches callers unchanged.
     */
    private int creationTime;

    private int creator;

    private String familyId;

    /**
     * Null until set, so callers reading rank figures through it must check for null first.
     */
    private FamilyRankDTO familyRank;

    private String groupId;

    private String introduce;

    /**
     * Its accessors are built on the full field name, so they read isIsRealPerson and
     * setIsRealPerson, and any code that calls them by name depends on that spelling.
     */
    private boolean isRealPerson;

    private String label;

    private String nickname;

    private boolean notAuditJoin;

    private boolean notDisturb;

    private int prestige;

    private String prestigeRule;

    private String remark;

    private int richGrade;

    private boolean signIn;

    /**
     * An int code with no range check; any value set here is returned as is.
     */
    private int status;

    /**
     * Kept apart from prestige and from the prestige fields in FamilyRankDTO; nothing here derives
     * one value from another.
     */
    private int thisWeekPrestige;

    private boolean touristMode;

    public String getAvatar() {
        return avatar;
    }

    public int getCharmGrade() {
        return charmGrade;
    }

    public int getCompetence() {
        return competence;
    }

    public int getCreationTime() {
        return creationTime;
    }

    public int getCreator() {
        return creator;
    }

    public String getFamilyId() {
        return familyId;
    }

    public FamilyRankDTO getFamilyRank() {
        return familyRank;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getLabel() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so null becomes "" and
        // any other value, whitespace included, comes back unchanged. Example: a label of null
        // returns "", and a label of " " returns " ".
        if(TextUtils.isEmpty(label)){
            return  "";
        }
        return label;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPrestige() {
        return prestige;
    }

    public String getPrestigeRule() {
        return prestigeRule;
    }

    public String getRemark() {
        return remark;
    }

    public int getRichGrade() {
        return richGrade;
    }

    public int getStatus() {
        return status;
    }

    public int getThisWeekPrestige() {
        return thisWeekPrestige;
    }

    public boolean isIsRealPerson() {
        return isRealPerson;
    }

    public boolean isNotAuditJoin() {
        return notAuditJoin;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public boolean isSignIn() {
        return signIn;
    }

    public boolean isTouristMode() {
        return touristMode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmGrade(int charmGrade) {
        this.charmGrade = charmGrade;
    }

    public void setCompetence(int competence) {
        this.competence = competence;
    }

    public void setCreationTime(int creationTime) {
        this.creationTime = creationTime;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyRank(FamilyRankDTO familyRank) {
        this.familyRank = familyRank;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsRealPerson(boolean isRealPerson) {
        this.isRealPerson = isRealPerson;
    }

    /**
     * Stores the value as given, null included; the swap to an empty string happens only on read,
     * in getLabel.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotAuditJoin(boolean notAuditJoin) {
        this.notAuditJoin = notAuditJoin;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }

    public void setPrestige(int prestige) {
        this.prestige = prestige;
    }

    public void setPrestigeRule(String prestigeRule) {
        this.prestigeRule = prestigeRule;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRichGrade(int richGrade) {
        this.richGrade = richGrade;
    }

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThisWeekPrestige(int thisWeekPrestige) {
        this.thisWeekPrestige = thisWeekPrestige;
    }

    public void setTouristMode(boolean touristMode) {
        this.touristMode = touristMode;
    }

    /**
     * A static nested class holding the rank figures. memberNum and totalMemberNum are separate
     * stored values, as are prestige and totalOfPrestige, and no relation between them is
     * enforced.
     */
    public static class FamilyRankDTO {

        private String label;
        private String longLabel;
        private int memberNum;
        private int prestige;
        private int rank;
        private int totalMemberNum;
        private int totalOfPrestige;

        /**
         * Unlike the outer getLabel, this returns null when the label was never set.
         */
        public String getLabel() {
            return label;
        }

        public String getLongLabel() {
            return longLabel;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public int getPrestige() {
            return prestige;
        }

        public int getRank() {
            return rank;
        }

        public int getTotalMemberNum() {
            return totalMemberNum;
        }

        public int getTotalOfPrestige() {
            return totalOfPrestige;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLongLabel(String longLabel) {
            this.longLabel = longLabel;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public void setPrestige(int prestige) {
            this.prestige = prestige;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTotalMemberNum(int totalMemberNum) {
            this.totalMemberNum = totalMemberNum;
        }

        public void setTotalOfPrestige(int totalOfPrestige) {
            this.totalOfPrestige = totalOfPrestige;
        }
    }
}
