package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class DoLinkDeviceMainThreadContinuation implements Continuation {
    /**
     * Holds no state, so one eagerly built instance is shared by every create call.
     */
    private static final DoLinkDeviceMainThreadContinuation instance = new DoLinkDeviceMainThreadContinuation();

    private DoLinkDeviceMainThreadContinuation() {
    }

    public static Continuation create() {
        return instance;
    }

    @Override
    public Object then(final Task task) throws Exception {
        return TCDeviceMonitor._lambda$doLinkDevice$189(task);
    }
}
