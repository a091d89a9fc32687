/*
 * Resumes TCDeviceMonitor._lambda$null$144 on the monitor instance once the preceding bolts Task
 * completes. It supplies one Capture holder and one TCMedication captured at creation.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$107 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final Capture arg$2;
    private final TCMedication arg$3;

    private TCDeviceMonitor$$Lambda$107(TCDeviceMonitor monitor, Capture capture, TCMedication medication) {
        this.arg$1 = monitor;
        this.arg$2 = capture;
        this.arg$3 = medication;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor monitor, Capture capture, TCMedication medication) {
        return new TCDeviceMonitor$$Lambda$107(monitor, capture, medication);
    }

    /**
     * The completed task is always the last argument, and the target's return value becomes this
     * continuation's result.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$144(this.arg$2, this.arg$3, task);
    }
}
