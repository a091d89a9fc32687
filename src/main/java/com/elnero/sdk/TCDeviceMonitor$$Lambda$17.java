/*
 * Adapts a TCCapStatusListener so every cap status update, with its device and TCCapStatus, is
 * forwarded together with one captured Capture holder to the static
 * TCDeviceMonitor._lambda$doLink$154.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;

final class TCDeviceMonitor$$Lambda$17 implements TCCapStatusListener {
    private final Capture arg$1;

    private TCDeviceMonitor$$Lambda$17(Capture capture) {
        this.arg$1 = capture;
    }

    public static TCCapStatusListener lambdaFactory$(Capture capture) {
        return new TCDeviceMonitor$$Lambda$17(capture);
    }

    public void onCapStatusUpdated(BluetoothDevice bluetoothDevice, TCCapStatus status) {
        TCDeviceMonitor._lambda$doLink$154(this.arg$1, bluetoothDevice, status);
    }
}
