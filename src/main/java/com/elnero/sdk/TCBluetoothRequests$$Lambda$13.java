/*
 * Stateless Continuation that forwards each finished task to
 * TCBluetoothRequests._lambda$readPeripheralPasskey$89 and returns its result.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final class TCBluetoothRequests$$Lambda$13 implements Continuation {
    /**
     * It has no captured values, so lambdaFactory$ hands out this single instance every time.
     */
    private static final TCBluetoothRequests$$Lambda$13 instance = new TCBluetoothRequests$$Lambda$13();

    private TCBluetoothRequests$$Lambda$13() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$readPeripheralPasskey$89(task);
    }
}
