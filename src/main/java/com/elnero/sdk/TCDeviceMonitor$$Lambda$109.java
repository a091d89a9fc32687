/*
 * Continuation that re-enters a TCDeviceMonitor instance at _lambda$null$137 once the preceding
 * bolts Task completes. It carries a BluetoothDevice, a Capture holder and a TCMedication fixed
 * when the chain was built.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$109 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final BluetoothDevice arg$2;
    private final Capture arg$3;
    private final TCMedication arg$4;

    private TCDeviceMonitor$$Lambda$109(TCDeviceMonitor monitor, BluetoothDevice bluetoothDevice, Capture capture, TCMedication medication) {
        this.arg$1 = monitor;
        this.arg$2 = bluetoothDevice;
        this.arg$3 = capture;
        this.arg$4 = medication;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor monitor, BluetoothDevice bluetoothDevice, Capture capture, TCMedication medication) {
        return new TCDeviceMonitor$$Lambda$109(monitor, bluetoothDevice, capture, medication);
    }

    /**
     * The Capture is passed by reference, so anything earlier steps stored in it is visible to the
     * target. The call's result or exception becomes the outcome of the next task.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$137(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
