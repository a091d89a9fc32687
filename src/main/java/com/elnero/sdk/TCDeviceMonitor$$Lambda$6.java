/*
 * Bridges a Bolts continuation to TCDeviceMonitor._lambda$linkMedication$136, handing it the long
 * value and two Capture holders stored at construction, plus the completed Task. The long is
 * copied when the object is built, so later changes by the caller don't reach it, while both
 * Captures stay shared by reference.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$6 implements Continuation {
    private final long arg$2;
    private final Capture arg$3;
    private final Capture arg$4;
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$6(TCDeviceMonitor tCDeviceMonitor, long value, Capture capture, Capture capture2) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = value;
        this.arg$3 = capture;
        this.arg$4 = capture2;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, long value, Capture capture, Capture capture2) {
        return new TCDeviceMonitor$$Lambda$6(tCDeviceMonitor, value, capture, capture2);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$linkMedication$136(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
