package com.mobile.auth.sync;

import java.util.List;

/**
 * Takes a batch of records from SyncTask (for example, uploads them).
 */
public interface Processor<T> {

    /**
     * @param data up to 20 records in ascending id order
     * @return true if the batch was accepted; SyncTask then removes it from the repository
     */
    boolean process(List<T> data);
}
