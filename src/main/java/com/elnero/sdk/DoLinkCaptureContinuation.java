/*
 * Once the preceding Bolts task completes, passes the held Capture and that task to static
 * TCDeviceMonitor._lambda$doLink$155 and returns its result unchanged as this step's result.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class DoLinkCaptureContinuation implements Continuation {
    private final Capture capture;

    private DoLinkCaptureContinuation(final Capture capture) {
        this.capture = capture;
    }

    public static Continuation create(final Capture capture) {
        return new DoLinkCaptureContinuation(capture);
    }

    @Override
    public Object then(final Task task) throws Exception {
        return TCDeviceMonitor._lambda$doLink$155(this.capture, task);
    }
}
