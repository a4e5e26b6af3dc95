/*
 * Holds one task as plain mutable fields: its id, description, icon, an int state and two
 * counters, with a getter and setter per field and a toString for logging. Nothing is validated or
 * derived.
 */
package com.eltalin.base.network.entity.chatroom;

/**
 * One daily chat-room task of the task list response.
 */
public class TaskListData {

    private String taskId;
    private String description;
    private String icon;
    private int state;
    /**
     * completeTimes and times are set independently; nothing keeps completeTimes at or below
     * times.
     */
    private int completeTimes;
    private int times;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCompleteTimes() {
        return completeTimes;
    }

    public void setCompleteTimes(int completeTimes) {
        this.completeTimes = completeTimes;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public String toString() {
        // Prints progress as completeTimes/times, e.g. 2 and 5 give "completeTimes=2/5";
        // description and icon are left out.
        return "TaskListData{taskId=" + taskId + ", state=" + state + ", completeTimes=" + completeTimes + "/" + times + '}';
    }
}
