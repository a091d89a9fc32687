/*
 * Lets a bolts Task chain call back into a TCDeviceMonitor instance. When the previous task
 * completes, then passes three captured Capture holders and that task to _lambda$null$168.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$101 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final Capture arg$2;
    private final Capture arg$3;
    private final Capture arg$4;

    private TCDeviceMonitor$$Lambda$101(TCDeviceMonitor monitor, Capture capture, Capture capture2, Capture capture3) {
        this.arg$1 = monitor;
        this.arg$2 = capture;
        this.arg$3 = capture2;
        this.arg$4 = capture3;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor monitor, Capture capture, Capture capture2, Capture capture3) {
        return new TCDeviceMonitor$$Lambda$101(monitor, capture, capture2, capture3);
    }

    /**
     * The holders are kept as references, so the target reads whatever earlier steps wrote into
     * them, not values fixed at construction.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$168(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
