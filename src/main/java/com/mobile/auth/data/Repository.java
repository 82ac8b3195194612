package com.mobile.auth.data;

import com.mobile.auth.query.Cursor;

import java.util.List;

/**
 * Where SyncTask reads its records from.
 */
public interface Repository<T, C extends Cursor<T>> {

    boolean hasData();

    /**
     * @return the largest id stored
     */
    long getMaxId();

    /**
     * @return at most limit records with minId &lt;= id &lt;= maxId, in ascending id order
     * (none when minId &gt; maxId, as after the batch that holds maxId)
     */
    List<T> query(long minId, long maxId, int limit);

    void remove(List<T> data);
}
