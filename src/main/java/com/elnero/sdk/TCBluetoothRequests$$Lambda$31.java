/*
 * Stateless Continuation that forwards each finished task to
 * TCBluetoothRequests._lambda$readHistoryInfo$107 and returns its result.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final class TCBluetoothRequests$$Lambda$31 implements Continuation {
    /**
     * It has no fields, so one shared instance serves every lambdaFactory$ call.
     */
    private static final TCBluetoothRequests$$Lambda$31 instance = new TCBluetoothRequests$$Lambda$31();

    private TCBluetoothRequests$$Lambda$31() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$readHistoryInfo$107(task);
    }
}
