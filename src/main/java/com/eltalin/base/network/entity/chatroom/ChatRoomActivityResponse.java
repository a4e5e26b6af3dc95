/*
 * Response describing chat room activities: five boolean switches, a nested CountdownConfig and a
 * list of MoreActivity entries. The booleans are primitives, so an unset switch reads as false,
 * while countdownConfig and moreActivityList stay null until set, and a reader has to check for
 * that. toString builds its text by calling CountdownConfig's toString and the List's toString,
 * and the List's toString in turn prints each MoreActivity. The nested static class
 * CountdownConfig has the same getter, setter and toString pattern as the outer class.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;

public class ChatRoomActivityResponse {

    /**
     * Like the other four flags, this is a primitive boolean, so an absent value cannot be told
     * apart from an explicit false.
     */
    private boolean animalOpenFlag;
    private boolean fusionOpenFlag;
    private boolean gamesOpenFlag;
    private boolean luckyBagOpenFlag;
    private boolean russianWheel;
    /**
     * Null until set; nothing in this class creates a default instance.
     */
    private CountdownConfig countdownConfig;
    /**
     * Either null or the list that was set; this class neither copies it nor checks it for
     * emptiness.
     */
    private List<MoreActivity> moreActivityList;

    public CountdownConfig getCountdownConfig() {
        return countdownConfig;
    }

    public List<MoreActivity> getMoreActivityList() {
        return moreActivityList;
    }

    public boolean isAnimalOpenFlag() {
        return animalOpenFlag;
    }

    public boolean isFusionOpenFlag() {
        return fusionOpenFlag;
    }

    public boolean isGamesOpenFlag() {
        return gamesOpenFlag;
    }

    public boolean isLuckyBagOpenFlag() {
        return luckyBagOpenFlag;
    }

    public boolean isRussianWheel() {
        return russianWheel;
    }

    public void setAnimalOpenFlag(boolean animalOpenFlag) {
        this.animalOpenFlag = animalOpenFlag;
    }

    public void setCountdownConfig(CountdownConfig countdownConfig) {
        this.countdownConfig = countdownConfig;
    }

    public void setFusionOpenFlag(boolean fusionOpenFlag) {
        this.fusionOpenFlag = fusionOpenFlag;
    }

    public void setGamesOpenFlag(boolean gamesOpenFlag) {
        this.gamesOpenFlag = gamesOpenFlag;
    }

    public void setLuckyBagOpenFlag(boolean luckyBagOpenFlag) {
        this.luckyBagOpenFlag = luckyBagOpenFlag;
    }

    public void setMoreActivityList(List<MoreActivity> moreActivityList) {
        this.moreActivityList = moreActivityList;
    }

    public void setRussianWheel(boolean russianWheel) {
        this.russianWheel = russianWheel;
    }

    @Override
    public String toString() {
        // A null list prints as null, and a set list prints as [a, b] with each element shown
        // through MoreActivity's toString.
        return "ChatRoomActivityResponse{" +
                "animalOpenFlag=" + animalOpenFlag +
                ", fusionOpenFlag=" + fusionOpenFlag +
                ", gamesOpenFlag=" + gamesOpenFlag +
                ", luckyBagOpenFlag=" + luckyBagOpenFlag +
                ", russianWheel=" + russianWheel +
                ", countdownConfig=" + countdownConfig +
                ", moreActivityList=" + moreActivityList +
                '}';
    }

    /**
     * Static, so it can be created without an enclosing ChatRoomActivityResponse instance, which
     * is what lets it be built on its own.
     */
    public static class CountdownConfig {

        private String activityAk;
        private String activityName;
        /**
         * activitySwitch and fullScreen are primitive booleans and read as false when never set.
         */
        private boolean activitySwitch;
        private String activityUrl;
        private boolean fullScreen;
        private String imgUrl;

        public String getActivityAk() {
            return activityAk;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public boolean isActivitySwitch() {
            return activitySwitch;
        }

        public boolean isFullScreen() {
            return fullScreen;
        }

        public void setActivityAk(String activityAk) {
            this.activityAk = activityAk;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setActivitySwitch(boolean activitySwitch) {
            this.activitySwitch = activitySwitch;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public void setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public String toString() {
            // String fields are quoted and the two booleans are not.
            return "CountdownConfig{" +
                    "activityAk='" + activityAk + '\'' +
                    ", activityName='" + activityName + '\'' +
                    ", activitySwitch=" + activitySwitch +
                    ", activityUrl='" + activityUrl + '\'' +
                    ", fullScreen=" + fullScreen +
                    ", imgUrl='" + imgUrl + '\'' +
                    '}';
        }
    }

}
