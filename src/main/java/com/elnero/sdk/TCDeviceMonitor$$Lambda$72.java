/*
 * Binds a BluetoothDevice and a Capture once through lambdaFactory$ and adds the completed Task at
 * call time, routing all three to TCDeviceMonitor._lambda$null$196. Nothing is cached between
 * calls, so every then call reaches the monitor again with the current contents of the Capture.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$72 implements Continuation {
    private final BluetoothDevice arg$2;
    private final Capture arg$3;
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$72(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = bluetoothDevice;
        this.arg$3 = capture;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture) {
        return new TCDeviceMonitor$$Lambda$72(tCDeviceMonitor, bluetoothDevice, capture);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$196(this.arg$2, this.arg$3, task);
    }
}
