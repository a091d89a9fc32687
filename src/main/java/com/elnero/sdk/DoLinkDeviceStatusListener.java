package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;

/**
 * Routes each cap status update to _lambda$doLinkDevice$187 along with this listener's Capture.
 * The device and status are passed on as received.
 */
final class DoLinkDeviceStatusListener implements TCCapStatusListener {
    private final Capture capture;

    private DoLinkDeviceStatusListener(final Capture capture) {
        this.capture = capture;
    }

    public static TCCapStatusListener create(final Capture capture) {
        return new DoLinkDeviceStatusListener(capture);
    }

    @Override
    public void onCapStatusUpdated(final BluetoothDevice bluetoothDevice, final TCCapStatus status) {
        TCDeviceMonitor._lambda$doLinkDevice$187(this.capture, bluetoothDevice, status);
    }
}
