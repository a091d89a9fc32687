/*
 * Continuation that delivers a completed bolts Task to a Callback through the static
 * TCDeviceMonitor.linkedDeviceCallback, returning whatever that method returns.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$112 implements Continuation {
    private final Callback arg$1;

    private TCDeviceMonitor$$Lambda$112(Callback callback) {
        this.arg$1 = callback;
    }

    public static Continuation lambdaFactory$(Callback callback) {
        return new TCDeviceMonitor$$Lambda$112(callback);
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor.linkedDeviceCallback(this.arg$1, task);
    }
}
