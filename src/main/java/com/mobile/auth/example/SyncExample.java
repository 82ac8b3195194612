/*
 * Fills a TreeMap-backed NoteStore with notes 1 to 45 and builds a SyncTask whose processor prints
 * each batch's id range and accepts it. It gives the SyncTask settings through updateConfig so
 * that the ConfigGuard condition holds, then starts it and prints how many notes the store still
 * has.
 */
package com.mobile.auth.example;

import android.content.Context;

import com.mobile.auth.data.Repository;
import com.mobile.auth.model.Record;
import com.mobile.auth.model.Settings;
import com.mobile.auth.query.Cursor;
import com.mobile.auth.sync.SyncTask;
import com.mobile.auth.task.Task;
import com.mobile.auth.task.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Example caller of SyncTask: 45 notes in an in-memory store go to a processor in batches of 20.
 * The executor runs each task at once on the calling thread (an app would use a background one).
 * Needs an Android Context: run it under Robolectric with
 * stubs/host/com/mobile/auth/example/ExamplesRunner.java.
 */
public final class SyncExample {

    static final class Note implements Record {
        final long id;

        Note(long id) {
            this.id = id;
        }

        @Override
        public long getId() {
            return id;
        }
    }

    /**
     * The TreeMap keeps notes sorted by id, which gives query the ascending order that Repository
     * asks for.
     */
    static final class NoteStore implements Repository<Note, Cursor<Note>> {
        final TreeMap<Long, Note> notes = new TreeMap<>();

        @Override
        public boolean hasData() {
            return !notes.isEmpty();
        }

        @Override
        public long getMaxId() {
            return notes.isEmpty() ? 0 : notes.lastKey();
        }

        @Override
        public List<Note> query(long minId, long maxId, int limit) {
            if (minId > maxId) {
                return new ArrayList<>();
            }
            List<Note> batch = new ArrayList<>(notes.subMap(minId, true, maxId, true).values());
            // The limit caps the notes in the id range: with all 45 stored, query(1, 45, 20) gives
            // notes 1 to 20, and query(41, 45, 20) gives the 5 notes 41 to 45.
            return batch.subList(0, Math.min(limit, batch.size()));
        }

        @Override
        public void remove(List<Note> data) {
            for (Note note : data) {
                // Removes by id key, so a note that is already gone is skipped without error.
                notes.remove(note.id);
            }
        }
    }

    public static void run(Context context) {
        NoteStore store = new NoteStore();
        for (long id = 1; id <= 45; id++) {
            store.notes.put(id, new Note(id));
        }
        TaskExecutor executor = Task::perform;
        SyncTask<Note> sync = new SyncTask<Note>(context, batch -> {
            System.out.println("processed notes " + batch.get(0).id + ".." + batch.get(batch.size() - 1).id);
            // Returning true accepts the batch, which Processor's contract says SyncTask then
            // removes from the store.
            return true;
        }, store, executor) {
            @Override
            protected void onBatchFailed(List<Note> data) {
                System.out.println("failed notes " + data.get(0).id + ".." + data.get(data.size() - 1).id);
            }
        };
        sync.updateConfig(new Settings());
        sync.start();
        System.out.println("notes left in the store: " + store.notes.size());
    }
}
