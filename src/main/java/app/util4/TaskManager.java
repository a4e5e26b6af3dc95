/*
 * Holds the user's task list from the server in static fields and answers lookups by numeric id,
 * which the entity map keys as decimal strings. A missing entity or missing id reads as status 0,
 * so not done. loadTasks and loadNewUserTasks fetch through BizLayer and post RxBus events when
 * done. A per-account, per-key daily dialog counter is kept in CacheStore.
 */
package app.util4;

import android.text.TextUtils;

import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.main.NewTaskEntity;
import com.eltalin.base.network.entity.main.TaskEntity;
import com.eltalin.base.rxbus.task.TaskGetDataCompletedEvent;
import com.eltalin.base.rxbus.task.TaskNewListGetEvent;

import rx.Subscriber;
import app.util.CacheStore;
import app.util.DateUtil;

public class TaskManager {


    public static int genderMale=1;
    public  static int taskIdFirst = 36;
    public  static int taskIdSecond = 37;
    public  static int taskIdThird = 38;

    public  static int taskIdFourth = 32;
    public  static int taskIdFifth = 33;
    public  static int taskIdSixth = 34;
    public  static int taskIdSeventh = 43;

    public  static int taskIdEighth = 23;
    public  static int taskIdNinth = 27;

    public  static int taskIdTenth = 39;
    public  static int taskIdEleventh = 40;




    /**
     * Null until the first non-null response reaches loadTasks; set only through setCurrentTask.
     */
    public static TaskEntity currentTask;
    public static NewTaskEntity newTaskEntity;

    public static boolean dataLoaded;

    public interface TaskCallback {
        void onTaskLoaded(TaskEntity task);
        void onError();
    }


    // The stored value is the date string followed by the count of that day
    public static void incrementDialogCount(String taskKey) {
        // Example: stored today's date followed by 2 gives 3, saved as the date followed by 3; a
        // value from an earlier day reads as 0, so the count restarts at 1.
        int count = getDialogCount(taskKey) + 1;
        String cacheKey = "task_dialog_count_day" + UserCache.getAccid() + taskKey;
        CacheStore.getInstance().putString(cacheKey, DateUtil.getDateString() + count);
    }

    /**
     * Returns the number after today's date string; an empty value, a value without today's date,
     * or non-numeric text after it all give 0.
     */
    public static int getDialogCount(String taskKey) {
        String cacheKey = "task_dialog_count_day" + UserCache.getAccid() + taskKey;
        CacheStore cacheStore = CacheStore.getInstance();
        String defaultValue = "";
        String stored = cacheStore.getString(cacheKey, defaultValue);
        boolean isEmpty = TextUtils.isEmpty(stored);
        if (isEmpty) {
            return 0;
        }
        try {
            String datePrefix = DateUtil.getDateString();
            int index = stored.indexOf(datePrefix);
            if (index >= 0) {
                // Cuts at the date's length, taking the date as the start of the stored value,
                // which is how incrementDialogCount writes it.
                String countText = stored.substring(datePrefix.length());
                return Integer.parseInt(countText);
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * With no list an empty DTO comes back, but a list lacking the id yields whatever the map's
     * get returns for a missing key.
     */
    public static TaskEntity.TaskListDTO getTask(int id) {
        if (currentTask != null && currentTask.getTaskList() != null) {
            return currentTask.getTaskList().get("" + id);
        }
        return new TaskEntity.TaskListDTO();
    }

    public static TaskEntity getTaskEntity() {

        return currentTask;
    }

    public static void requestTaskReward(String taskId, Subscriber observer) {
        BizLayer bizLayer = BizLayer.getInstance();
        bizLayer.getMainModule().getTaskReward(taskId, observer);
    }

    /**
     * Returns 0 when no task list is loaded or the lookup gives null.
     */
    public static int getTaskStatus(int id) {
        if (currentTask == null) {
            return 0;
        } else {
            TaskEntity.TaskListDTO newDTO = new TaskEntity.TaskListDTO();
            newDTO = getTask(id);
            if (newDTO != null) {
                return newDTO.getStatus();
            }
            return 0;
        }


    }

    /**
     * Falls back to an empty string when the task, its config or its "tip" entry is missing or
     * empty.
     */
    public static String getTaskTip(int id) {
        TaskEntity.TaskListDTO newDTO = getTask(id);
        if (newDTO != null && newDTO.getConfig() != null) {
            String tips = newDTO.getConfig().get("tip");
            if (TextUtils.isEmpty(tips)) {
                return "";
            } else {
                return tips;
            }

        }
        return "";
    }

    public static void refreshTasks() {
        loadTasks(null);
    }

    /**
     * The callback runs before currentTask is replaced, so reading getTaskEntity inside it still
     * gives the previous list; a null response skips the callback, the update and the event.
     */
    public static void loadTasks(TaskManager.TaskCallback callback) {
        BizLayer bizLayer = BizLayer.getInstance();
        AresSubscriber subscriber = new AresSubscriber<TaskEntity>() {
            @Override
            public void onSuccess(TaskEntity taskEntity) {
                if (taskEntity == null) {
                    return;
                }
                if (callback != null) {
                    callback.onTaskLoaded(taskEntity);
                }
                setCurrentTask(taskEntity);
                // Posted after setCurrentTask so subscribers see the new list.
                RxBus.getDefault().post(new TaskGetDataCompletedEvent());
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (callback != null) {
                    callback.onError();
                }
            }
        };
        bizLayer.getMainModule().getUserTask(subscriber);
    }

    public static boolean hasTask(int id) {
        if (currentTask == null) {
            return false;
        } else {
            // The id is turned into a string key, as in getTask.
            return (currentTask.getTaskList() != null) && currentTask.getTaskList().containsKey("" + id);
        }

    }

    public static boolean isTaskDone(int id) {
        // Any non-zero status counts as done.
        return getTaskStatus(id) != 0;
    }

    public static void loadNewUserTasks() {
        BizLayer bizLayer = BizLayer.getInstance();
        AresSubscriber<NewTaskEntity> subscriber = new AresSubscriber<NewTaskEntity>() {
            @Override
            public void onSuccess(NewTaskEntity newTaskEntity) {
                // Stored as received, even when null, and the event is posted in either case.
                TaskManager.newTaskEntity = newTaskEntity;
                RxBus.getDefault().post(new TaskNewListGetEvent());
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        };
        bizLayer.getMainModule().newUserTask("0",subscriber);
    }

    // Task whose dialog (config "bgUrl") the message tab shows once; the 11th id, used nowhere else
    public static int messageTaskId = taskIdEleventh;
    public static boolean messageTaskShown;

    // The screens call the loaders and checks above under these names
    public static void fetchUserTask(TaskManager.TaskCallback callback) {
        loadTasks(callback);
    }

    public static void initTasks() {
        loadNewUserTasks();
    }

    public static void loadNewTasks() {
        loadNewUserTasks();
    }

    /**
     * Rewarded and complete are the same check: a non-zero status.
     */
    public static boolean isTaskRewarded(int id) {
        return isTaskDone(id);
    }

    public static boolean isTaskComplete(int id) {
        return isTaskDone(id);
    }

    public static boolean hasPendingReward() {
        return hasPendingTask();
    }

    public static void setCurrentTask(TaskEntity task) {
        currentTask = task;
    }

    // True if one of the gender-specific tasks exists and has not been done yet
    public static boolean hasPendingTask() {
        // Gender 1 picks the first set of ids and any other gender the second; the ids are checked
        // in order and the first present and not-done one returns true.
        int genderTaskId0;
        int genderTaskId1;
        int genderTaskId2;
        int genderTaskId3;
        int genderTaskId4;
        // No loaded task list means nothing pending, so the login info is not read.
        if (getTaskEntity() == null) {
            return false;
        }
        if(UserCache.getLoginInfo().getUserInfo().getGender() == 1){
            genderTaskId0 = 1;
            genderTaskId1 = 32;
            genderTaskId2 = 34;
            genderTaskId3 = 37;
            genderTaskId4 = 53;
        }else {

            genderTaskId0 = 36;
            genderTaskId1 = 33;
            genderTaskId2 = 43;
            genderTaskId3 = 38;
            genderTaskId4 = 54;
        }
        if (hasTask(genderTaskId0)
                && !isTaskDone(genderTaskId0)
                ) {
            return true;
        }
        if (hasTask(genderTaskId1)
                && !isTaskDone(genderTaskId1)) {
            return true;
        }

        if (hasTask(genderTaskId2)
                && !isTaskDone(genderTaskId2)) {
            return true;
        }

        if (hasTask(genderTaskId3)
                && !isTaskDone(genderTaskId3)) {
            return true;
        }

        return hasTask(genderTaskId4)
                && !isTaskDone(genderTaskId4);
    }

}
