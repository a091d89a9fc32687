/*
 * Carries only a Bolts Capture and forwards it, with the finished task, to the static
 * TCDeviceMonitor._lambda$null$157.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$90 implements Continuation {
    private final Capture arg$1;

    private TCDeviceMonitor$$Lambda$90(Capture capture) {
        this.arg$1 = capture;
    }

    /**
     * Builds a new instance per call, since each one binds its own Capture.
     */
    public static Continuation lambdaFactory$(Capture capture) {
        return new TCDeviceMonitor$$Lambda$90(capture);
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$157(this.arg$1, task);
    }
}
