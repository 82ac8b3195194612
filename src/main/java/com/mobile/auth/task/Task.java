package com.mobile.auth.task;

/**
 * A piece of work for a TaskExecutor.
 */
public interface Task {

    void perform();
}
