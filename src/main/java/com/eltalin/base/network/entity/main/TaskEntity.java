/*
 * Holds a task summary made of three parts: a list of string entries, a map from string keys to
 * per-task records, and a pending-reward record with two counts. The two collection getters never
 * return null and substitute a fresh empty collection when the field is unset. The pending-reward
 * getter and every getter of the nested records return whatever was last set, null included.
 * Counts and reward amounts are kept as strings, so callers parse them themselves; only the task
 * status is an int.
 */
package com.eltalin.base.network.entity.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskEntity {
    private List<String> notReviceTaskList;

    private Map<String, TaskListDTO> taskList;

    private WaitReceiveTaskDTO waitReceiveTask;

    /**
     * Returns an empty list when nothing was set. That list is newly made on each call and never
     * stored, so items added to it are lost and the entity still reads as empty afterwards.
     */
    public List<String> getNotReviceTaskList() {
        return notReviceTaskList == null ? new ArrayList<>() : notReviceTaskList;
    }

    /**
     * Uses the same fallback as the list getter. With no map set, getTaskList().isEmpty() is true
     * and two calls return two distinct maps, so a put on the result never reaches this entity;
     * call setTaskList first to mutate a map in place.
     */
    public Map<String, TaskListDTO> getTaskList() {
        return taskList == null ? new HashMap<>() : taskList;
    }

    /**
     * Unlike the collection getters this has no fallback, so it returns null until a value is set.
     */
    public WaitReceiveTaskDTO getWaitReceiveTask() {
        return waitReceiveTask;
    }

    public void setNotReviceTaskList(List<String> notReviceTaskList) {
        this.notReviceTaskList = notReviceTaskList;
    }

    public void setTaskList(Map<String, TaskListDTO> taskList) {
        this.taskList = taskList;
    }

    public void setWaitReceiveTask(WaitReceiveTaskDTO waitReceiveTask) {
        this.waitReceiveTask = waitReceiveTask;
    }


    /**
     * Carries rewardNum and taskNum as strings. Either may be null, and reading them as numbers
     * needs parsing that fails on null or non-numeric text.
     */
    public static class WaitReceiveTaskDTO {
        private String rewardNum;
        private String taskNum;

        public String getRewardNum() {
            return rewardNum;
        }

        public String getTaskNum() {
            return taskNum;
        }

        public void setRewardNum(String rewardNum) {
            this.rewardNum = rewardNum;
        }

        public void setTaskNum(String taskNum) {
            this.taskNum = taskNum;
        }
    }

    /**
     * One value of the task map. alreadyCompleteTimes, needCompleteTimes and the reward fields are
     * strings, and config has no empty fallback, so it may be null. status is the only primitive,
     * so an entry whose status was never set reads 0.
     */
    public static class TaskListDTO {
        private String alreadyCompleteTimes;
        private Map<String, String> config;
        private String description;
        private String icon;
        private String id;
        private String needCompleteTimes;
        private String nextDayRewardNum;
        private String nextDayRewardUnit;
        private String rewardDiamondNum;
        private String rewardExperienceNum;
        private String rewardUnit;
        private int status;
        private String taskName;
        private String taskType;

        public String getAlreadyCompleteTimes() {
            return alreadyCompleteTimes;
        }

        public Map<String, String> getConfig() {
            return config;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getNeedCompleteTimes() {
            return needCompleteTimes;
        }

        public String getNextDayRewardNum() {
            return nextDayRewardNum;
        }

        public String getNextDayRewardUnit() {
            return nextDayRewardUnit;
        }

        public String getRewardDiamondNum() {
            return rewardDiamondNum;
        }

        public String getRewardExperienceNum() {
            return rewardExperienceNum;
        }

        public String getRewardUnit() {
            return rewardUnit;
        }

        public int getStatus() {
            return status;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setAlreadyCompleteTimes(String alreadyCompleteTimes) {
            this.alreadyCompleteTimes = alreadyCompleteTimes;
        }

        public void setConfig(Map<String, String> config) {
            this.config = config;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNeedCompleteTimes(String needCompleteTimes) {
            this.needCompleteTimes = needCompleteTimes;
        }

        public void setNextDayRewardNum(String nextDayRewardNum) {
            this.nextDayRewardNum = nextDayRewardNum;
        }

        public void setNextDayRewardUnit(String nextDayRewardUnit) {
            this.nextDayRewardUnit = nextDayRewardUnit;
        }

        public void setRewardDiamondNum(String rewardDiamondNum) {
            this.rewardDiamondNum = rewardDiamondNum;
        }

        public void setRewardExperienceNum(String rewardExperienceNum) {
            this.rewardExperienceNum = rewardExperienceNum;
        }

        public void setRewardUnit(String rewardUnit) {
            this.rewardUnit = rewardUnit;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }
    }
}
