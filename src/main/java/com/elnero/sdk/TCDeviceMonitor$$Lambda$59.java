/*
 * Forwards a finished Bolts Task to TCDeviceMonitor._lambda$null$232, together with the
 * BluetoothDevice and Capture fixed when lambdaFactory$ built it, and returns whatever that method
 * returns. The Capture is held by reference, so a value set in it by an earlier step is what the
 * call sees.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$59 implements Continuation {
    private final BluetoothDevice arg$2;
    private final Capture arg$3;
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$59(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = bluetoothDevice;
        this.arg$3 = capture;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture) {
        return new TCDeviceMonitor$$Lambda$59(tCDeviceMonitor, bluetoothDevice, capture);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$232(this.arg$2, this.arg$3, task);
    }
}
