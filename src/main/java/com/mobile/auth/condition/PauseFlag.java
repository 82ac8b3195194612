/*
 * Condition that fails while paused; the volatile flag makes setPaused visible to isSatisfied on
 * other threads.
 */
package com.mobile.auth.condition;

/**
 * Holds while not paused.
 */
public class PauseFlag implements Condition {

    private volatile boolean paused;

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public boolean isSatisfied() {
        return !paused;
    }
}
