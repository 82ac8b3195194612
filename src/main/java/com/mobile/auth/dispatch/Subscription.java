package com.mobile.auth.dispatch;

/**
 * One party waiting for a request's result. The caller implements onResult; TaskDispatcher stamps
 * the time (enqueue time plus the request delay) and calls onResult on the thread mode given here.
 */
public abstract class Subscription<T extends Result> {

    private final ThreadStrategy threadMode;

    private final long timeout;

    private volatile long time;

    /**
     * @param threadMode where onResult is called
     * @param timeout    ms after its time past which a timed result is not handed to it
     */
    protected Subscription(ThreadStrategy threadMode, long timeout) {
        this.threadMode = threadMode;
        this.timeout = timeout;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public long getTimeout() {
        return timeout;
    }

    public ThreadStrategy getThreadMode() {
        return threadMode;
    }

    public abstract void onResult(T result);
}
