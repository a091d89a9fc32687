/*
 * Keeps one BluetoothDevice and, when bolts runs it as a Continuation, passes it with the finished
 * Task to the static _lambda$cancelAllAlarmTimers$123 of TCBluetoothRequests. No owner instance is
 * held because the target is static.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCBluetoothRequests$$Lambda$44 implements Continuation {
    private final BluetoothDevice arg$1;

    private TCBluetoothRequests$$Lambda$44(BluetoothDevice bluetoothDevice) {
        this.arg$1 = bluetoothDevice;
    }

    public static Continuation lambdaFactory$(BluetoothDevice bluetoothDevice) {
        return new TCBluetoothRequests$$Lambda$44(bluetoothDevice);
    }

    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$cancelAllAlarmTimers$123(this.arg$1, task);
    }
}
