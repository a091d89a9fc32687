/*
 * Bridges a bolts Task chain back into a TCDeviceMonitor. When the earlier task completes, then
 * calls _lambda$null$150 with the single captured Capture holder and that task, and returns the
 * result.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$104 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final Capture arg$2;

    private TCDeviceMonitor$$Lambda$104(TCDeviceMonitor monitor, Capture capture) {
        this.arg$1 = monitor;
        this.arg$2 = capture;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor monitor, Capture capture) {
        return new TCDeviceMonitor$$Lambda$104(monitor, capture);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$150(this.arg$2, task);
    }
}
