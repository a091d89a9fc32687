/*
 * Captures a TCBluetoothRequests owner, a GattConnection and a String, and when bolts runs it as a
 * Continuation it calls the owner's _lambda$authenticate$82 with the connection, the string and
 * the finished Task.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCBluetoothRequests$$Lambda$6 implements Continuation {
    private final TCBluetoothRequests arg$1;
    private final GattConnection arg$2;
    private final String arg$3;

    private TCBluetoothRequests$$Lambda$6(TCBluetoothRequests owner, GattConnection gattConnection, String value) {
        this.arg$1 = owner;
        this.arg$2 = gattConnection;
        this.arg$3 = value;
    }

    public static Continuation lambdaFactory$(TCBluetoothRequests owner, GattConnection gattConnection, String value) {
        return new TCBluetoothRequests$$Lambda$6(owner, gattConnection, value);
    }

    /**
     * Arguments keep factory order after the owner, connection first and then the string. An
     * exception from the owner method faults the continued task.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$authenticate$82(this.arg$2, this.arg$3, task);
    }
}
