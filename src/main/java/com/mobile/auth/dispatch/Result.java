package com.mobile.auth.dispatch;

/**
 * What a request's callable produces and TaskDispatcher hands to the waiting subscriptions.
 */
public interface Result {

    /**
     * @return true if the subscriptions' timeouts apply to this result: TaskDispatcher then drops
     * every subscription that has waited longer than its timeout
     */
    boolean isTimed();
}
