package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bolts.Continuation;
import com.elnero.sdk.bolts.Task;

import java.util.concurrent.Executor;

/**
 * Keeps timeout, device, callback and executor alive until the preceding task finishes, then hands
 * them to _lambda$linkMedication$132.
 */
final class LinkMedicationTimedContinuation implements Continuation {
    private final TCDeviceMonitor monitor;
    /**
     * Passed through as given; no range check or unit conversion happens here.
     */
    private final long timeout;
    private final BluetoothDevice device;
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

    @Override
    public Object then(final Task task) throws Exception {
        // The argument order is timeout, device, callback, executor, then task. The timeout is the
        // only primitive in the list.
        return monitor._lambda$linkMedication$132(this.timeout, this.device, this.callback, this.executor, task);
    }
}
