/*
 * Wraps a TCDeviceMonitor and a String into a Bolts Continuation that forwards the completed task
 * to _lambda$null$176.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$80 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final String arg$2;

    private TCDeviceMonitor$$Lambda$80(TCDeviceMonitor tCDeviceMonitor, String str) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = str;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, String str) {
        return new TCDeviceMonitor$$Lambda$80(tCDeviceMonitor, str);
    }

    @Override
    public Object then(Task task) throws Exception {
        // The string goes first and the task last, matching the target's parameter order.
        return this.arg$1._lambda$null$176(this.arg$2, task);
    }
}
