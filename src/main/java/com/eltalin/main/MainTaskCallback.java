package com.eltalin.main;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.main.TaskEntity;
import com.eltalin.base.network.entity.sayu.RedBagConfig;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.base.rxbus.task.TaskCompleteDialogEvent;

import java.util.Map;

import app.util4.TaskManager;

/**
 * Receives the loaded task data and decides whether task-complete dialogs or the next main-screen
 * step come next. For each name in the not-received list it looks the task up in the task map and
 * skips names that are not there. It posts a TaskCompleteDialogEvent only when TaskManager reports
 * a dialog count below 1, turning the config into RedBagConfig through a fastjson string round
 * trip. If no dialog was posted, or loading failed, it posts a MainTaskEvent instead. Example: two
 * tasks with counts 0 and 1 post one dialog and no MainTaskEvent.
 */
public class MainTaskCallback implements TaskManager.TaskCallback {

    public final MainActivity activity;

    public MainTaskCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskLoaded(TaskEntity taskEntity) {
        Map<String, TaskEntity.TaskListDTO> taskList = taskEntity.getTaskList();

        int dialogs = 0;
        if(taskEntity.getNotReviceTaskList() != null){
            for (String taskName : taskEntity.getNotReviceTaskList()) {
                TaskEntity.TaskListDTO taskListDTO = taskList.get(taskName);
                if(taskListDTO != null){
                    String taskId = taskListDTO.getId();
                    int count = TaskManager.getDialogCount(taskId);
                    if(count<1){
                        dialogs++;
                        String config = JSON.toJSONString(taskListDTO.getConfig());
                        RxBus.getDefault().post(new TaskCompleteDialogEvent(taskId,JSON.parseObject(config, RedBagConfig.class)));
                    }
                }
            }
        }
        //没有弹出任务弹框时继续主界面任务
        if(dialogs<=0){
            RxBus.getDefault().post(new MainTaskEvent());
        }
    }

    @Override
    public void onError() {
        RxBus.getDefault().post(new MainTaskEvent());
    }

}
