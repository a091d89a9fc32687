/*
 * Packages an event type and a Bluetooth device into a Runnable, so the call to dispatchEvent is
 * deferred until whoever holds it runs it; both references are fixed at creation and cannot be
 * replaced afterwards.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

final class NotifyEventRunnable implements Runnable {

    private final TCDeviceMonitor monitor;
    private final TCEventType type;
    private final BluetoothDevice device;

    private NotifyEventRunnable(TCDeviceMonitor monitor, TCEventType type, BluetoothDevice device) {
        this.monitor = monitor;
        this.type = type;
        this.device = device;
    }

    public static Runnable create(TCDeviceMonitor monitor, TCEventType type, BluetoothDevice device) {
        return new NotifyEventRunnable(monitor, type, device);
    }

    @Override
    public void run() {
        monitor.dispatchEvent(type, device);
    }
}
