/*
 * Continuation that hands each finished task, with a held Capture, to
 * TCBluetoothRequests._lambda$link$101 and returns that method's value as this step's result.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final class TCBluetoothRequests$$Lambda$25 implements Continuation {
    /**
     * The Capture object from lambdaFactory$ itself, so it shares values with other steps holding
     * it.
     */
    private final Capture arg$1;

    private TCBluetoothRequests$$Lambda$25(Capture capture) {
        this.arg$1 = capture;
    }

    public static Continuation lambdaFactory$(Capture capture) {
        return new TCBluetoothRequests$$Lambda$25(capture);
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$link$101(this.arg$1, task);
    }
}
