/*
 * Continuation that resumes TCDeviceMonitor._lambda$null$143 when the prior bolts Task completes.
 * It passes two Capture holders, a TCMedication and the task.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$106 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final Capture arg$2;
    private final Capture arg$3;
    private final TCMedication arg$4;

    private TCDeviceMonitor$$Lambda$106(TCDeviceMonitor monitor, Capture capture, Capture capture2, TCMedication medication) {
        this.arg$1 = monitor;
        this.arg$2 = capture;
        this.arg$3 = capture2;
        this.arg$4 = medication;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor monitor, Capture capture, Capture capture2, TCMedication medication) {
        return new TCDeviceMonitor$$Lambda$106(monitor, capture, capture2, medication);
    }

    /**
     * Arguments go in stored order: capture before capture2, then the medication, and the task
     * last. Both holders share one type, so swapping them would still compile but would hand the
     * target the wrong values.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$143(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
