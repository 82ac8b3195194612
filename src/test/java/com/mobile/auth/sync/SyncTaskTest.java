/*
 * Checks SyncTask against an in-memory store of ids. start hands batches of 20 in ascending order
 * up to the maximum id seen at the start and removes accepted batches. Each batch gets two tries
 * before onBatchFailed, and the run stops while the config is null or the task is paused. The
 * default executor runs tasks at once.
 */
package com.mobile.auth.sync;

import com.mobile.auth.data.Repository;
import com.mobile.auth.model.Record;
import com.mobile.auth.model.Settings;
import com.mobile.auth.query.Cursor;
import com.mobile.auth.task.Task;
import com.mobile.auth.task.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SyncTaskTest {

    static final class Item implements Record {
        final long id;

        Item(long id) {
            this.id = id;
        }

        @Override
        public long getId() {
            return id;
        }
    }

    static final class Store implements Repository<Item, Cursor<Item>> {
        final TreeMap<Long, Item> items = new TreeMap<>();

        void add(long from, long to) {
            for (long id = from; id <= to; id++) {
                items.put(id, new Item(id));
            }
        }

        @Override
        public boolean hasData() {
            return !items.isEmpty();
        }

        @Override
        public long getMaxId() {
            // TreeMap.lastKey throws NoSuchElementException on an empty map, so getMaxId is only
            // usable once hasData is true.
            return items.lastKey();
        }

        @Override
        public List<Item> query(long minId, long maxId, int limit) {
            // subMap throws IllegalArgumentException when its lower key is above its upper one, so
            // that case returns an empty list instead.
            List<Item> all = minId > maxId ? new ArrayList<Item>() : new ArrayList<>(items.subMap(minId, true, maxId, true).values());
            return all.subList(0, Math.min(limit, all.size()));
        }

        @Override
        public void remove(List<Item> data) {
            for (Item item : data) {
                items.remove(item.id);
            }
        }
    }

    private final Store store = new Store();
    /** First and last id of every batch handed to the processor, one entry per try. */
    private final List<String> tries = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();
    private Predicate<List<Item>> accept = batch -> true;
    private SyncTask<Item> task = newTask(Task::perform);

    private static String span(List<Item> batch) {
        return batch.get(0).id + ".." + batch.get(batch.size() - 1).id;
    }

    private SyncTask<Item> newTask(TaskExecutor executor) {
        // Each try is recorded before accept decides it, so a rejected batch still shows up in
        // tries.
        SyncTask<Item> task = new SyncTask<Item>(RuntimeEnvironment.getApplication(), batch -> {
            tries.add(span(batch));
            return accept.test(batch);
        }, store, executor) {
            @Override
            protected void onBatchFailed(List<Item> data) {
                failed.add(span(data));
            }
        };
        // start syncs only with a non-null Settings; null stops it.
        task.updateConfig(new Settings());
        return task;
    }

    @Test
    public void startHandsOverAscendingBatchesOf20UpToTheMaxIdSeenAtStart() {
        store.add(1, 45);
        // Adding id 99 during each batch shows the run's upper bound is fixed at 45 when it
        // starts, so 99 is never handed over.
        accept = batch -> {
            store.add(99, 99);
            return true;
        };
        task.start();

        assertEquals(Arrays.asList("1..20", "21..40", "41..45"), tries);
        assertEquals(Arrays.asList(99L), new ArrayList<>(store.items.keySet()));
        assertTrue(failed.isEmpty());
    }

    @Test
    public void aBatchGetsTwoTriesThenGoesToOnBatchFailed() {
        store.add(1, 25);
        // tries already holds the current try when accept runs, so only the fourth try, the second
        // of 21..25, is accepted. 1..20 fails twice, goes to onBatchFailed and stays in the store.
        accept = batch -> batch.get(0).id == 21 && tries.size() == 4;
        task.start();

        assertEquals(Arrays.asList("1..20", "1..20", "21..25", "21..25"), tries);
        assertEquals(Arrays.asList("1..20"), failed);
        assertEquals(20, store.items.size());
    }

    @Test
    public void syncStopsWhileAConditionDoesNotHoldAndALaterStartRunsAgain() {
        store.add(1, 45);
        task.updateConfig(null);
        task.start();
        assertTrue(tries.isEmpty());

        task.updateConfig(new Settings());
        accept = batch -> {
            // Pausing inside the first batch still lets that batch be removed, leaving 21..45, and
            // then stops the run before the second batch.
            task.setPaused(true);
            return true;
        };
        task.start();
        assertEquals(Arrays.asList("1..20"), tries);
        assertEquals(25, store.items.size());

        task.setPaused(false);
        accept = batch -> true;
        task.start();
        assertEquals(Arrays.asList("1..20", "21..40", "41..45"), tries);
        assertTrue(store.items.isEmpty());
    }

    @Test
    public void aSecondStartWhileRunningDoesNothing() {
        List<Task> queued = new ArrayList<>();
        task = newTask(queued::add);
        store.add(1, 5);
        task.start();
        task.start();
        assertEquals(1, queued.size());

        queued.remove(0).perform();
        // Performing the first task queues one more; only after both does the run end, and a new
        // start queues work again.
        queued.remove(0).perform();
        assertEquals(Arrays.asList("1..5"), tries);
        task.start();
        assertEquals(1, queued.size());
    }

    @Test
    public void anEmptyRepositoryEndsTheRunSoALaterStartSyncs() {
        // An empty store gives no try, and the next start after data arrives still syncs it.
        task.start();
        store.add(1, 3);
        task.start();

        assertEquals(Arrays.asList("1..3"), tries);
        assertTrue(store.items.isEmpty());
    }
}
