/*
 * Holds a task panel summary: reward, percent and count values as strings, a button tip, a picture
 * URL, a ButtonJumUrlDTO and a list of TaskInfosDTO rows. Both nested DTOs are static, so they can
 * be built without an outer instance. Everything is stored and returned as given, including the
 * list reference.
 */
package com.eltalin.base.network.entity.main;

import java.util.List;

public class NewTaskEntity {

    private String rewardStr;
    /**
     * Kept as text, so any numeric use needs parsing by the caller.
     */
    private String completePercent;
    private String rewardNum;
    private String buttonTip;
    private String popPicUrl;
    private ButtonJumUrlDTO buttonJumUrl;
    /**
     * Null when never set. Unlike SignInWeekEntity.getList, the getter here does not replace null
     * with an empty list, so callers must check before iterating.
     */
    private List<TaskInfosDTO> taskInfos;

    public ButtonJumUrlDTO getButtonJumUrl() {
        return buttonJumUrl;
    }

    public String getButtonTip() {
        return buttonTip;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public String getPopPicUrl() {
        return popPicUrl;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public String getRewardStr() {
        return rewardStr;
    }

    public List<TaskInfosDTO> getTaskInfos() {
        return taskInfos;
    }

    public void setButtonJumUrl(ButtonJumUrlDTO buttonJumUrl) {
        this.buttonJumUrl = buttonJumUrl;
    }

    public void setButtonTip(String buttonTip) {
        this.buttonTip = buttonTip;
    }

    public void setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
    }

    public void setPopPicUrl(String popPicUrl) {
        this.popPicUrl = popPicUrl;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardStr(String rewardStr) {
        this.rewardStr = rewardStr;
    }

    public void setTaskInfos(List<TaskInfosDTO> taskInfos) {
        this.taskInfos = taskInfos;
    }

    /**
     * Two independent strings, android and ios, either of which may be null without affecting the
     * other.
     */
    public static class ButtonJumUrlDTO {

        private String android;
        private String ios;

        public String getAndroid() {
            return android;
        }

        public String getIos() {
            return ios;
        }

        public void setAndroid(String android) {
            this.android = android;
        }

        public void setIos(String ios) {
            this.ios = ios;
        }
    }

    public static class TaskInfosDTO {

        /**
         * Defaults to false, so a row whose flag was never set reads as not complete.
         */
        private boolean completeFlag;
        /**
         * Per-row text, separate from the outer rewardStr of the same name.
         */
        private String rewardStr;
        private String taskName;

        public String getRewardStr() {
            return rewardStr;
        }

        public String getTaskName() {
            return taskName;
        }

        public boolean isCompleteFlag() {
            return completeFlag;
        }

        public void setCompleteFlag(boolean completeFlag) {
            this.completeFlag = completeFlag;
        }

        public void setRewardStr(String rewardStr) {
            this.rewardStr = rewardStr;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }
    }
}
