/*
 * Passes the held Callback and the completed task to static TCDeviceMonitor.unlinkCallback and
 * returns its result, tying the unlink task to the caller's Callback; each create makes a new
 * instance.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class UnlinkDeviceContinuation implements Continuation {
    private final Callback callback;

    private UnlinkDeviceContinuation(final Callback callback) {
        this.callback = callback;
    }

    public static Continuation create(final Callback callback) {
        return new UnlinkDeviceContinuation(callback);
    }

    @Override
    public Object then(final Task task) throws Exception {
        return TCDeviceMonitor.unlinkCallback(this.callback, task);
    }
}
