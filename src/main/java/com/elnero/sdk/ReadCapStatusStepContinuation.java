package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;

/**
 * Binds a GattConnection so readCapStatusStep receives it together with the finished previous
 * task. The connection is neither opened nor checked here.
 */
final class ReadCapStatusStepContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final GattConnection connection;

    private ReadCapStatusStepContinuation(TCDeviceMonitor monitor, GattConnection connection) {
        this.monitor = monitor;
        this.connection = connection;
    }

    public static Continuation create(TCDeviceMonitor monitor, GattConnection connection) {
        return new ReadCapStatusStepContinuation(monitor, connection);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.readCapStatusStep(connection, task);
    }
}
