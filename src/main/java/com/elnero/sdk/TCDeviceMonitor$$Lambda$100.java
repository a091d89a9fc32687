/*
 * Continuation that forwards a completed bolts Task, together with one captured Capture holder, to
 * the static TCDeviceMonitor._lambda$null$167 and returns that call's result.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$100 implements Continuation {
    private final Capture arg$1;

    private TCDeviceMonitor$$Lambda$100(Capture capture) {
        this.arg$1 = capture;
    }

    public static Continuation lambdaFactory$(Capture capture) {
        return new TCDeviceMonitor$$Lambda$100(capture);
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$167(this.arg$1, task);
    }
}
