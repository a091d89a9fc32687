/*
 * When the preceding task completes, passes the held Capture and that task to static
 * TCDeviceMonitor._lambda$doLinkToLinkedDevice$173 and returns its result; each create makes a new
 * holder.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class DoLinkToLinkedDeviceContinuation implements Continuation {
    private final Capture capture;

    private DoLinkToLinkedDeviceContinuation(final Capture capture) {
        this.capture = capture;
    }

    public static Continuation create(final Capture capture) {
        return new DoLinkToLinkedDeviceContinuation(capture);
    }

    @Override
    public Object then(final Task task) throws Exception {
        return TCDeviceMonitor._lambda$doLinkToLinkedDevice$173(this.capture, task);
    }
}
