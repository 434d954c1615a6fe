package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs work off the main thread on shared pools, at once or after a delay.
 */
public class ThreadPoolUtil {
    /**
     * Unbounded: a task with no idle thread starts a new one, and idle threads end after sixty
     * seconds.
     */
    private static final ExecutorService CACHED = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService SCHEDULED = Executors.newScheduledThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ThreadPoolUtil");
            // Daemon threads never keep the process alive, so pending delayed tasks may simply not
            // run. Two threads serve all delays.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void executeCachedThread(Runnable runnable) {
        CACHED.execute(runnable);
    }

    /**
     * Runs the task on a background thread after the delay.
     */
    public static void executeScheduledThread(Runnable task, long delayMs) {
        // A zero or negative delay runs the task as soon as one of the two threads is free.
        SCHEDULED.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
