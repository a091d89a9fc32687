/*
 * Captures a TCBluetoothRequests owner, two bolts Capture holders, a BluetoothDevice and a
 * GattConnection, and when bolts runs it as a Continuation it calls the owner's
 * _lambda$authenticate$81 with all of them and the finished Task.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCBluetoothRequests$$Lambda$5 implements Continuation {
    private final TCBluetoothRequests arg$1;
    /**
     * Capture is a mutable holder, and only its reference is kept. A value the owner method sets
     * in it is visible to any other code holding the same holder, and one set earlier is readable
     * here.
     */
    private final Capture arg$2;
    private final Capture arg$3;
    private final BluetoothDevice arg$4;
    private final GattConnection arg$5;

    private TCBluetoothRequests$$Lambda$5(TCBluetoothRequests owner, Capture firstCapture, Capture secondCapture, BluetoothDevice bluetoothDevice, GattConnection gattConnection) {
        this.arg$1 = owner;
        this.arg$2 = firstCapture;
        this.arg$3 = secondCapture;
        this.arg$4 = bluetoothDevice;
        this.arg$5 = gattConnection;
    }

    public static Continuation lambdaFactory$(TCBluetoothRequests owner, Capture firstCapture, Capture secondCapture, BluetoothDevice bluetoothDevice, GattConnection gattConnection) {
        return new TCBluetoothRequests$$Lambda$5(owner, firstCapture, secondCapture, bluetoothDevice, gattConnection);
    }

    /**
     * The two holders reach the owner method in factory order, first then second, ahead of the
     * device, the connection and the task.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$authenticate$81(this.arg$2, this.arg$3, this.arg$4, this.arg$5, task);
    }
}
