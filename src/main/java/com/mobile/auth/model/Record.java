package com.mobile.auth.model;

/**
 * A stored item SyncTask reads by id.
 */
public interface Record {

    long getId();
}
