/*
 * Continuation that calls the instance method _lambda$readCapCode$93 on a held TCBluetoothRequests
 * with the finished task and returns what it yields.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final class TCBluetoothRequests$$Lambda$17 implements Continuation {
    /**
     * The object the call runs against, so that step sees this instance's own state rather than
     * static state.
     */
    private final TCBluetoothRequests arg$1;

    private TCBluetoothRequests$$Lambda$17(TCBluetoothRequests requests) {
        this.arg$1 = requests;
    }

    public static Continuation lambdaFactory$(TCBluetoothRequests requests) {
        return new TCBluetoothRequests$$Lambda$17(requests);
    }

    @Override
    public Object then(Task task) throws Exception {
        // An exception thrown here leaves the continuation task faulted.
        return this.arg$1._lambda$readCapCode$93(task);
    }
}
