/*
 * Resumes TCDeviceMonitor._lambda$linkMedicationToLinkedDevice$146 inside a bolts Task chain. It
 * carries three Capture holders and a BluetoothDevice fixed when lambdaFactory$ built it.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$11 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final Capture arg$2;
    private final BluetoothDevice arg$3;
    private final Capture arg$4;
    private final Capture arg$5;

    /**
     * The device sits between the first and second Capture here, and then repeats exactly this
     * order. Because the three holders share a type, mixing up their positions would compile
     * silently.
     */
    private TCDeviceMonitor$$Lambda$11(TCDeviceMonitor monitor, Capture capture, BluetoothDevice bluetoothDevice, Capture capture2, Capture capture3) {
        this.arg$1 = monitor;
        this.arg$2 = capture;
        this.arg$3 = bluetoothDevice;
        this.arg$4 = capture2;
        this.arg$5 = capture3;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor monitor, Capture capture, BluetoothDevice bluetoothDevice, Capture capture2, Capture capture3) {
        return new TCDeviceMonitor$$Lambda$11(monitor, capture, bluetoothDevice, capture2, capture3);
    }

    /**
     * The completed task is appended after the four stored values, and the target's return value
     * is passed on as the continuation's result.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$linkMedicationToLinkedDevice$146(this.arg$2, this.arg$3, this.arg$4, this.arg$5, task);
    }
}
