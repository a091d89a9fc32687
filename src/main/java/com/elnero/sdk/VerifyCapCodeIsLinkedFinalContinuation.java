/*
 * Stateless step forwarding the completed task to
 * TCDeviceMonitor._lambda$verifyIfCapCodeIsLinked$210 and returning its result; having no fields,
 * every create returns the one shared instance.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class VerifyCapCodeIsLinkedFinalContinuation implements Continuation {
    private static final VerifyCapCodeIsLinkedFinalContinuation instance = new VerifyCapCodeIsLinkedFinalContinuation();

    private VerifyCapCodeIsLinkedFinalContinuation() {
    }

    public static Continuation create() {
        return instance;
    }

    @Override
    public Object then(final Task task) throws Exception {
        return TCDeviceMonitor._lambda$verifyIfCapCodeIsLinked$210(task);
    }
}
