/*
 * Resumes a TCDeviceMonitor step in a bolts Task chain once the prior task completes. It supplies
 * one Capture holder and a BluetoothDevice, both set at construction.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$13 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final Capture arg$2;
    private final BluetoothDevice arg$3;

    private TCDeviceMonitor$$Lambda$13(TCDeviceMonitor monitor, Capture capture, BluetoothDevice bluetoothDevice) {
        this.arg$1 = monitor;
        this.arg$2 = capture;
        this.arg$3 = bluetoothDevice;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor monitor, Capture capture, BluetoothDevice bluetoothDevice) {
        return new TCDeviceMonitor$$Lambda$13(monitor, capture, bluetoothDevice);
    }

    /**
     * Calls _lambda$linkMedicationToLinkedDevice$148 with the holder, then the device, then the
     * task. The holder is shared by reference, so its current contents are what the target sees.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$linkMedicationToLinkedDevice$148(this.arg$2, this.arg$3, task);
    }
}
