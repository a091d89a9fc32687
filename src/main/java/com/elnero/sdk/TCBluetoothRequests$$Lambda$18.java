/*
 * Stateless Continuation that forwards each finished task to
 * TCBluetoothRequests._lambda$readCapStatus$94 and returns its result.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final class TCBluetoothRequests$$Lambda$18 implements Continuation {
    /**
     * It holds no fields, so one shared instance is returned by every lambdaFactory$ call.
     */
    private static final TCBluetoothRequests$$Lambda$18 instance = new TCBluetoothRequests$$Lambda$18();

    private TCBluetoothRequests$$Lambda$18() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$readCapStatus$94(task);
    }
}
