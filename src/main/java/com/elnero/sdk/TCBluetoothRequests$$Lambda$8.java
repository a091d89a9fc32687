/*
 * Provides one shared Continuation that captures nothing, so lambdaFactory$ returns the same
 * instance on every call; then hands the finished task to
 * TCBluetoothRequests._lambda$authenticate$84 and returns its result.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCBluetoothRequests$$Lambda$8 implements Continuation {
    private static final TCBluetoothRequests$$Lambda$8 instance = new TCBluetoothRequests$$Lambda$8();

    private TCBluetoothRequests$$Lambda$8() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$authenticate$84(task);
    }
}
