/*
 * Adapts a TCDeviceMonitor to TCScheduledScanner.Callback. Each device the scanner reports is
 * handed straight to that monitor's syncHistory, on the same thread that delivered the callback.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

final class TCDeviceMonitor$$Lambda$1 implements TCScheduledScanner.Callback {
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$1(TCDeviceMonitor monitor) {
        this.arg$1 = monitor;
    }

    public static TCScheduledScanner.Callback lambdaFactory$(TCDeviceMonitor monitor) {
        return new TCDeviceMonitor$$Lambda$1(monitor);
    }

    public void onTimerCapDeviceDiscovered(BluetoothDevice bluetoothDevice) {
        this.arg$1.syncHistory(bluetoothDevice);
    }
}
