package com.mobile.auth.dispatch;

/**
 * How TaskDispatcher.enqueue adds a request's subscription to those already waiting.
 */
public enum Mode {
    /** appended to the waiting subscriptions */
    LIST,
    /** replaces every subscription waiting so far */
    COVER
}
