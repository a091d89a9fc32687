/*
 * Binds a Bluetooth device to the monitor's syncHistoryDone so it runs as a Bolts continuation;
 * the completed task is forwarded unchanged and the method's return value becomes the
 * continuation's result.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;

final class SyncHistoryDoneContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final BluetoothDevice device;

    private SyncHistoryDoneContinuation(TCDeviceMonitor monitor, BluetoothDevice device) {
        this.monitor = monitor;
        this.device = device;
    }

    public static Continuation create(TCDeviceMonitor monitor, BluetoothDevice device) {
        return new SyncHistoryDoneContinuation(monitor, device);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.syncHistoryDone(device, task);
    }
}
