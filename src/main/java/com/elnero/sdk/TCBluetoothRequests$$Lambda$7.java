/*
 * Adapts one Bolts continuation step that needs a BluetoothDevice: lambdaFactory$ captures the
 * device in a new instance, and then passes that device plus the finished task to
 * TCBluetoothRequests._lambda$authenticate$83 and returns its result.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCBluetoothRequests$$Lambda$7 implements Continuation {
    private final BluetoothDevice arg$1;

    private TCBluetoothRequests$$Lambda$7(BluetoothDevice device) {
        this.arg$1 = device;
    }

    public static Continuation lambdaFactory$(BluetoothDevice device) {
        return new TCBluetoothRequests$$Lambda$7(device);
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$authenticate$83(this.arg$1, task);
    }
}
