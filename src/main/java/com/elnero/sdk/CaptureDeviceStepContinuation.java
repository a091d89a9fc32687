/*
 * Adapts TCDeviceMonitor.captureDeviceStep to the Bolts Continuation interface, so a task chain
 * can call it with a fixed Bluetooth device and capture once the previous task finishes.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class CaptureDeviceStepContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final BluetoothDevice device;
    private final Capture capture;

    private CaptureDeviceStepContinuation(TCDeviceMonitor monitor, BluetoothDevice device, Capture capture) {
        this.monitor = monitor;
        this.device = device;
        this.capture = capture;
    }

    public static Continuation create(TCDeviceMonitor monitor, BluetoothDevice device, Capture capture) {
        return new CaptureDeviceStepContinuation(monitor, device, capture);
    }

    @Override
    public Object then(Task task) throws Exception {
        // Whatever captureDeviceStep returns or throws becomes this continuation's outcome in the
        // Bolts chain.
        return monitor.captureDeviceStep(device, capture, task);
    }
}
