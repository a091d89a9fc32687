/*
 * Captures a TCBluetoothRequests owner, two ints and a GattConnection, and when bolts runs it as a
 * Continuation it calls the owner's _lambda$readHistory$119.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCBluetoothRequests$$Lambda$40 implements Continuation {
    private final TCBluetoothRequests arg$1;
    private final int arg$2;
    private final int arg$3;
    private final GattConnection arg$4;

    private TCBluetoothRequests$$Lambda$40(TCBluetoothRequests owner, int first, int second, GattConnection gattConnection) {
        this.arg$1 = owner;
        this.arg$2 = first;
        this.arg$3 = second;
        this.arg$4 = gattConnection;
    }

    public static Continuation lambdaFactory$(TCBluetoothRequests owner, int first, int second, GattConnection gattConnection) {
        return new TCBluetoothRequests$$Lambda$40(owner, first, second, gattConnection);
    }

    /**
     * The ints are passed in the order they were given to lambdaFactory$. For example, a factory
     * call with 5 and 9 reaches the owner method as 5, 9, then the connection and task.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$readHistory$119(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
