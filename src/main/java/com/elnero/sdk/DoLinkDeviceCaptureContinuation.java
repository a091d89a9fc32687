/*
 * When the preceding task completes, hands the held Capture and that task to static
 * TCDeviceMonitor._lambda$doLinkDevice$188 and returns its result. The Capture is kept by
 * reference, so values other steps store in it are seen here.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class DoLinkDeviceCaptureContinuation implements Continuation {
    private final Capture capture;

    private DoLinkDeviceCaptureContinuation(final Capture capture) {
        this.capture = capture;
    }

    public static Continuation create(final Capture capture) {
        return new DoLinkDeviceCaptureContinuation(capture);
    }

    @Override
    public Object then(final Task task) throws Exception {
        return TCDeviceMonitor._lambda$doLinkDevice$188(this.capture, task);
    }
}
