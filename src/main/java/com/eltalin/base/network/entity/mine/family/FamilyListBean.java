/*
 * Holds a total count and a list of ListDTO family entries, each a flat record with plain getters
 * and setters. The total is stored apart from the list, so it need not match the list size, and an
 * unset list reads as null.
 */
package com.eltalin.base.network.entity.mine.family;

import java.util.List;

public class FamilyListBean {

    private int total;
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListDTO {

        private String avatar;

        /**
         * The familyId here is an int, while FamilyDetailBean stores familyId as a String. Moving
         * an id between the two needs a conversion such as String.valueOf or Integer.parseInt, and
         * the latter throws on non-numeric text.
         */
        private int familyId;

        private String groupId;

        private String label;

        /**
         * Named membersNum here but memberNum in FamilyDetailBean.FamilyRankDTO; each accessor
         * follows its own field name.
         */
        private int membersNum;

        private String nickname;

        private int prestige;

        private int rank;

        private boolean touristMode;

        public String getAvatar() {
            return avatar;
        }

        public int getFamilyId() {
            return familyId;
        }

        public String getGroupId() {
            return groupId;
        }

        /**
         * Returns null when unset, unlike FamilyDetailBean.getLabel, which puts an empty string in
         * its place.
         */
        public String getLabel() {
            return label;
        }

        public int getMembersNum() {
            return membersNum;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPrestige() {
            return prestige;
        }

        public int getRank() {
            return rank;
        }

        public boolean isTouristMode() {
            return touristMode;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFamilyId(int familyId) {
            this.familyId = familyId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setMembersNum(int membersNum) {
            this.membersNum = membersNum;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPrestige(int prestige) {
            this.prestige = prestige;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTouristMode(boolean touristMode) {
            this.touristMode = touristMode;
        }
    }
}
