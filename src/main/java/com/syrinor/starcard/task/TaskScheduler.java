/*
 * Keeps a process-wide list of Runnables and runs them on a one-thread scheduled pool. Each task
 * first runs 10 seconds after startScheduling. After that it repeats 5 seconds after its previous
 * run ends. stopAll shuts the pool down and empties the list, so tasks must be added again before
 * the next start. startScheduling rebuilds the pool if it was shut down.
 */
package com.syrinor.starcard.task;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    private final ArrayList<Runnable> tasks ;
    private static TaskScheduler instance;
    private ScheduledExecutorService executor;
    /**
     * With a single thread, tasks run one at a time, and a slow task delays the others.
     */
    private static final int POOL_SIZE = 1;
    /**
     * 10 * 1000 gives 10000 ms, matching the millisecond unit used when scheduling.
     */
    private static final Long INITIAL_DELAY = 10 * 1000L;
    private static final int PERIOD_MILLIS = 5000;  // 默认5秒

    private TaskScheduler() {
        tasks = new ArrayList<>();
        executor = Executors.newScheduledThreadPool(POOL_SIZE);
    }

    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * Null tasks are ignored. Tasks added after startScheduling are not scheduled until the next
     * call.
     */
    public void addTask(Runnable task) {
        if (task != null) {
            tasks.add(task);
        }
    }

    public boolean startScheduling() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newScheduledThreadPool(POOL_SIZE);
        }
        // Every task currently in the list is scheduled on each call.
        for (Runnable task : tasks) {
            executor.scheduleWithFixedDelay(task,
                    INITIAL_DELAY, PERIOD_MILLIS,
                    TimeUnit.MILLISECONDS);
        }
        return true;
    }

    /**
     * After shutdown, the executor's default policy stops further periodic runs. Clearing the list
     * means a later start schedules nothing until tasks are added.
     */
    public synchronized void stopAll() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        tasks.clear();
    }
}
