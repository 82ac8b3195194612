package com.mobile.auth.dispatch;

/**
 * The thread a request's callable runs on, or a subscription's onResult is called on.
 */
public enum ThreadStrategy {
    /** a ThreadManager worker thread */
    THREAD,
    /** the Android main thread */
    THREAD_MAIN,
    /** the thread that ran the callable (subscriptions only; a request may not use it) */
    SAME_WITH_CALLABLE
}
