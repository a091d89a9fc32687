/*
 * Binds a TCDeviceMonitor, a Bolts Capture and a BluetoothDevice into a Continuation that calls
 * _lambda$linkMedication$141 when the preceding task completes.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$9 implements Continuation {
    private final TCDeviceMonitor arg$1;
    /**
     * Shared by reference, so a value placed in this Capture before or during the chain is visible
     * to the target.
     */
    private final Capture arg$2;
    private final BluetoothDevice arg$3;

    private TCDeviceMonitor$$Lambda$9(TCDeviceMonitor tCDeviceMonitor, Capture capture, BluetoothDevice bluetoothDevice) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = capture;
        this.arg$3 = bluetoothDevice;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, Capture capture, BluetoothDevice bluetoothDevice) {
        return new TCDeviceMonitor$$Lambda$9(tCDeviceMonitor, capture, bluetoothDevice);
    }

    @Override
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$linkMedication$141(this.arg$2, this.arg$3, task);
    }
}
