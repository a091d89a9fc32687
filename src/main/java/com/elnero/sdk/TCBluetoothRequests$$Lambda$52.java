/*
 * Holds an earlier Task and, when bolts runs it as a Continuation, passes both that earlier task
 * and the just-finished one to the static _lambda$null$116 of TCBluetoothRequests.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCBluetoothRequests$$Lambda$52 implements Continuation {
    /**
     * Only the Task reference is kept, so the target sees that task's state at call time, not at
     * capture.
     */
    private final Task arg$1;

    private TCBluetoothRequests$$Lambda$52(Task previousTask) {
        this.arg$1 = previousTask;
    }

    public static Continuation lambdaFactory$(Task previousTask) {
        return new TCBluetoothRequests$$Lambda$52(previousTask);
    }

    public Object then(Task task) throws Exception {
        return TCBluetoothRequests._lambda$null$116(this.arg$1, task);
    }
}
