package com.zenbefen.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background threads for work off the main thread.
 */
public class ThreadPoolUtil {
    private static final ScheduledExecutorService SCHEDULED = Executors.newScheduledThreadPool(2, r -> {
        Thread thread = new Thread(r, "ThreadPoolUtil");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Runs the task on a background thread after the delay.
     */
    public static void executeScheduledThread(Runnable task, long delayMs) {
        SCHEDULED.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
