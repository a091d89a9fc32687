package com.elnero.sdk;

import com.elnero.sdk.bolts.Continuation;
import com.elnero.sdk.bolts.Task;

/**
 * Holds the medication id and callback until the preceding task completes. It then hands them,
 * with that task, to linkMedicationTask and returns its result.
 */
final class LinkMedicationContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final String medicationId;
    private final Callback callback;

    private LinkMedicationContinuation(TCDeviceMonitor monitor, String medicationId, Callback callback) {
        this.monitor = monitor;
        this.medicationId = medicationId;
        this.callback = callback;
    }

    public static Continuation create(TCDeviceMonitor monitor, String medicationId, Callback callback) {
        return new LinkMedicationContinuation(monitor, medicationId, callback);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.linkMedicationTask(medicationId, callback, task);
    }
}
