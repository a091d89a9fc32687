/*
 * Stateless Continuation that forwards each finished task to
 * TCBluetoothRequests._lambda$readDeviceName$90 and returns its result.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final class TCBluetoothRequests$$Lambda$14 implements Continuation {
    /**
     * It captures nothing, so every caller of lambdaFactory$ gets this same object.
     */
    private static final TCBluetoothRequests$$Lambda$14 instance = new TCBluetoothRequests$$Lambda$14();

    private TCBluetoothRequests$$Lambda$14() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$readDeviceName$90(task);
    }
}
