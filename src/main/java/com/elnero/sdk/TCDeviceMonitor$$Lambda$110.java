/*
 * Holds one BluetoothDevice so a bolts Task chain can pass it, with the completed task, to the
 * static TCDeviceMonitor._lambda$null$138. No monitor instance is captured.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$110 implements Continuation {
    private final BluetoothDevice arg$1;

    private TCDeviceMonitor$$Lambda$110(BluetoothDevice bluetoothDevice) {
        this.arg$1 = bluetoothDevice;
    }

    public static Continuation lambdaFactory$(BluetoothDevice bluetoothDevice) {
        return new TCDeviceMonitor$$Lambda$110(bluetoothDevice);
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$138(this.arg$1, task);
    }
}
