package com.elnero.sdk;

import bolts.Task;

/**
 * Hands a finished task's result and error to the app's callback.
 */
final class CallbackUtils {

    private CallbackUtils() {
    }

    /**
     * A null callback is skipped. Returns null, so it can end a continueWith chain.
     */
    static <T> Void taskToCallback(Task<T> task, Callback<T> callback) {
        if (callback != null) {
            callback.done(task.getResult(), task.getError());
        }
        return null;
    }
}
