package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;

/**
 * Hands the stored connection and the preceding task to disconnectStep. The task is passed as is,
 * leaving its fault or cancellation state for disconnectStep to inspect.
 */
final class DisconnectStepContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final GattConnection connection;

    private DisconnectStepContinuation(TCDeviceMonitor monitor, GattConnection connection) {
        this.monitor = monitor;
        this.connection = connection;
    }

    public static Continuation create(TCDeviceMonitor monitor, GattConnection connection) {
        return new DisconnectStepContinuation(monitor, connection);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.disconnectStep(connection, task);
    }
}
