/*
 * Runs tasks on one shared pool of up to four daemon threads with an unbounded queue; idle
 * threads, core ones included, exit after 30 seconds.
 */
package com.ixtavio.cmn.base.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background work (network requests, reports) off the caller's thread.
 */
public final class ThreadPoolTool {

    private static final AtomicInteger COUNT = new AtomicInteger();

    /**
     * Core and maximum sizes are both 4, so with an unbounded queue, extra tasks wait instead of
     * adding threads.
     */
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // Threads are named ixtavio-pool-1, -2 and so on; a recreated thread gets a
                    // new number.
                    Thread thread = new Thread(r, "ixtavio-pool-" + COUNT.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });

    static {
        POOL.allowCoreThreadTimeOut(true);
    }

    private ThreadPoolTool() {
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
