/*
 * When the preceding task completes, hands it and the held Callback to static
 * TCDeviceMonitor.toHistoryCallback and returns that result, joining a history task to the
 * caller's Callback.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class GetHistoryCallbackContinuation implements Continuation {
    private final Callback callback;

    private GetHistoryCallbackContinuation(final Callback callback) {
        this.callback = callback;
    }

    public static Continuation create(final Callback callback) {
        return new GetHistoryCallbackContinuation(callback);
    }

    @Override
    public Object then(final Task task) throws Exception {
        return TCDeviceMonitor.toHistoryCallback(this.callback, task);
    }
}
