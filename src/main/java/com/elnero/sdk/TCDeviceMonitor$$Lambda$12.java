/*
 * Continuation holding only a TCDeviceMonitor. When the previous bolts Task completes, it calls
 * that monitor's _lambda$linkMedicationToLinkedDevice$147 with the task and returns the result.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$12 implements Continuation {
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$12(TCDeviceMonitor monitor) {
        this.arg$1 = monitor;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor monitor) {
        return new TCDeviceMonitor$$Lambda$12(monitor);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$linkMedicationToLinkedDevice$147(task);
    }
}
