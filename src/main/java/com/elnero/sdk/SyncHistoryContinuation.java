/*
 * Binds a monitor and a BluetoothDevice. After the preceding task completes, the monitor's
 * _lambda$syncHistory$213 runs with that device and task, and its result becomes this step's
 * result. The device is stored without a null check, and each create builds a new instance.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;

final class SyncHistoryContinuation implements Continuation {
    private final TCDeviceMonitor monitor;
    private final BluetoothDevice device;

    private SyncHistoryContinuation(final TCDeviceMonitor monitor, final BluetoothDevice device) {
        this.monitor = monitor;
        this.device = device;
    }

    public static Continuation create(final TCDeviceMonitor monitor,
                                      final BluetoothDevice device) {
        return new SyncHistoryContinuation(monitor, device);
    }

    @Override
    public Object then(final Task task) throws Exception {
        return monitor._lambda$syncHistory$213(this.device, task);
    }
}
