/*
 * Once the preceding task completes, calls loadAllDevices on the held monitor with that task and
 * returns its result; the monitor is kept because loadAllDevices is an instance method.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class GetLinkedDevicesContinuation implements Continuation {
    private final TCDeviceMonitor monitor;

    private GetLinkedDevicesContinuation(final TCDeviceMonitor monitor) {
        this.monitor = monitor;
    }

    public static Continuation create(final TCDeviceMonitor monitor) {
        return new GetLinkedDevicesContinuation(monitor);
    }

    @Override
    public Object then(final Task task) throws Exception {
        return monitor.loadAllDevices(task);
    }
}
