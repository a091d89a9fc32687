/*
 * Carries one Capture into the static TCDeviceMonitor._lambda$null$190 and calls it with the
 * completed Task. Because lambdaFactory$ makes a fresh instance each time, each chain keeps its
 * own Capture.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$66 implements Continuation {
    private final Capture arg$1;

    private TCDeviceMonitor$$Lambda$66(Capture capture) {
        this.arg$1 = capture;
    }

    public static Continuation lambdaFactory$(Capture capture) {
        return new TCDeviceMonitor$$Lambda$66(capture);
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$190(this.arg$1, task);
    }
}
