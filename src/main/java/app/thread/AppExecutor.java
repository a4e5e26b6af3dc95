/*
 * Holds a process-wide fixed thread pool and a Handler on the main Looper. Both are reached
 * through a lazily created singleton whose instance methods post or remove delayed runnables on
 * the main thread.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutor {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Keeps the pool between 2 and 4 threads: 8 cores give 4, and 2 cores give min(1, 4) = 1,
     * which is raised to 2.
     */
    public static final int poolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    public static Executor executor = Executors.newFixedThreadPool(poolSize);
    public static Handler mainHandler;
    public static volatile AppExecutor instance;

    public AppExecutor() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static AppExecutor getInstance() {
        if (instance == null) {
            synchronized (AppExecutor.class) {
                if (instance == null) {
                    instance = new AppExecutor();
                }
            }
        }
        return instance;
    }

    public void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public void postDelayed(Runnable runnable, long durationMillis) {
        mainHandler.postDelayed(runnable, durationMillis);
    }

}
