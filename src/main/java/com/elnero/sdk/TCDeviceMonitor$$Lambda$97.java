/*
 * Binds a TCDeviceMonitor, a Bolts Capture, a TCMedication and a BluetoothDevice into a
 * Continuation that forwards them, with the finished task, to _lambda$null$164.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$97 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final Capture arg$2;
    private final TCMedication arg$3;
    private final BluetoothDevice arg$4;

    private TCDeviceMonitor$$Lambda$97(TCDeviceMonitor tCDeviceMonitor, Capture capture, TCMedication tCMedication, BluetoothDevice bluetoothDevice) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = capture;
        this.arg$3 = tCMedication;
        this.arg$4 = bluetoothDevice;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, Capture capture, TCMedication tCMedication, BluetoothDevice bluetoothDevice) {
        return new TCDeviceMonitor$$Lambda$97(tCDeviceMonitor, capture, tCMedication, bluetoothDevice);
    }

    @Override
    public Object then(Task task) throws Exception {
        // Arguments follow constructor order, capture first and device last, then the task;
        // whatever the target returns or throws decides this step's outcome.
        return this.arg$1._lambda$null$164(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
