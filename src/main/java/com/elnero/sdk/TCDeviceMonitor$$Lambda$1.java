package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

final class TCDeviceMonitor$$Lambda$1 implements TCScheduledScanner.Callback {
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$1(TCDeviceMonitor monitor) {
        // 28: Continuation for a linkMedicationToLinkedDevice step. It holds the monitor, a long,
        // a String and three Captures.
        this.arg$1 = monitor;
    }

    /**
     * 456: Continuation for a linkMedicationToLinkedDevice step that passes a Capture and a device
     * to the monitor.
     */
    public static TCScheduledScanner.Callback lambdaFactory$(TCDeviceMonitor monitor) {
        // 481: Continuation for linkDevice that passes the caller's Callback and the finished task
        // to a static method.
        return new TCDeviceMonitor$$Lambda$1(monitor);
    }

    /**
     * 556: Cap status listener for doLink. Each update passes its Capture, the reporting device
     * and the status to a static method.
     */
    public void onTimerCapDeviceDiscovered(BluetoothDevice bluetoothDevice) {
        this.arg$1.syncHistory(bluetoothDevice);
    }
}
