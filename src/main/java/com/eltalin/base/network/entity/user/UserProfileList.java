/*
 * Holds a list of user profile rows. Each row has an icon, a nickname, a uid and a VipDTO with VIP
 * state, title, icon, member tip and star count. All members are plain fields with getters and
 * setters. No getter supplies a default, so the list, each vip object and each string can come
 * back null.
 */
package com.eltalin.base.network.entity.user;

import java.util.List;

public class UserProfileList {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        // Returns null, not an empty list, when nothing was set.
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class ListDTO {
        private String icon;
        private String nickName;
        private String uid;
        private VipDTO vip;

        public String getIcon() {
            return icon;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUid() {
            return uid;
        }

        public VipDTO getVip() {
            // Null when the row has no vip object, so check it before reading any VIP field.
            return vip;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVip(VipDTO vip) {
            this.vip = vip;
        }

    }

    public static class VipDTO {
        /**
         * isVip is held as an int while isBlack is a boolean. Test isVip by comparing it with a
         * number, since Java does not treat an int as true or false.
         */
        private int isVip;
        private boolean isBlack;

        private String vipMemberTip;


        private String vipTitile;
        private String vipIcon;
        private int vipStars;

        public int getIsVip() {
            return isVip;
        }

        public String getVipIcon() {
            return vipIcon;
        }

        public String getVipMemberTip() {
            return vipMemberTip;
        }

        /**
         * 0 when never set.
         */
        public int getVipStars() {
            return vipStars;
        }

        public String getVipTitile() {
            return vipTitile;
        }

        public boolean isIsBlack() {
            return isBlack;
        }

        public void setIsBlack(boolean isBlack) {
            this.isBlack = isBlack;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public void setVipIcon(String vipIcon) {
            this.vipIcon = vipIcon;
        }

        public void setVipMemberTip(String vipMemberTip) {
            this.vipMemberTip = vipMemberTip;
        }

        public void setVipStars(int vipStars) {
            this.vipStars = vipStars;
        }

        public void setVipTitile(String vipTitile) {
            this.vipTitile = vipTitile;
        }
    }
}
