/*
 * Holds a chat-room task list reply as plain fields: a count, a duration-task rate, two flags, a
 * list of TaskListData items and one nested RechargeTaskVo record. Nothing is computed here. Each
 * value is read and written through a getter and setter pair, and nothing checks ranges or ties
 * one field to another.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.ArrayList;

/**
 * Describe:获取聊天室任务列表的实体类
 */
public class GetChatRoomTaskListResponse {

    private int loveNum;
    private float durationTaskRate;
    private boolean durationTaskState;
    private boolean haveComplete;
    /**
     * Kept as the concrete ArrayList type. It stays null until getTaskList or setTaskList assigns
     * it.
     */
    private ArrayList<TaskListData> taskList;
    private RechargeTaskVo rechargeTask;

    public float getDurationTaskRate() {
        return durationTaskRate;
    }

    public int getLoveNum() {
        return loveNum;
    }

    /**
     * Unlike getTaskList, this returns null when no recharge task was set, so callers must check
     * it before reading its fields.
     */
    public RechargeTaskVo getRechargeTask() {
        return rechargeTask;
    }

    public ArrayList<TaskListData> getTaskList() {
        // A null list is replaced by a new empty one, which is stored in the field. The getter
        // therefore never returns null, and items added to the result stay in this object. After
        // setTaskList(null), the next call creates a fresh empty list.
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        return taskList;
    }

    public boolean isDurationTaskState() {
        return durationTaskState;
    }

    public boolean isHaveComplete() {
        return haveComplete;
    }

    public void setDurationTaskRate(float durationTaskRate) {
        this.durationTaskRate = durationTaskRate;
    }


    public void setDurationTaskState(boolean durationTaskState) {
        this.durationTaskState = durationTaskState;
    }

    public void setHaveComplete(boolean haveComplete) {
        this.haveComplete = haveComplete;
    }

    public void setLoveNum(int loveNum) {
        this.loveNum = loveNum;
    }

    public void setRechargeTask(RechargeTaskVo rechargeTask) {
        this.rechargeTask = rechargeTask;
    }

    public void setTaskList(ArrayList<TaskListData> taskList) {
        this.taskList = taskList;
    }

    @Override
    public String toString() {
        // Reports only loveNum and taskList, so the rate, the flags and the recharge task do not
        // show up in this text.
        return "GetChatRoomTaskListResponse{" +
                "loveNum=" + loveNum +
                ", taskList=" + taskList +
                '}';
    }

    /**
     * Nested record for one recharge task. completeTimes and times are separate ints, and nothing
     * here keeps one within the other.
     */
    public static class RechargeTaskVo {

        private int completeTimes;
        private String description;
        private String giftName;
        private String icon;
        private int state;
        private String taskId;
        private int times;

        public int getCompleteTimes() {
            return completeTimes;
        }

        public String getDescription() {
            return description;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getIcon() {
            return icon;
        }

        public int getState() {
            return state;
        }

        public String getTaskId() {
            return taskId;
        }

        public int getTimes() {
            return times;
        }

        public void setCompleteTimes(int completeTimes) {
            this.completeTimes = completeTimes;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
