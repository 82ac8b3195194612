package com.mobile.auth.query;

/**
 * A cursor over the records of a Repository. SyncTask names it only as the bound of Repository's
 * second type parameter, so it declares nothing.
 */
public interface Cursor<T> {
}
