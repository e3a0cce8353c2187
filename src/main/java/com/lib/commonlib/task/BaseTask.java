package com.lib.commonlib.task;

/**
 * A task run by an executor: onStart, the subclass's work, then onStop, which also runs when the
 * work throws. A subclass that loops keeps its own run flag.
 */
public abstract class BaseTask implements Runnable {

    @Override
    public void run() {
        onStart();
        try {
            doTask();
        } finally {
            onStop();
        }
    }

    protected void onStart() {
    }

    /**
     * The task's work, run on the executor's thread between onStart and onStop.
     */
    protected abstract void doTask();

    protected void onStop() {
    }
}
