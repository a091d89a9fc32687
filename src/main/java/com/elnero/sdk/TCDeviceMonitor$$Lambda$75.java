/*
 * Carries a single Capture into the static TCDeviceMonitor._lambda$null$199 along with the
 * finished Task. No monitor reference is needed, so only the holder is stored.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$75 implements Continuation {
    private final Capture arg$1;

    private TCDeviceMonitor$$Lambda$75(Capture capture) {
        this.arg$1 = capture;
    }

    public static Continuation lambdaFactory$(Capture capture) {
        return new TCDeviceMonitor$$Lambda$75(capture);
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$199(this.arg$1, task);
    }
}
