/*
 * Binds a TCDeviceMonitor, a BluetoothDevice and a Bolts Capture into a Continuation that passes
 * them, with the completed task, to _lambda$null$162.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$95 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final BluetoothDevice arg$2;
    private final Capture arg$3;

    private TCDeviceMonitor$$Lambda$95(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = bluetoothDevice;
        this.arg$3 = capture;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture) {
        return new TCDeviceMonitor$$Lambda$95(tCDeviceMonitor, bluetoothDevice, capture);
    }

    @Override
    public Object then(Task task) throws Exception {
        // Device, capture and task reach the target in that order, and its return value or
        // exception becomes this step's outcome.
        return this.arg$1._lambda$null$162(this.arg$2, this.arg$3, task);
    }
}
