package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;

/**
 * Binds a monitor and a device for isDeviceSaved. The target is an instance method, which is why
 * the monitor is kept. A new instance is made per call.
 *
 * The address overload holds the device address and callback until the
 * preceding task completes. It then hands them, with that task, to checkDeviceSaved and returns
 * its result.
 */
final class LinkMedicationContinuation implements Continuation {
    private final TCDeviceMonitor monitor;
    private final BluetoothDevice device;
    private final String deviceAddress;
    private final Callback callback;

    private LinkMedicationContinuation(final TCDeviceMonitor monitor, final BluetoothDevice device) {
        this.monitor = monitor;
        this.device = device;
        this.deviceAddress = null;
        this.callback = null;
    }

    private LinkMedicationContinuation(TCDeviceMonitor monitor, String deviceAddress, Callback callback) {
        this.monitor = monitor;
        this.device = null;
        this.deviceAddress = deviceAddress;
        this.callback = callback;
    }

    public static Continuation create(final TCDeviceMonitor monitor, final BluetoothDevice device) {
        return new LinkMedicationContinuation(monitor, device);
    }

    public static Continuation create(TCDeviceMonitor monitor, String deviceAddress, Callback callback) {
        return new LinkMedicationContinuation(monitor, deviceAddress, callback);
    }

    @Override
    public Object then(final Task task) throws Exception {
        if (this.device == null) {
            return monitor.checkDeviceSaved(deviceAddress, callback, task);
        }
        // The device goes before the task, matching the target's parameter order.
        return monitor.isDeviceSaved(this.device, task);
    }
}
