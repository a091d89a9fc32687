/*
 * Continuation that calls _lambda$resetActionsAndTimers$103 on a held TCBluetoothRequests with a
 * held GattConnection, a held List and the finished task, and returns the call's value as this
 * step's result.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;

import java.util.List;

final class TCBluetoothRequests$$Lambda$27 implements Continuation {
    /**
     * The object whose instance method runs, so that step sees this instance's state.
     */
    private final TCBluetoothRequests arg$1;
    /**
     * The connection fixed at factory time, so the later step works on the same GATT link.
     */
    private final GattConnection arg$2;
    /**
     * The List object handed to the factory, so changes made to it before then runs reach the
     * target method.
     */
    private final List arg$3;

    private TCBluetoothRequests$$Lambda$27(TCBluetoothRequests requests, GattConnection gattConnection, List list) {
        this.arg$1 = requests;
        this.arg$2 = gattConnection;
        this.arg$3 = list;
    }

    public static Continuation lambdaFactory$(TCBluetoothRequests requests, GattConnection gattConnection, List list) {
        return new TCBluetoothRequests$$Lambda$27(requests, gattConnection, list);
    }

    @Override
    public Object then(Task task) throws Exception {
        // Arguments go in the order connection, list, task, matching the target method's
        // parameters.
        return this.arg$1._lambda$resetActionsAndTimers$103(this.arg$2, this.arg$3, task);
    }
}
