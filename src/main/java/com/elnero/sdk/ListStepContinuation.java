package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;

import java.util.List;

/**
 * Carries the connection, device and medications list into listStep. The list is the caller's own
 * instance, so anything listStep adds is visible to the caller too.
 */
final class ListStepContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final GattConnection connection;
    private final TCDevice device;
    private final List medications;

    private ListStepContinuation(TCDeviceMonitor monitor, GattConnection connection, TCDevice device, List medications) {
        this.monitor = monitor;
        this.connection = connection;
        this.device = device;
        this.medications = medications;
    }

    public static Continuation create(TCDeviceMonitor monitor, GattConnection connection, TCDevice device, List medications) {
        return new ListStepContinuation(monitor, connection, device, medications);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.listStep(connection, device, medications, task);
    }
}
