package com.mobile.auth.task;

/**
 * Runs tasks, on whatever thread it chooses.
 */
public interface TaskExecutor {

    void execute(Task task);
}
