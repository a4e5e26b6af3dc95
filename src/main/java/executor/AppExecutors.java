/*
 * Keeps one process-wide instance whose main-thread executor hands every task to a Handler bound
 * to the main Looper, so work submitted from any thread runs on the UI thread.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Shared executors; {@link #mainThread()} runs tasks on the main (UI) thread.
 */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private final Executor mainThread = new MainThreadExecutor();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post only queues the task, so it runs later even when execute is called on the main
            // thread.
            handler.post(command);
        }
    }
}
