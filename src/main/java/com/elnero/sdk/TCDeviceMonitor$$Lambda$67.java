/*
 * Continuation bound to one TCDeviceMonitor and one Capture. Its then method invokes the monitor's
 * _lambda$null$191 with that Capture and the finished Task and returns the value. Other steps that
 * hold the same Capture object can read or set it too.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$67 implements Continuation {
    private final Capture arg$2;
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$67(TCDeviceMonitor tCDeviceMonitor, Capture capture) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = capture;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, Capture capture) {
        return new TCDeviceMonitor$$Lambda$67(tCDeviceMonitor, capture);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$191(this.arg$2, task);
    }
}
