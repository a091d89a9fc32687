/*
 * Lets a bolts Task chain continue into a TCDeviceMonitor instance with one fixed BluetoothDevice.
 * Once the earlier task completes, then calls _lambda$linkDevice$153 with the device and that
 * task.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$16 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final BluetoothDevice arg$2;

    private TCDeviceMonitor$$Lambda$16(TCDeviceMonitor monitor, BluetoothDevice bluetoothDevice) {
        this.arg$1 = monitor;
        this.arg$2 = bluetoothDevice;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor monitor, BluetoothDevice bluetoothDevice) {
        return new TCDeviceMonitor$$Lambda$16(monitor, bluetoothDevice);
    }

    /**
     * Whatever the monitor returns becomes this continuation's result.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$linkDevice$153(this.arg$2, task);
    }
}
