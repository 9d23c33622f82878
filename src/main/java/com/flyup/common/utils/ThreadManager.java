/*
 * Lazily creates three fixed-size pools of 5, 3 and 1 threads, each on its first request and then
 * kept for the life of the process. The single pool runs its tasks one at a time, in submission
 * order. The getters are synchronized, so concurrent first calls still create exactly one pool
 * each.
 */
package com.flyup.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared thread pools: a long pool for network and disk work, a short pool for quick jobs and a
 * single pool for work that must run in order.
 */
public class ThreadManager {

    private static ThreadPoolProxy longPool;
    private static ThreadPoolProxy shortPool;
    private static ThreadPoolProxy singlePool;

    public static synchronized ThreadPoolProxy getLongPool() {
        if (longPool == null) {
            longPool = new ThreadPoolProxy(5);
        }
        return longPool;
    }

    public static synchronized ThreadPoolProxy getShortPool() {
        if (shortPool == null) {
            shortPool = new ThreadPoolProxy(3);
        }
        return shortPool;
    }

    public static synchronized ThreadPoolProxy getSinglePool() {
        if (singlePool == null) {
            singlePool = new ThreadPoolProxy(1);
        }
        return singlePool;
    }

    public static class ThreadPoolProxy {

        private final ThreadPoolExecutor pool;

        ThreadPoolProxy(int size) {
            // Core and maximum size are equal and the queue is unbounded, so the pool never grows
            // past size. For example, with size 5 and seven tasks, five run and two wait in the
            // queue.
            pool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            // Idle threads, core threads included, end after 30 seconds, so an unused pool holds
            // no threads.
            pool.allowCoreThreadTimeOut(true);
        }

        public ExecutorService getPool() {
            return pool;
        }

        public void execute(Runnable runnable) {
            pool.execute(runnable);
        }

        public void cancel(Runnable runnable) {
            // Removes only a task still waiting in the queue; one already running goes on. The
            // result of remove is discarded, so the caller cannot tell which case happened.
            pool.getQueue().remove(runnable);
        }
    }
}
