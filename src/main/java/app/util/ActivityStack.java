/*
 * Keeps an ordered list of live FragmentActivity instances so that code anywhere can find, finish
 * or count them. addActivity appends entries; removeActivity drops them, and finishAllActivities
 * clears the whole list. The list is static, so every ActivityStack instance shares the same one.
 * The last element counts as the top, and getTopActivity and getSecondTopActivity walk backwards
 * from it, skipping entries that are finishing or destroyed.
 */
package app.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * app的activity的栈
 * 保存所有创建并还未被销毁的activity <br/>
 */
public class ActivityStack {

    /**
     * 单例对象
     */
    public static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (null == instance) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 创建并还未被销毁的activity的存储list
     */
    public static List<FragmentActivity> activities = new LinkedList<FragmentActivity>();

    /**
     * Null is ignored, but the same activity added twice appears twice, and one removeActivity
     * call removes only the first occurrence.
     */
    public void addActivity(FragmentActivity activity) {
        if (null != activity) {
            activities.add(activity);
        }
    }
    /**
     *    程序退出
     */
    public void exitApp(int exitflag) {
        // 停止所有的Activity
        finishAllActivities();

        // Flag 1 kills this process by its own pid before calling System.exit(1); any other value
        // exits with status 0. All tracked activities are finished first in both cases.
        if (exitflag == 1) {

            // 擦除进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);

        } else {
            System.exit(0);
        }
    }


    public Activity findActivity(Class<? extends Activity> zlass) {
        for (FragmentActivity activity : activities) {
            // This is an exact class match, so a subclass of zlass is not returned; the oldest
            // matching entry wins.
            if (activity.getClass().equals(zlass)) {
                return activity;
            }
        }
        return null;
    }

    public void finishActivity(String fullClassName) {
        for (Activity activity : activities) {
            // Matches the fully qualified name and finishes every match, not only the first; the
            // entries stay in the list until removeActivity is called.
            if (activity.getClass().getName().equals(fullClassName)) {
                activity.finish();
            }
        }
    }

    public void finishAllActivities() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        // The list is cleared after the loop, not inside it, because removing from the LinkedList
        // while iterating it would throw ConcurrentModificationException.
        activities.clear();
    }

    /**
     * 获取已经注册的所有activity
     */
    public List<FragmentActivity> getActivities() {
        return activities;
    }

    /**
     * 获取最表面的一个，未被销毁的fragmentActivity
     */
    public FragmentActivity getTopActivity() {
        if (null != activities && activities.size() > 0) {
            // Example: for [A, B, C] with C finishing, C is skipped and B is returned. Null comes
            // back when every entry is finishing or destroyed.
            for (int i = activities.size() - 1; i >= 0; i--) {
                FragmentActivity tmp = activities.get(i);
                if (!tmp.isFinishing() && !tmp.isDestroyed()) {
                    return tmp;
                }
            }
        }
        return null;
    }

    public boolean hasActivities() {
        return activities != null && activities.size() > 0;
    }

    /**
     * 指定名字的activity是不是已存在
     * @param name activity的simpleName
     */
    public boolean isActivityExisted(String name) {
        if(!hasActivities()) {
            return false;
        }
        boolean ret = false;
        for (FragmentActivity tmp : activities) {
            if (tmp.getClass().getSimpleName().equals(name)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 从次表面开始向下查找第一个未被销毁的fragmentActivity
     */
    public FragmentActivity getSecondTopActivity() {
        if (null != activities && activities.size() > 0) {
            // Starts one below the top and never checks the top entry, so for [A, B, C] it tries B
            // and then A. With a single entry the loop starts at -1 and null is returned.
            for (int i = activities.size() - 2; i >= 0; i--) {
                FragmentActivity tmp = activities.get(i);
                if (!tmp.isFinishing() && !tmp.isDestroyed()) {
                    return tmp;
                }
            }
        }
        return null;
    }



    public void removeActivity(FragmentActivity activity) {
        if(null != activity) {
            activities.remove(activity);
        }
    }
}
