/*
 * Continuation that calls _lambda$authenticate$78 on a held TCBluetoothRequests, passing a held
 * GattConnection and the finished task, and returns that call's value as this step's result.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;


final class TCBluetoothRequests$$Lambda$2 implements Continuation {
    /**
     * The object whose instance method runs, so that step works against this instance's state.
     */
    private final TCBluetoothRequests arg$1;
    /**
     * The connection fixed at factory time, so the later step uses the same GATT link the chain
     * was built for.
     */
    private final GattConnection arg$2;

    private TCBluetoothRequests$$Lambda$2(TCBluetoothRequests requests, GattConnection gattConnection) {
        this.arg$1 = requests;
        this.arg$2 = gattConnection;
    }

    public static Continuation lambdaFactory$(TCBluetoothRequests requests, GattConnection gattConnection) {
        return new TCBluetoothRequests$$Lambda$2(requests, gattConnection);
    }

    @Override
    public Object then(Task task) throws Exception {
        // The connection comes before the task, matching the parameter order of the target method.
        return this.arg$1._lambda$authenticate$78(this.arg$2, task);
    }
}
