/*
 * Binds a monitor and a cap code. Once the preceding task completes, the monitor's instance method
 * _lambda$verifyIfCapCodeIsLinked$209 receives the code and that task, and its return value
 * becomes this step's result. Each create builds a new instance, with the code stored unchecked.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class VerifyCapCodeIsLinkedContinuation implements Continuation {
    private final TCDeviceMonitor monitor;
    private final String capCode;

    private VerifyCapCodeIsLinkedContinuation(final TCDeviceMonitor monitor, final String capCode) {
        this.monitor = monitor;
        this.capCode = capCode;
    }

    public static Continuation create(final TCDeviceMonitor monitor,
                                      final String capCode) {
        return new VerifyCapCodeIsLinkedContinuation(monitor, capCode);
    }

    @Override
    public Object then(final Task task) throws Exception {
        return this.monitor._lambda$verifyIfCapCodeIsLinked$209(this.capCode, task);
    }
}
