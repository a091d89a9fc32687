package com.elnero.sdk.tasks;

import bolts.Continuation;
import bolts.Task;

/**
 * Runs enqueued items one after another. Each item gets a task that completes when the previous
 * item has ended, whether it succeeded or failed, and chains its own work on it.
 */
public final class TaskQueue {

    private final Object lock = new Object();
    private Task<Void> tail = Task.forResult(null);

    public <T> Task<T> enqueue(Continuation<Void, Task<T>> taskStart) {
        synchronized (lock) {
            Task<Void> toAwait = tail.continueWith(task -> null);
            Task<T> task;
            try {
                task = taskStart.then(toAwait);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            tail = task.continueWith(ignored -> null);
            return task;
        }
    }
}
