/*
 * Stateless Continuation that forwards each finished task to
 * TCBluetoothRequests._lambda$readPeripheralMacAddress$87 and returns its result.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final class TCBluetoothRequests$$Lambda$11 implements Continuation {
    /**
     * It holds no fields, so one shared instance serves every caller of lambdaFactory$.
     */
    private static final TCBluetoothRequests$$Lambda$11 instance = new TCBluetoothRequests$$Lambda$11();

    private TCBluetoothRequests$$Lambda$11() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$readPeripheralMacAddress$87(task);
    }
}
