/*
 * Runs Runnables on the main looper, on a shared thread pool or on named HandlerThread workers,
 * through a replaceable static Scheduler whose initial implementation is DefaultScheduler.
 * Main-thread and worker posts wrap each Runnable in a PendingTask. The PendingTask is recorded in
 * a map from the caller's Runnable to its pending wrappers, so that cancelling can find them and
 * remove them from their Handler, and each wrapper deletes itself from the map after it runs. Pool
 * work is wrapped in PriorityTask and ordered by priority while queued. A timer HandlerThread
 * delays pool work and periodically quits idle workers.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskDispatcher {
    /**
     * The field is volatile, so a Scheduler swapped in on one thread is seen by the others. Every
     * static post and cancel helper in this class calls through it.
     */
    public static volatile Scheduler scheduler = new DefaultScheduler();

    /**
     * Runs the posted work: on an owner's (main) handler, or on a named worker thread.
     */
    public interface Scheduler {
        void postToOwner(Owner owner, Runnable r, long delayInMillis, boolean atFront);

        void postTask(Runnable runnable, long delayInMillis, boolean atFront, String threadName, int threadPriority);

        void removeTask(Runnable r, String threadName);
    }

    public static boolean debug = false;
    /**
     * This owner is substituted when null is passed. Its hashCode keys the shared main-thread
     * Handler in DefaultScheduler.
     */
    public static Owner defaultOwner = new Owner() {
    };

    public interface Owner {
    }

    /**
     * Keeps the Handler each post went to, so that cancelPendingTasks can call removeCallbacks on
     * exactly this wrapper.
     */
    public static class PendingTask implements Runnable {
        public final long delayMillis;
        public final Handler handler;
        public final Runnable task;
        public final Map<Runnable, List<PendingTask>> pendingMap;
        public final String threadName;
        public long timestamp = 0;

        public PendingTask(Runnable task, Map<Runnable, List<PendingTask>> pendingTasks, Handler handler, long delayMillis, String threadName) {
            this.task = task;
            this.handler = handler;
            this.pendingMap = pendingTasks;
            this.delayMillis = delayMillis;
            this.threadName = threadName;
        }

        @Override
        public void run() {
            if (task != null) {
                task.run();
            }
            // The bookkeeping happens after the task has run. If a cancel removed the key in the
            // meantime, get returns null and nothing is changed.
            synchronized (pendingMap) {
                // Keys are the caller's Runnable, so posting the same Runnable twice gives one
                // list holding two wrappers. remove(this) drops only the wrapper that just ran.
                List<PendingTask> tasks = pendingMap.get(task);
                if (tasks != null) {
                    // Once the list is emptied the whole key is removed, so an emptied list does
                    // not stay in the map.
                    tasks.remove(this);
                    if (tasks.isEmpty()) {
                        pendingMap.remove(task);
                    }
                }
            }
        }
    }

    public static void addTask(Runnable r, PendingTask task, Map<Runnable, List<PendingTask>> pendingTasks) {
        registerTask(r, task, pendingTasks);
    }

    /**
     * Appends task to the list kept for r, creating the list on first use. The new list is filled
     * and put into the map inside the lock.
     */
    public static void registerTask(Runnable r, PendingTask task, @NonNull Map<Runnable, List<PendingTask>> pendingTasks) {
        List<PendingTask> tasks = null;
        // PendingTask.run locks the same map object, so adding to a list and a wrapper removing
        // itself from it do not interleave.
        synchronized (pendingTasks) {
            tasks = pendingTasks.get(r);
            if (tasks == null) {
                tasks = new ArrayList<>(4);
                pendingTasks.put(r, tasks);
            }
            tasks.add(task);
        }
    }

    /**
     * A named HandlerThread with its own Handler and its own pending map. lastActiveTime and
     * expirable decide when cleanupIdleThreads quits it.
     */
    public static class WorkerThread {
        public Handler handler;
        public HandlerThread thread;
        public long lastActiveTime = 0;
        public boolean expirable = true;
        public Map<Runnable, List<PendingTask>> pendingTasks = new ConcurrentHashMap<>();
        public String name = "";

        /**
         * 5 * 60 * 1000 = 300000 ms, which is five minutes of inactivity before isExpired reports
         * true.
         */
        private static final long THREAD_EXPIRED_DURATION = 5 * 60 * 1000;

        public WorkerThread(String tag, int priority) {

            // TextUtils.isEmpty treats null as empty, so both a null tag and "" throw.
            if (TextUtils.isEmpty(tag)) {
                throw new RuntimeException("Handle ID empty!");
            }

            name = tag;
            thread = new HandlerThread(tag, priority);
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public void post(Runnable runnable, boolean atFront) {
            // Math.max keeps a later activity time set by postDelayed from being pulled back by an
            // immediate post.
            lastActiveTime = Math.max(lastActiveTime, System.currentTimeMillis());
            PendingTask task = new PendingTask(runnable, pendingTasks, handler, 0, name);
            addTask(runnable, task, pendingTasks);
            if (atFront) {
                handler.postAtFrontOfQueue(task);
            } else {
                handler.post(task);
            }
        }

        public void postDelayed(Runnable runnable, long delayTime) {
            // The activity time is set to when the delayed task will fire, so the thread does not
            // expire while waiting. A 10-minute delay posted at time t keeps the thread alive
            // until t + 10 min + 5 min.
            lastActiveTime = System.currentTimeMillis() + delayTime;
            PendingTask task = new PendingTask(runnable, pendingTasks, handler, delayTime, name);
            addTask(runnable, task, pendingTasks);
            handler.postDelayed(task, delayTime);
        }

        public void removeTask(Runnable runnable) {
            cancelPendingTasks(runnable, pendingTasks);
        }

        public boolean hasTask(Runnable r) {
            // Stays true until the last wrapper for r has finished running, because wrappers only
            // remove themselves after their task returns.
            return pendingTasks.containsKey(r);
        }

        public void quit() {
            if (thread.isAlive()) {
                // Quitting the looper drops the messages still queued on it, delayed posts
                // included.
                thread.quit();
            }
        }

        public boolean isExpired() {
            // When expirable is false, the thread never expires. When it is true, a thread last
            // active 6 minutes ago gives 360000 > 300000, so it counts as expired.
            return expirable && (System.currentTimeMillis() - lastActiveTime) > THREAD_EXPIRED_DURATION;
        }
    }

    public static void cancelTasks(Runnable r, Map<Runnable, List<PendingTask>> pendingTasks) {
        cancelPendingTasks(r, pendingTasks);
    }

    public static void cancelPendingTasks(Runnable r, @NonNull Map<Runnable, List<PendingTask>> pendingTasks) {

        // The whole list for r is removed, so every pending wrapper of that Runnable is taken off
        // its Handler. A wrapper that is already running still finishes.
        List<PendingTask> tasks = pendingTasks.remove(r);
        if (tasks != null) {
            for (PendingTask task : tasks) {
                if (task.handler != null) {
                    task.handler.removeCallbacks(task);
                }
            }
        }
    }

    public static void postNormal(Runnable runnable) {
        postNormalDelayed(runnable, 0);
    }

    public static void postNormalDelayed(Runnable runnable, long delayInMillis) {
        // All normal posts share one named worker thread, so they run one at a time on that
        // thread.
        scheduler.postTask(runnable, delayInMillis, false, "MiniSdkNormalHandler", Process.THREAD_PRIORITY_DEFAULT);
    }

    public static void postToOwner(Owner owner, Runnable runnable, long delay, boolean atFront) {
        scheduler.postToOwner(owner, runnable, delay, atFront);
    }

    public static void postMain(Runnable action) {
        postMainDelayed(action, 0);
    }

    public static void postMainDelayed(Runnable action, long delay) {
        postMainWithOptions(action, delay, false);
    }

    public static void postMainWithOptions(Runnable action, long delay, boolean atFront) {
        // A null owner becomes defaultOwner, so main posts from these helpers share one
        // main-looper Handler.
        postToOwner(null, action, delay, atFront);
    }

    public static void cancel(Runnable runnable) {
        // DefaultScheduler ignores the thread name and searches all of its queues.
        scheduler.removeTask(runnable, null);
    }

    /**
     * Wraps pool work so the PriorityBlockingQueue can order it. compareTo subtracts the two
     * priorities, so a smaller value runs earlier: 0 from atFront runs before
     * THREAD_PRIORITY_BACKGROUND, which is 10.
     */
    public static class PriorityTask implements Runnable, Comparable<PriorityTask> {
        public int priority;
        public Runnable task;
        public volatile StackTraceElement[] stackTrace;

        public PriorityTask(int priority, Runnable task) {
            this.priority = priority;
            this.task = task;
        }

        @Override
        public int compareTo(PriorityTask another) {
            return priority - another.priority;
        }

        public void logSlowTask() {
            // Does nothing unless the static debug flag is set. When the stack trace has not been
            // set earlier, it is captured here, so index 3 counts frames up from this method.
            if (debug) {
                if (stackTrace == null) {
                    stackTrace = new Throwable().getStackTrace();
                }

                StringBuilder info = new StringBuilder();
                info.append(stackTrace[3].getClassName())
                        .append('(')
                        .append("line ").append(stackTrace[3].getLineNumber())
                        .append("):").append(stackTrace[3].getMethodName());

                new StringBuilder().append("one task has consumed too long time:\n").append(info.toString());
            }
        }

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            task.run();

            long consumingTime = System.currentTimeMillis() - startTime;
            // Only a task that takes more than 5000 ms by wall clock reaches logSlowTask.
            if (consumingTime > 5000) {

                logSlowTask();
            }
        }
    }

    /**
     * Owns one timer HandlerThread for delays and cleanup, a pool sized from the CPU count, one
     * main-looper Handler per owner hash, named WorkerThreads guarded by lock, and the pending map
     * used for main-thread posts.
     */
    public static class DefaultScheduler implements Scheduler {

        public final Object lock = new Object();
        public final Handler timerHandler;
        public final ThreadPoolExecutor executor;
        public final ConcurrentHashMap<Integer, Handler> mainHandlers = new ConcurrentHashMap<>();
        public final ConcurrentHashMap<Object, Runnable> delayedTasks = new ConcurrentHashMap<>();
        public final ConcurrentHashMap<String, WorkerThread> threads = new ConcurrentHashMap<>();
        public final ArrayList<WorkerThread> expiredThreads = new ArrayList<>(8);
        public final Map<Runnable, List<PendingTask>> pendingTasks = new ConcurrentHashMap<>();

        public volatile boolean running = false;

        public DefaultScheduler() {
            HandlerThread t = new HandlerThread("basetimer");
            t.start();

            timerHandler = new Handler(t.getLooper());

            int size = Runtime.getRuntime().availableProcessors();
            // A non-positive count falls back to 2. With 4 cores, the pool has 4 core threads, at
            // most 6 threads, and a 60 s keep-alive for threads above the core count.
            if (size <= 0) {
                size = 2;
            }

            new StringBuilder().append("thread pool size ").append(size);
            // The 30 is only an initial capacity, because a PriorityBlockingQueue grows as needed.
            // Work is queued, and so ordered, only once all core threads are busy.
            executor = new ThreadPoolExecutor(size, size + 2, 60, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(30));
            scheduleCleanup();
        }

        @Override
        public void postToOwner(Owner owner, Runnable r, long delayInMillis, boolean atFront) {
            if (r == null) {
                return;
            }

            if (owner == null) {
                owner = defaultOwner;
            }

            // Handlers are keyed by owner.hashCode(), so owners with equal hash codes share one
            // Handler. Every one of these Handlers is bound to the main looper.
            Handler h = mainHandlers.get(owner.hashCode());
            if (h == null) {
                h = new Handler(Looper.getMainLooper());
                mainHandlers.put(owner.hashCode(), h);
            }

            final PendingTask task = new PendingTask(r, pendingTasks, h, delayInMillis, "main");
            addTask(r, task, pendingTasks);

            // A positive delay ignores atFront. Only an immediate post can go to the front of the
            // queue.
            if (delayInMillis > 0) {
                h.postDelayed(task, delayInMillis);
            } else {
                if (atFront) {
                    h.postAtFrontOfQueue(task);
                } else {
                    h.post(task);
                }
            }
        }

        @Override
        public void postTask(final Runnable runnable, final long delayInMillis, final boolean atFront, String threadName, int threadPriority) {
            if (runnable == null) {
                return;
            }
            // A null threadName sends the work to the pool. A name sends it to that WorkerThread,
            // which is created on first use.
            if (threadName == null) {
                if (delayInMillis > 0) {
                    // Delayed pool work waits on timerHandler, and its wrapper runs the work only
                    // while the caller's Runnable is still a key in delayedTasks, so removing the
                    // key cancels it. If the same Runnable is posted twice with delays, put
                    // replaces the first wrapper, and the first wrapper to fire takes the key, so
                    // the work runs once.
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                                Runnable task = delayedTasks.remove(runnable);
                                if (task != null) {
                                    // Delayed pool work always gets background priority, whatever
                                    // atFront says.
                                    executor.execute(new PriorityTask(Process.THREAD_PRIORITY_BACKGROUND, runnable));
                                }
                        }
                    };
                    delayedTasks.put(runnable, r);
                    timerHandler.postDelayed(r, delayInMillis);
                } else {
                    // atFront gives priority 0, which puts the work ahead of the
                    // background-priority entries waiting in the queue.
                    executor.execute(new PriorityTask(atFront ? 0 : Process.THREAD_PRIORITY_BACKGROUND, runnable));
                }
            } else {
                // lock makes the lookup and the creation one step, so two callers with a new name
                // create one WorkerThread. cleanupIdleThreads takes the same lock before it
                // removes threads.
                synchronized (lock) {
                    WorkerThread wt = null;
                    if (threads.containsKey(threadName)) {
                        wt = threads.get(threadName);
                    }
                    if (wt == null) {
                        wt = new WorkerThread(threadName, threadPriority);
                        threads.put(threadName, wt);
                        new StringBuilder().append("create new thread: ").append(threadName);
                    }

                    if (delayInMillis > 0) {
                        wt.postDelayed(runnable, delayInMillis);
                    } else {
                        wt.post(runnable, atFront);
                    }
                }
            }
        }

        @Override
        public void removeTask(Runnable r, String threadName) {

            removeFromQueues(r);
        }

        /**
         * The cleanup runs every five minutes on timerHandler. While running is false, it only
         * cleans up and reschedules itself. While running is true, an empty pool queue shuts the
         * pool down, and rescheduling goes on only while the pool is not shut down or some worker
         * thread remains.
         */
        public final void scheduleCleanup() {
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cleanupIdleThreads();
                    if (running) {
                        if (executor.getQueue().size() == 0) {
                            executor.shutdown();
                        }
                        if (!executor.isShutdown() || threads.size() > 0) {
                            timerHandler.postDelayed(this, 5 * 60 * 1000);
                        }
                    } else {
                        timerHandler.postDelayed(this, 5 * 60 * 1000);
                    }
                }
            }, 5 * 60 * 1000);
        }

        public final void cleanupIdleThreads() {
            // expiredThreads is scratch space that is reused, so it is cleared both before and
            // after each pass.
            expiredThreads.clear();

            synchronized (lock) {
                Iterator<ConcurrentHashMap.Entry<String, WorkerThread>> iter = threads.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, WorkerThread> entry = iter.next();
                    // Expired workers are removed from threads under the lock, so a concurrent
                    // postTask cannot pick one up after this point and create a fresh one instead.
                    if (entry.getValue().isExpired()) {
                        iter.remove();
                        expiredThreads.add(entry.getValue());
                        new StringBuilder().append("remove handler thread: ").append(entry.getKey());
                    }
                }
            }

            // 쓰레드는 락 바깥에서 종료하도록 한다.
            for (WorkerThread wt : expiredThreads) {
                if (wt != null) {
                    wt.quit();
                }
            }
            expiredThreads.clear();
        }

        /**
         * Checks, in order, the places where a Runnable may wait: the main-thread pending map,
         * delayed pool work, the pool queue, and then the worker threads. It stops at the first
         * place that matches, so each call clears only one of them.
         */
        public final void removeFromQueues(Runnable runnable) {
            if (runnable == null) {
                return;
            }

            if (pendingTasks.containsKey(runnable)) {
                cancelTasks(runnable, pendingTasks);
                return;
            }

            if (delayedTasks.containsKey(runnable)) {
                Runnable delayTask = delayedTasks.get(runnable);
                // removeCallbacks stops the delayed wrapper. Removing the key also makes a wrapper
                // that is already firing skip the pool.
                timerHandler.removeCallbacks(delayTask);
                delayedTasks.remove(runnable);
                return;
            }

            for (Runnable task : executor.getQueue()) {
                // postTask always wraps pool work in PriorityTask, which is what this cast relies
                // on. Work that is already running has left the queue, so it cannot be removed
                // here.
                if (((PriorityTask) task).task == runnable) {
                    executor.getQueue().remove(task);
                    return;
                }
            }

            for (WorkerThread wt : threads.values()) {
                if (wt != null && wt.hasTask(runnable)) {
                    // Each worker keeps its own pending map, separate from pendingTasks, so this
                    // loop is needed. Only the first worker that holds the Runnable is cleared.
                    wt.removeTask(runnable);
                    break;
                }
            }
        }
    }

}
