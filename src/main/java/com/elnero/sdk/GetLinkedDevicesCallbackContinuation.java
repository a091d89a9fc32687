package com.elnero.sdk;

import com.elnero.sdk.bolts.Continuation;
import com.elnero.sdk.bolts.Task;

/**
 * Hands the task and the caller's Callback to the static _lambda$getLinkedDevices$206.
 */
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
        return TCDeviceMonitor._lambda$getLinkedDevices$206(this.callback, task);
    }
}
