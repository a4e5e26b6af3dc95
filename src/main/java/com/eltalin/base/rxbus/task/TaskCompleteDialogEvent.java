/*
 * Bus event that carries a red bag configuration for a task-complete dialog, optionally with the
 * id of the task that finished. Both fields can be replaced through setters after construction.
 */
package com.eltalin.base.rxbus.task;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.sayu.RedBagConfig;

public class TaskCompleteDialogEvent  extends BaseBusEvent {
    private RedBagConfig redBagConfig;
    private String taskId;

    /**
     * Leaves taskId null, so a listener that reads getTaskId must handle a missing id.
     */
    public TaskCompleteDialogEvent(RedBagConfig redBagConfig) {
        this.redBagConfig = redBagConfig;
    }

    public TaskCompleteDialogEvent(String taskId, RedBagConfig redBagConfig) {
        this.redBagConfig = redBagConfig;
        this.taskId = taskId;
    }

    public RedBagConfig getRedBagConfig() {
        return redBagConfig;
    }

    public void setRedBagConfig(RedBagConfig redBagConfig) {
        this.redBagConfig = redBagConfig;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

}
