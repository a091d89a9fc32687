/*
 * Binds a TCDeviceMonitor, a BluetoothDevice and a Bolts Capture into a Continuation that calls
 * _lambda$null$178 once the preceding task completes.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$82 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final BluetoothDevice arg$2;
    /**
     * Held by reference, so values stored in this Capture by other steps or by the target are
     * shared between them.
     */
    private final Capture arg$3;

    private TCDeviceMonitor$$Lambda$82(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = bluetoothDevice;
        this.arg$3 = capture;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture) {
        return new TCDeviceMonitor$$Lambda$82(tCDeviceMonitor, bluetoothDevice, capture);
    }

    @Override
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$178(this.arg$2, this.arg$3, task);
    }
}
