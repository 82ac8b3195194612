package com.mobile.auth.condition;

/**
 * Something that must hold for SyncTask to go on.
 */
public interface Condition {

    boolean isSatisfied();
}
