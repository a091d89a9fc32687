package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;

/**
 * Binds a GattConnection so connectionStep receives it together with the finished previous task.
 * The connection is neither opened nor checked here.
 */
final class ConnectionStepContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final GattConnection connection;

    private ConnectionStepContinuation(TCDeviceMonitor monitor, GattConnection connection) {
        this.monitor = monitor;
        this.connection = connection;
    }

    public static Continuation create(TCDeviceMonitor monitor, GattConnection connection) {
        return new ConnectionStepContinuation(monitor, connection);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.connectionStep(connection, task);
    }
}
