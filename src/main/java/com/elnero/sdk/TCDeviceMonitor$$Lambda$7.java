/*
 * Connects a Bolts chain to TCDeviceMonitor._lambda$linkMedication$139, passing two Capture
 * holders with a BluetoothDevice between them, then the completed Task. The two Captures share one
 * type, so the constructor and then must keep the same order, capture first and capture2 last;
 * swapping them would still compile but hand the method the wrong holder.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$7 implements Continuation {
    private final Capture arg$2;
    private final BluetoothDevice arg$3;
    private final Capture arg$4;
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$7(TCDeviceMonitor tCDeviceMonitor, Capture capture, BluetoothDevice bluetoothDevice, Capture capture2) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = capture;
        this.arg$3 = bluetoothDevice;
        this.arg$4 = capture2;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, Capture capture, BluetoothDevice bluetoothDevice, Capture capture2) {
        return new TCDeviceMonitor$$Lambda$7(tCDeviceMonitor, capture, bluetoothDevice, capture2);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$linkMedication$139(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
