/*
 * Binds a TCDeviceMonitor, a String, a TCMedication and a BluetoothDevice into a Bolts
 * Continuation that passes them, with the finished task, to _lambda$null$179.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$83 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final String arg$2;
    private final TCMedication arg$3;
    private final BluetoothDevice arg$4;

    private TCDeviceMonitor$$Lambda$83(TCDeviceMonitor tCDeviceMonitor, String str, TCMedication tCMedication, BluetoothDevice bluetoothDevice) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = str;
        this.arg$3 = tCMedication;
        this.arg$4 = bluetoothDevice;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, String str, TCMedication tCMedication, BluetoothDevice bluetoothDevice) {
        return new TCDeviceMonitor$$Lambda$83(tCDeviceMonitor, str, tCMedication, bluetoothDevice);
    }

    @Override
    public Object then(Task task) throws Exception {
        // Fields go in constructor order, then the completed task, and whatever the target returns
        // or throws becomes this step's outcome.
        return this.arg$1._lambda$null$179(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
