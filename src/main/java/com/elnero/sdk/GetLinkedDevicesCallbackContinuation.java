/*
 * Joins a finished devices task to the caller's Callback by passing both to static
 * TCDeviceMonitor.toDevicesCallback, whose return value becomes this step's result; each create
 * makes a new instance.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class GetLinkedDevicesCallbackContinuation implements Continuation {
    private final Callback callback;

    private GetLinkedDevicesCallbackContinuation(final Callback callback) {
        this.callback = callback;
    }

    public static Continuation create(final Callback callback) {
        return new GetLinkedDevicesCallbackContinuation(callback);
    }

    @Override
    public Object then(final Task task) throws Exception {
        return TCDeviceMonitor.toDevicesCallback(this.callback, task);
    }
}
