package com.elnero.sdk;

import com.elnero.sdk.bolts.Continuation;
import com.elnero.sdk.bolts.Task;

import java.util.concurrent.Executor;

/**
 * Like LinkMedicationContinuation, but also passes a timeout and an executor to
 * linkMedicationTimed. The timeout is handed over unchanged, with no range check here.
 */
final class LinkMedicationTimedContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final long timeout;
    private final String medicationId;
    private final Callback callback;
    private final Executor executor;

    private LinkMedicationTimedContinuation(TCDeviceMonitor monitor, long timeout, String medicationId, Callback callback, Executor executor) {
        this.monitor = monitor;
        this.timeout = timeout;
        this.medicationId = medicationId;
        this.callback = callback;
        this.executor = executor;
    }

    public static Continuation create(TCDeviceMonitor monitor, long timeout, String medicationId, Callback callback, Executor executor) {
        return new LinkMedicationTimedContinuation(monitor, timeout, medicationId, callback, executor);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.linkMedicationTimed(timeout, medicationId, callback, executor, task);
    }
}
