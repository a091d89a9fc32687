/*
 * Binds a TCDeviceMonitor and a BluetoothDevice into a Bolts Continuation; when the preceding task
 * completes, then calls _lambda$linkMedication$140 with the device and that task.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$8 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final BluetoothDevice arg$2;

    private TCDeviceMonitor$$Lambda$8(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = bluetoothDevice;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice) {
        return new TCDeviceMonitor$$Lambda$8(tCDeviceMonitor, bluetoothDevice);
    }

    @Override
    public Object then(Task task) throws Exception {
        // The target's return value is passed straight back to Bolts as this step's result.
        return this.arg$1._lambda$linkMedication$140(this.arg$2, task);
    }
}
