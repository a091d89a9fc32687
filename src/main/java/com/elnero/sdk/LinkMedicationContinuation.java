package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bolts.Continuation;
import com.elnero.sdk.bolts.Task;

/**
 * Binds a monitor and a device for _lambda$linkMedication$129. The target is an instance method,
 * which is why the monitor is kept. A new instance is made per call.
 */
final class LinkMedicationContinuation implements Continuation {
    private final TCDeviceMonitor monitor;
    private final BluetoothDevice device;

    private LinkMedicationContinuation(final TCDeviceMonitor monitor, final BluetoothDevice device) {
        this.monitor = monitor;
        this.device = device;
    }

    public static Continuation create(final TCDeviceMonitor monitor, final BluetoothDevice device) {
        return new LinkMedicationContinuation(monitor, device);
    }

    @Override
    public Object then(final Task task) throws Exception {
        // The device goes before the task, matching the target's parameter order.
        return monitor._lambda$linkMedication$129(this.device, task);
    }
}
