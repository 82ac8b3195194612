package com.mobile.auth.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The threads TaskDispatcher uses: a pool of worker threads, and the Android main thread through
 * a Handler on the main Looper.
 */
public class ThreadManager {

    private static volatile ThreadManager instance;

    private final ScheduledThreadPoolExecutor pool;

    private final Handler main = new Handler(Looper.getMainLooper());

    private ThreadManager() {
        final AtomicInteger count = new AtomicInteger();
        pool = new ScheduledThreadPoolExecutor(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "auth-dispatch-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        pool.setRemoveOnCancelPolicy(true);
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    /** Runs the runnable on a worker thread. */
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    /** Posts the runnable to the main thread. */
    public void runOnMain(Runnable runnable) {
        main.post(runnable);
    }

    /** Posts the runnable to the main thread, to run after delayMs. */
    public void runOnMainDelayed(Runnable runnable, long delayMs) {
        main.postDelayed(runnable, delayMs);
    }

    /** Runs the runnable on a worker thread after delayMs; cancel(future) stops it. */
    public RunnableScheduledFuture<?> schedule(Runnable runnable, long delayMs) {
        return (RunnableScheduledFuture<?>) pool.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }

    /** Takes back a runnable posted to the main thread that has not run yet. */
    public void remove(Runnable runnable) {
        main.removeCallbacks(runnable);
    }

    /** Cancels a scheduled runnable that has not started yet. */
    public void cancel(RunnableScheduledFuture<?> future) {
        future.cancel(false);
    }
}
