/*
 * Stateless step that forwards the completed task to TCDeviceMonitor._lambda$unlink$208 and
 * returns its result; create always returns the single instance built at class load.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class UnlinkFinalContinuation implements Continuation {
    private static final UnlinkFinalContinuation instance = new UnlinkFinalContinuation();

    private UnlinkFinalContinuation() {
    }

    public static Continuation create() {
        return instance;
    }

    @Override
    public Object then(final Task task) throws Exception {
        return TCDeviceMonitor._lambda$unlink$208(task);
    }
}
