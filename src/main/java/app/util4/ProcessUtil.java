/*
 * Identifies which of the app's processes the code is running in and whether the chat-room process
 * is alive. init must run first: it caches the application context and the current process name,
 * and the matching helpers read both. The running-process checks ask ActivityManager each time
 * rather than caching.
 */
package app.util4;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import app.util.AppContextHolder;
import app.util.AppInfo;
import app.util.PackageUtils;

public class ProcessUtil {

    public static String processName = "";
    public static Context appContext;


    /**
     * Must run before isProcessMatch, isMainProcess or the helpers built on them, since those
     * dereference appContext.
     */
    public static void init(Application application) {
        appContext = application.getApplicationContext();
        processName = PackageUtils.getProcessName(appContext.getApplicationContext());

    }



    public static String getProcessName() {
        return processName;
    }

    /**
     * An empty name means the main process, so the cached name must equal the package name
     * exactly; any other name is a substring test, so ":chatroom" matches "<package>:chatroom".
     */
    public static boolean isProcessMatch(String name){
        if ("".equals(name)){
            return processName.equals(appContext.getPackageName());
        }else {
            return processName.contains(name);
        }
    }

    /**
     * 当前是否在 app 的主进程、聊天室进程或 ipc 进程
     */
    public static boolean isMainProcess(){
        // Asks AppInfo for the name again rather than using the cached processName.
        String name = AppInfo.getProcessName(appContext);
        // True for the main process, any process whose name contains ":chatroom", and
        // "<package>:ipc".
        if (name.equals(appContext.getPackageName())
                || name.contains(":chatroom")
                || name.contains(appContext.getPackageName()+":ipc")
        )
            return true;
        else
            return false;

    }

    /**
     * 是不是在 app 的 包名进程
     */
    public static boolean isCurrentPackageProcess(){
        return isProcessMatch("");
    }

    /**
     * 是不是在 app 的 聊天室  进程
     */
    public static boolean isInChatroom(){
        return isProcessMatch(":chatroom");
    }

    public static boolean isChatroomProcessName(String name) {
        // Null or empty names are treated as not the chat-room process.
        if (TextUtils.isEmpty(name)) {
            return false;
        } else {
            return name.contains(":chatroom");
        }
    }

    /**
     * 聊天室进程是否存在
     *
     * @return true: 存在
     */
    public static boolean isChatroomRunning() {
        // getChatroomPid returns 0 when no chat-room process is found, so any positive pid means
        // it is running.
        return getChatroomPid() > 0;
    }


    /**
     * 得到聊天室进程
     *
     * @return chatroom process pid
     */
    /**
     * Whether this process is the one the user sees now (its importance is foreground).
     */
    public static boolean isForeground() {
        ActivityManager am = (ActivityManager) AppContextHolder.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list is treated as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // Only this process's own entry decides the result; other processes of the app are
                // ignored.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Returns the pid of the first running process whose name contains ":chatroom", or 0 if there
     * is none.
     */
    public static int getChatroomPid() {
        ActivityManager am = (ActivityManager) AppContextHolder.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.processName.contains(":chatroom")) {
                return info.pid;
            }
        }
        return 0;
    }

}
