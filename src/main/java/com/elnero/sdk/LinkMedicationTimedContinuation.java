package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Executor;

/**
 * Keeps timeout, device, callback and executor alive until the preceding task finishes, then hands
 * them to linkMedicationAfterSavedCheck.
 *
 * The address overload passes the timeout, the device address (in medicationId), the callback and
 * the executor to linkMedicationToAddress instead. The timeout is handed over unchanged, with no
 * range check here.
 */
final class LinkMedicationTimedContinuation implements Continuation {
    private final TCDeviceMonitor monitor;
    /**
     * Passed through as given; no range check or unit conversion happens here.
     */
    private final long timeout;
    private final BluetoothDevice device;
    private final String medicationId;
    private final Callback callback;
    private final Executor executor;

    private LinkMedicationTimedContinuation(final TCDeviceMonitor monitor,
                                            final long timeout,
                                            final BluetoothDevice device,
                                            final Callback callback,
                                            final Executor executor) {
        this.monitor = monitor;
        this.timeout = timeout;
        this.device = device;
        this.medicationId = null;
        this.callback = callback;
        this.executor = executor;
    }

    private LinkMedicationTimedContinuation(TCDeviceMonitor monitor, long timeout, String medicationId, Callback callback, Executor executor) {
        this.monitor = monitor;
        this.timeout = timeout;
        this.device = null;
        this.medicationId = medicationId;
        this.callback = callback;
        this.executor = executor;
    }

    public static Continuation create(final TCDeviceMonitor monitor,
                                      final long timeout,
                                      final BluetoothDevice device,
                                      final Callback callback,
                                      final Executor executor) {
        return new LinkMedicationTimedContinuation(monitor, timeout, device, callback, executor);
    }

    public static Continuation create(TCDeviceMonitor monitor, long timeout, String medicationId, Callback callback, Executor executor) {
        return new LinkMedicationTimedContinuation(monitor, timeout, medicationId, callback, executor);
    }

    @Override
    public Object then(final Task task) throws Exception {
        if (this.device == null) {
            return monitor.linkMedicationToAddress(timeout, medicationId, callback, executor, task);
        }
        // The argument order is timeout, device, callback, executor, then task. The timeout is the
        // only primitive in the list.
        return monitor.linkMedicationAfterSavedCheck(this.timeout, this.device, this.callback, this.executor, task);
    }
}
