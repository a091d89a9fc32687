/*
 * Stateless Continuation that forwards each finished task to
 * TCBluetoothRequests._lambda$readCurrentRecord$104 and returns its result.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final class TCBluetoothRequests$$Lambda$28 implements Continuation {
    /**
     * It captures nothing, so lambdaFactory$ returns this one shared instance every time.
     */
    private static final TCBluetoothRequests$$Lambda$28 instance = new TCBluetoothRequests$$Lambda$28();

    private TCBluetoothRequests$$Lambda$28() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$readCurrentRecord$104(task);
    }
}
