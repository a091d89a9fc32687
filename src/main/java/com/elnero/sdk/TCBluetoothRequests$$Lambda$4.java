/*
 * Captures a TCBluetoothRequests owner and a GattConnection, and when bolts runs it as a
 * Continuation it calls the owner's _lambda$authenticate$80 with that connection and the finished
 * Task. Its return value or exception becomes the continued task's outcome.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCBluetoothRequests$$Lambda$4 implements Continuation {
    private final TCBluetoothRequests arg$1;
    private final GattConnection arg$2;

    private TCBluetoothRequests$$Lambda$4(TCBluetoothRequests owner, GattConnection gattConnection) {
        this.arg$1 = owner;
        this.arg$2 = gattConnection;
    }

    public static Continuation lambdaFactory$(TCBluetoothRequests owner, GattConnection gattConnection) {
        return new TCBluetoothRequests$$Lambda$4(owner, gattConnection);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$authenticate$80(this.arg$2, task);
    }
}
