/*
 * Provides one shared Continuation that captures nothing, so lambdaFactory$ reuses the same
 * instance each time; then passes the finished task to
 * TCBluetoothRequests._lambda$readCentralMacAddress$85 and returns whatever it yields.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCBluetoothRequests$$Lambda$9 implements Continuation {
    private static final TCBluetoothRequests$$Lambda$9 instance = new TCBluetoothRequests$$Lambda$9();

    private TCBluetoothRequests$$Lambda$9() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$readCentralMacAddress$85(task);
    }
}
