/*
 * Binds a monitor and a cap code. When the preceding task completes, the monitor's
 * _lambda$getHistory$211 receives the code and that task, and its return value becomes this step's
 * result. Each create builds a new instance.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

final class GetHistoryContinuation implements Continuation {
    private final TCDeviceMonitor monitor;
    private final String capCode;

    private GetHistoryContinuation(final TCDeviceMonitor monitor, final String capCode) {
        this.monitor = monitor;
        this.capCode = capCode;
    }

    public static Continuation create(final TCDeviceMonitor monitor,
                                      final String capCode) {
        return new GetHistoryContinuation(monitor, capCode);
    }

    @Override
    public Object then(final Task task) throws Exception {
        return monitor._lambda$getHistory$211(this.capCode, task);
    }
}
