/*
 * Passes a stored Capture and the finished task to the static
 * TCDeviceMonitor.doSyncHistoryCapture; no monitor instance is held because that method is static.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class DoSyncHistoryCaptureContinuation implements Continuation {

    private final Capture capture;

    private DoSyncHistoryCaptureContinuation(Capture capture) {
        this.capture = capture;
    }

    public static Continuation create(Capture capture) {
        return new DoSyncHistoryCaptureContinuation(capture);
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCDeviceMonitor.doSyncHistoryCapture(capture, task);
    }
}
