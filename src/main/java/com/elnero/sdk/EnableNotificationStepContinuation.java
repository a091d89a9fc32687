package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;

/**
 * Hands the stored connection and the preceding task to enableNotificationStep. The task is passed
 * as is, leaving its fault or cancellation state for enableNotificationStep to inspect.
 */
final class EnableNotificationStepContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final GattConnection connection;

    private EnableNotificationStepContinuation(TCDeviceMonitor monitor, GattConnection connection) {
        this.monitor = monitor;
        this.connection = connection;
    }

    public static Continuation create(TCDeviceMonitor monitor, GattConnection connection) {
        return new EnableNotificationStepContinuation(monitor, connection);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.enableNotificationStep(connection, task);
    }
}
