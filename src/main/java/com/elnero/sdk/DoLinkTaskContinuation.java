/*
 * Stateless step that hands the completed task to TCDeviceMonitor._lambda$doLink$156 and returns
 * its result; create always returns the one shared instance built at class load.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class DoLinkTaskContinuation implements Continuation {
    private static final DoLinkTaskContinuation instance = new DoLinkTaskContinuation();

    private DoLinkTaskContinuation() {
    }

    public static Continuation create() {
        return instance;
    }

    @Override
    public Object then(final Task task) throws Exception {
        return TCDeviceMonitor._lambda$doLink$156(task);
    }
}
