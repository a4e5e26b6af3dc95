package worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the main thread, one after another on a background thread.
 */
public class WorkerDispatcher {
    private static final WorkerDispatcher INSTANCE = new WorkerDispatcher();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "worker-dispatcher");
        thread.setDaemon(true);
        return thread;
    });

    public static WorkerDispatcher getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
