package com.mobile.auth.dispatch;

/**
 * A call to make (the callable, on its thread mode, after the delay) and the subscription that
 * waits for its result, added to a dispatcher by the given mode.
 */
public class Request<T extends Result> {

    private final Callable<T> callable;

    private final ThreadStrategy threadMode;

    private final Subscription<T> subscription;

    private final Mode mode;

    private volatile long delay;

    public Request(Callable<T> callable, ThreadStrategy threadMode, Subscription<T> subscription, Mode mode) {
        this.callable = callable;
        this.threadMode = threadMode;
        this.subscription = subscription;
        this.mode = mode;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * @return ms to wait before the callable runs
     */
    public long getDelay() {
        return delay;
    }

    public Subscription<T> getSubscription() {
        return subscription;
    }

    public Mode getMode() {
        return mode;
    }

    public ThreadStrategy getThreadMode() {
        return threadMode;
    }

    public Callable<T> getCallable() {
        return callable;
    }

    /**
     * The work of a request. The caller implements invoke; call runs the same work for code that
     * expects a java.util.concurrent.Callable.
     */
    public interface Callable<T> extends java.util.concurrent.Callable<T> {

        T invoke();

        @Override
        default T call() {
            return invoke();
        }
    }
}
