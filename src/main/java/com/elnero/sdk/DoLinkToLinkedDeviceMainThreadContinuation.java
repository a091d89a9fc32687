/*
 * Stateless step forwarding the completed task to TCDeviceMonitor._lambda$doLinkToLinkedDevice$174
 * and returning its result; having no fields, one instance built at class load is reused by every
 * create.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class DoLinkToLinkedDeviceMainThreadContinuation implements Continuation {
    private static final DoLinkToLinkedDeviceMainThreadContinuation instance = new DoLinkToLinkedDeviceMainThreadContinuation();

    private DoLinkToLinkedDeviceMainThreadContinuation() {
    }

    public static Continuation create() {
        return instance;
    }

    @Override
    public Object then(final Task task) throws Exception {
        return TCDeviceMonitor._lambda$doLinkToLinkedDevice$174(task);
    }
}
