/*
 * Replaces the default uncaught-exception handler so that a crash normally writes a log into a
 * cache subdirectory, then relaunches the app and kills the process. init must run with the
 * Application first: it stores the context that restartApp needs, keeps the previous handler and
 * starts tracking created activities through lifecycle callbacks. uncaughtException goes through
 * handleException, which writes the log via saveCrashLog and then calls restartApp. The log
 * directory and file name are static and fixed when the class loads, so every crash within one
 * process goes to the same file.
 */
package app.crash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import app.util.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util4.ProcessUtil;

/**
 * 异常捕获类
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created during static initialization, before the static fields below it are set; the
     * constructor reads none of them.
     */
    public static CrashHandler instance = new CrashHandler();

    public static CrashHandler getInstance() {
        return instance;
    }

    public CrashHandler() {
    }

    /**
     * Evaluated when the class loads, so the holder's context must already be available before
     * CrashHandler is first touched. The internal cache dir is used when the external one is null.
     */
    public static String logDir =
            cacheDirPath() + File.separator + "ExampleApp" +
                    File.separator;

    private static String cacheDirPath() {
        File dir = AppContextHolder.getContext().getExternalCacheDir();
        return (dir != null ? dir : AppContextHolder.getContext().getCacheDir()).getPath();
    }
    /**
     * Declared after logDir so the static initializer has already computed the path it wraps.
     */
    public static File logDirFile = new File(logDir);

    // 写入日志开头的附加信息
    public Map<String, String> extraInfo = new HashMap<>();

    // 用于格式化日期,作为日志文件名的一部分
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    public static long startTime = System.currentTimeMillis();
    public static String timeStamp = dateFormat.format(new Date());
    /**
     * Built once per process from class-load time, in the form crash-<timestamp>-<millis>.log, so
     * each saveCrashLog call in the same process overwrites this one file.
     */
    public static String logFileName = "crash-" + timeStamp + "-" + startTime + ".log";
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;
    public List<Activity> activities = new ArrayList<>();

    public void init(Application application) {
        this.context = application;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // 注册activity生命周期回调, 记录已创建的activity
        registerLifecycleCallbacks(application);
    }

    /**
     * Returns false only for a null throwable; any other ends in restartApp, which exits the
     * process, so control does not normally come back to uncaughtException.
     */
    public final boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // A throwable with this message is printed and the app is restarted: no log file is
        // written and the previous handler is not called.
        if (ex.getMessage() != null && ex.getMessage().contains(
                "Context.startForegroundService() did not then call Service.startForeground()")) {
            ex.printStackTrace();
            restartApp();
            return true;
        }
        // A failure while saving is printed and still leads to a restart, so a failed log write
        // does not stop the relaunch.
        try {
            saveCrashLog(ex); // 保存日志文件
        } catch (Exception e) {
            e.printStackTrace();
            restartApp();
        }

        restartApp();
        return true;
    }

    //重启app
    public void restartApp() {
        // The launch activity is started and the pid from getChatroomPid is killed only when
        // isCurrentPackageProcess holds; in every case the current process is then killed and the
        // VM exits. Needs the context set by init.
        if (ProcessUtil.isCurrentPackageProcess()) {
            Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
            int pid = ProcessUtil.getChatroomPid();
            if (pid > 0) {
                Process.killProcess(pid);
            }
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }


    //将app的各个页面注册到LifecycleCallbacks
    public final void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activities == null && activities.isEmpty()) {
                    return;
                }
                if (activities.contains(activity)) {
                    activities.remove(activity);
                }
            }
        });
    }

    /**
     * 保存错误信息到文件中
     */
    public final String saveCrashLog(Throwable ex) {

        // Extra info comes first as key=value lines, in the HashMap's unspecified order, followed
        // by the stack trace text.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Each cause in the chain is printed again as its own trace after the top-level one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        // Returns the file name on success and null when the write throws, for example because the
        // directory could not be created; the bytes use the platform default charset.
        try {
            if (!logDirFile.exists()) {
                logDirFile.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(logDir + logFileName);
            fos.write(sb.toString().getBytes());
            fos.close();
            return logFileName;
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The previous handler runs only when handleException returns false, which here happens
        // only for a null throwable.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }


}
