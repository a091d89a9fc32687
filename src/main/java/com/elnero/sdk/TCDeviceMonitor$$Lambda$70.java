/*
 * Calls TCDeviceMonitor._lambda$null$194 with the BluetoothDevice and Capture fixed at
 * construction and the Task that just completed, and returns its value unchanged. Since then
 * declares throws Exception, a failure in that method propagates out and Bolts records it as the
 * error of the following task.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$70 implements Continuation {
    private final BluetoothDevice arg$2;
    private final Capture arg$3;
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$70(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = bluetoothDevice;
        this.arg$3 = capture;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture) {
        return new TCDeviceMonitor$$Lambda$70(tCDeviceMonitor, bluetoothDevice, capture);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$194(this.arg$2, this.arg$3, task);
    }
}
