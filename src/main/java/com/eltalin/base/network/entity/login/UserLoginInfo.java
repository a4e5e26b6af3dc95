/*
 * Wraps a login or register outcome as an event string plus a nested LoginInfo holding the
 * account's identity, tokens, contact data and status flags. userInfo starts as an empty
 * LoginInfo, so getUserInfo returns non-null unless setUserInfo(null) was called. LoginInfo is a
 * static nested class and can be built on its own. Its getters return fields as stored, except
 * getGender, which falls back to the gender kept by UserCache and writes that value into the
 * field.
 */
package com.eltalin.base.network.entity.login;

import com.eltalin.base.UserCache;

public class UserLoginInfo {
    /**
     * The two expected values for event. Nothing in this class compares event against them, so any
     * string is accepted.
     */
    public final static String EVENT_TYPE_LOGIN = "login";  //登录
    public final static String EVENT_TYPE_REGISTER = "register";    //注册

    private String event;
    /**
     * Created eagerly, so getUserInfo().getUid() works on a fresh object without a null check.
     * setUserInfo can still replace it, even with null.
     */
    private LoginInfo userInfo = new LoginInfo();

    public String getEvent() {
        return event;
    }

    public LoginInfo getUserInfo() {
        return userInfo;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setUserInfo(LoginInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "UserLoginInfo{" +
                "event='" + event + '\'' +
                ", userInfo=" + userInfo +
                '}';
    }

    /**
     * Static, so unlike SendGiftResult.FlowerInfo it needs no outer instance and can be created
     * with new UserLoginInfo.LoginInfo().
     */
    public static class LoginInfo {

        private String title;
        /**
         * gender and uid are boxed Integers and are null when never set. Unboxing getUid() into an
         * int in that state throws a NullPointerException.
         */
        private Integer gender;
        private Integer uid;
        private String userName;   //用户的称呼
        private String avatar;  //用户的头像
        private String accid;
        private String rongappid;
        private String netToken;
        private String apiToken;
        /**
         * Held as a String here, while LoginOrRegisterRequest carries nationCode as an int.
         */
        private String nationCode;  //国家码，比如中国就是 86
        private String mobile;  //手机号
        private int completion;  //个人信息完整度
        private boolean sayu;
        private String cookie;
        private int banRights;  //被封禁的类型
        private boolean superAdmin;
        private boolean bindWeiXinFlag; //是否绑定微信，true 已绑定，false 未绑定
        /**
         * Has a getter and setter but is the only field left out of toString.
         */
        private int randomCode;


        public String getAccid() {
            return accid;
        }

        public String getApiToken() {
            return apiToken;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBanRights() {
            return banRights;
        }

        public int getCompletion() {
            return completion;
        }

        public String getCookie() {
            return cookie;
        }

        /**
         * The null test runs first, so the unboxing in gender == 0 never meets null. When gender
         * is null or 0, the value from UserCache.getGender2() is stored in the field. Later calls
         * then return it without reading the cache, unless what was stored is again null or 0.
         * Example: a fresh LoginInfo with gender unset and the cache holding 2 returns 2 and keeps
         * 2 in the field.
         */
        public Integer getGender() {
            // 未设置时取缓存中的性别
            if (gender == null || gender == 0) {
                gender = UserCache.getGender2();
            }
            return gender;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNationCode() {
            return nationCode;
        }

        public String getNetToken() {
            return netToken;
        }

        public int getRandomCode() {
            return randomCode;
        }

        public String getRongappid() {
            return rongappid;
        }

        public String getTitle() {
            return title;
        }

        public Integer getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isBindWeiXinFlag() {
            return bindWeiXinFlag;
        }

        public boolean isSayu() {
            return sayu;
        }

        public boolean isSuperAdmin() {
            return superAdmin;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public void setApiToken(String apiToken) {
            this.apiToken = apiToken;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBanRights(int banRights) {
            this.banRights = banRights;
        }

        public void setBindWeiXinFlag(boolean bindWeiXinFlag) {
            this.bindWeiXinFlag = bindWeiXinFlag;
        }

        public void setCompletion(int completion) {
            this.completion = completion;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }

        public void setGender(Integer gender) {
            this.gender = gender;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNationCode(String nationCode) {
            this.nationCode = nationCode;
        }

        public void setNetToken(String netToken) {
            this.netToken = netToken;
        }

        public void setRandomCode(int randomCode) {
            this.randomCode = randomCode;
        }

        public void setRongappid(String rongappid) {
            this.rongappid = rongappid;
        }

        public void setSayu(boolean sayu) {
            this.sayu = sayu;
        }

        public void setSuperAdmin(boolean superAdmin) {
            this.superAdmin = superAdmin;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String toString() {
            // Reads the gender field directly rather than through getGender, so it shows null or 0
            // until the cache fallback has run.
            return "LoginInfo{" +
                    "title='" + title + '\'' +
                    ", gender=" + gender +
                    ", uid=" + uid +
                    ", userName='" + userName + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", accid='" + accid + '\'' +
                    ", rongappid='" + rongappid + '\'' +
                    ", netToken='" + netToken + '\'' +
                    ", apiToken='" + apiToken + '\'' +
                    ", nationCode='" + nationCode + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", completion=" + completion +
                    ", sayu=" + sayu +
                    ", cookie='" + cookie + '\'' +
                    ", banRights=" + banRights +
                    ", superAdmin=" + superAdmin +
                    ", bindWeiXinFlag=" + bindWeiXinFlag +
                    '}';
        }
    }
}
