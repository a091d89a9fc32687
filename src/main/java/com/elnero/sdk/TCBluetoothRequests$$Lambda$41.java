/*
 * Keeps one BluetoothDevice and, when bolts runs it as a Continuation, passes it with the finished
 * Task to the static _lambda$writeAlarmAction$120 of TCBluetoothRequests. No owner instance is
 * needed for a static target.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCBluetoothRequests$$Lambda$41 implements Continuation {
    private final BluetoothDevice arg$1;

    private TCBluetoothRequests$$Lambda$41(BluetoothDevice bluetoothDevice) {
        this.arg$1 = bluetoothDevice;
    }

    public static Continuation lambdaFactory$(BluetoothDevice bluetoothDevice) {
        return new TCBluetoothRequests$$Lambda$41(bluetoothDevice);
    }

    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$writeAlarmAction$120(this.arg$1, task);
    }
}
