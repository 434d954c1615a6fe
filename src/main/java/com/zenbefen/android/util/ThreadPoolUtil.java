package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread on a shared pool.
 */
public class ThreadPoolUtil {
    private static final ExecutorService CACHED = Executors.newCachedThreadPool();

    public static void executeCachedThread(Runnable runnable) {
        CACHED.execute(runnable);
    }
}
