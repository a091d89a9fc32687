package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class DoLinkDeviceFinalContinuation implements Continuation {
    /**
     * Holds no state, so one eagerly built instance is shared by every create call.
     */
    private static final DoLinkDeviceFinalContinuation instance = new DoLinkDeviceFinalContinuation();

    private DoLinkDeviceFinalContinuation() {
    }

    public static Continuation create() {
        return instance;
    }

    @Override
    public Object then(final Task task) throws Exception {
        return TCDeviceMonitor._lambda$doLinkDevice$189(task);
    }
}
