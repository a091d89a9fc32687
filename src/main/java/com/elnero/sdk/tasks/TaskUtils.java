package com.elnero.sdk.tasks;

import bolts.Task;

/**
 * Blocking helpers for tasks.
 */
public final class TaskUtils {

    private TaskUtils() {
    }

    /**
     * Blocks the calling thread until the task completes.
     */
    public static <T> Task<T> wait(Task<T> task) {
        try {
            task.waitForCompletion();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return task;
    }
}
