/*
 * Forwards the finished Task to the static _lambda$writeAlarmTimers$126 of TCBluetoothRequests
 * when bolts runs it as a Continuation.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCBluetoothRequests$$Lambda$47 implements Continuation {
    /**
     * Nothing is captured, so a single shared instance is created once and returned by every
     * lambdaFactory$ call.
     */
    private static final TCBluetoothRequests$$Lambda$47 instance = new TCBluetoothRequests$$Lambda$47();

    private TCBluetoothRequests$$Lambda$47() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$writeAlarmTimers$126(task);
    }
}
