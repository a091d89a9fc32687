/*
 * Lets a Bolts task chain call syncHistoryDevice for one fixed Bluetooth device after the previous
 * task finishes, passing that task along so the monitor receives its result or failure.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;

final class SyncHistoryDeviceContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final BluetoothDevice device;

    private SyncHistoryDeviceContinuation(TCDeviceMonitor monitor, BluetoothDevice device) {
        this.monitor = monitor;
        this.device = device;
    }

    public static Continuation create(TCDeviceMonitor monitor, BluetoothDevice device) {
        return new SyncHistoryDeviceContinuation(monitor, device);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.syncHistoryDevice(device, task);
    }
}
