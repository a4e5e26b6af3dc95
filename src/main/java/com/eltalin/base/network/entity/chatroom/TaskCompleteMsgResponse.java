/*
 * Carries a completed-task notice for a user: task id and type, reward and next messages, and an
 * icon. It extends BaseBusEvent from the eventbus package. It is a plain holder, where setters
 * store values without checks and getters return them. Unset strings read as null and taskType
 * reads as 0.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class TaskCompleteMsgResponse extends BaseBusEvent{

    private String uid;
    private String taskId;
    private int taskType;
    private String rewardMessage;
    private String nextMessage;
    private String icon;

    public String getIcon() {
        return icon;
    }

    public String getNextMessage() {
        return nextMessage;
    }

    public String getRewardMessage() {
        return rewardMessage;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getUid() {
        return uid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNextMessage(String nextMessage) {
        this.nextMessage = nextMessage;
    }

    public void setRewardMessage(String rewardMessage) {
        this.rewardMessage = rewardMessage;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
