package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Executor;

/**
 * Keeps medication id, device, callback and executor alive until the preceding task finishes, then
 * hands them to linkMedicationAfterSavedCheck.
 *
 * The address overload passes the medication id, the device address, the callback and the executor
 * to linkMedicationToAddress instead.
 */
final class LinkMedicationAfterCheckContinuation implements Continuation {
    private final TCDeviceMonitor monitor;
    private final long medicationId;
    private final BluetoothDevice device;
    private final String deviceAddress;
    private final Callback callback;
    private final Executor executor;

    private LinkMedicationAfterCheckContinuation(final TCDeviceMonitor monitor,
                                                 final long medicationId,
                                                 final BluetoothDevice device,
                                                 final Callback callback,
                                                 final Executor executor) {
        this.monitor = monitor;
        this.medicationId = medicationId;
        this.device = device;
        this.deviceAddress = null;
        this.callback = callback;
        this.executor = executor;
    }

    private LinkMedicationAfterCheckContinuation(TCDeviceMonitor monitor, long medicationId, String deviceAddress, Callback callback, Executor executor) {
        this.monitor = monitor;
        this.medicationId = medicationId;
        this.device = null;
        this.deviceAddress = deviceAddress;
        this.callback = callback;
        this.executor = executor;
    }

    public static Continuation create(final TCDeviceMonitor monitor,
                                      final long medicationId,
                                      final BluetoothDevice device,
                                      final Callback callback,
                                      final Executor executor) {
        return new LinkMedicationAfterCheckContinuation(monitor, medicationId, device, callback, executor);
    }

    public static Continuation create(TCDeviceMonitor monitor, long medicationId, String deviceAddress, Callback callback, Executor executor) {
        return new LinkMedicationAfterCheckContinuation(monitor, medicationId, deviceAddress, callback, executor);
    }

    @Override
    public Object then(final Task task) throws Exception {
        if (this.device == null) {
            return monitor.linkMedicationToAddress(medicationId, deviceAddress, callback, executor, task);
        }
        // The argument order is medication id, device, callback, executor, then task. The
        // medication id is the only primitive in the list.
        return monitor.linkMedicationAfterSavedCheck(this.medicationId, this.device, this.callback, this.executor, task);
    }
}
