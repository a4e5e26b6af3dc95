/*
 * Describes one banner of the gift panel. type picks among the TYPE_ constants, imgUrl and
 * jumpParams give the picture and its jump data, and autoRefresh gives the refresh interval in
 * minutes. showData nests ranking text and a userData block for one user. The nested classes are
 * static, so they can be built without an outer GiftBanner. Every accessor stores or returns its
 * field with no validation.
 */
package com.eltalin.base.network.entity.gift;

import com.eltalin.base.network.base.BaseBean;

/**
 * 礼物排行榜
 */
public class GiftBanner extends BaseBean {

    //跳转参数
    private String jumpParams;

    private String imgUrl;
    /**
     * Compared against the TYPE_ constants, but setType accepts any int. A banner whose type was
     * never set reads as 0, which equals TYPE_NAMING.
     */
    private int type;

    private GiftBannerShowData showData;

    //刷新时间 单位分钟
    private int autoRefresh;

    public int getAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(int autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public static class GiftBannerShowData extends BaseBean {

        //更新时间
        private long thereSeconds;
        //当前排名
        private String ranking;
        //超越前一名的差距
        private String distancePrevious;

        //普通文字
        private String content;

        //高亮文字
        private String highlightContent;

        /**
         * May be null when the reply has no user block, since nothing here creates it.
         */
        private GiftBannerUserData userData;

        public long getThereSeconds() {
            return thereSeconds;
        }

        public void setThereSeconds(long thereSeconds) {
            this.thereSeconds = thereSeconds;
        }

        public String getDistancePrevious() {
            return distancePrevious;
        }

        public void setDistancePrevious(String distancePrevious) {
            this.distancePrevious = distancePrevious;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHighlightContent() {
            return highlightContent;
        }

        public void setHighlightContent(String highlightContent) {
            this.highlightContent = highlightContent;
        }

        public GiftBannerUserData getUserData() {
            return userData;
        }

        public void setUserData(GiftBannerUserData userData) {
            this.userData = userData;
        }
    }

    public static class GiftBannerUserData extends BaseBean {
        private int uid;
        private String nickname;
        private String avatar;
        private String angleMarkImg;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAngleMarkImg() {
            return angleMarkImg;
        }

        public void setAngleMarkImg(String angleMarkImg) {
            this.angleMarkImg = angleMarkImg;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }


    //取名
    public static final int TYPE_NAMING = 0;
    //周星
    public static final int TYPE_WEEK_STAR = 1;

    /**
     * Value 2. Together the constants run from 0 to 4 with no gaps.
     */
    public static final int TYPE_DIAMOND_WEEK_STAR = 2;

    //活动入口
    public static final int TYPE_ACTIVITY = 3;

    //静态图片展示
    public static final int TYPE_IMAGE = 4;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public GiftBannerShowData getShowData() {
        return showData;
    }

    public void setShowData(GiftBannerShowData showData) {
        this.showData = showData;
    }

    public String getJumpParams() {
        return jumpParams;
    }

    public void setJumpParams(String jumpParams) {
        this.jumpParams = jumpParams;
    }
}
