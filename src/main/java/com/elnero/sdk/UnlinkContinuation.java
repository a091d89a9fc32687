/*
 * Binds a monitor and a cap code. When the preceding task completes, it passes the code and that
 * task to the monitor's _lambda$unlink$207 and returns the result. The code is a String, so its
 * value is fixed at create time.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class UnlinkContinuation implements Continuation {
    private final TCDeviceMonitor monitor;
    private final String capCode;

    private UnlinkContinuation(final TCDeviceMonitor monitor, final String capCode) {
        this.monitor = monitor;
        this.capCode = capCode;
    }

    public static Continuation create(final TCDeviceMonitor monitor,
                                      final String capCode) {
        return new UnlinkContinuation(monitor, capCode);
    }

    @Override
    public Object then(final Task task) throws Exception {
        return this.monitor._lambda$unlink$207(this.capCode, task);
    }
}
