/*
 * Carries a TCDeviceMonitor, a BluetoothDevice and a Capture holder so a bolts Task chain can
 * resume that monitor's _lambda$linkDevice$152 once the preceding task completes.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$15 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final BluetoothDevice arg$2;
    private final Capture arg$3;

    private TCDeviceMonitor$$Lambda$15(TCDeviceMonitor monitor, BluetoothDevice bluetoothDevice, Capture capture) {
        this.arg$1 = monitor;
        this.arg$2 = bluetoothDevice;
        this.arg$3 = capture;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor monitor, BluetoothDevice bluetoothDevice, Capture capture) {
        return new TCDeviceMonitor$$Lambda$15(monitor, bluetoothDevice, capture);
    }

    /**
     * The device goes before the holder and the task comes last. The target's return value, or any
     * exception, decides the outcome of the next task.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$linkDevice$152(this.arg$2, this.arg$3, task);
    }
}
