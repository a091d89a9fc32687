/*
 * Routes the result of a bolts Task to a stored Callback. Each completed task is given, with that
 * callback, to the static TCDeviceMonitor.toLinkDeviceCallback.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$14 implements Continuation {
    private final Callback arg$1;

    private TCDeviceMonitor$$Lambda$14(Callback callback) {
        this.arg$1 = callback;
    }

    public static Continuation lambdaFactory$(Callback callback) {
        return new TCDeviceMonitor$$Lambda$14(callback);
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor.toLinkDeviceCallback(this.arg$1, task);
    }
}
