/*
 * Holds only a BluetoothDevice and, when the preceding Task completes, passes it with that task to
 * the static TCDeviceMonitor._lambda$null$216. No monitor instance is captured, so each
 * lambdaFactory$ call creates a new object solely to carry its device.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$65 implements Continuation {
    private final BluetoothDevice arg$1;

    private TCDeviceMonitor$$Lambda$65(BluetoothDevice bluetoothDevice) {
        this.arg$1 = bluetoothDevice;
    }

    public static Continuation lambdaFactory$(BluetoothDevice bluetoothDevice) {
        return new TCDeviceMonitor$$Lambda$65(bluetoothDevice);
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$216(this.arg$1, task);
    }
}
