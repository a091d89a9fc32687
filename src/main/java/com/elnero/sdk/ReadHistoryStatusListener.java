/*
 * Turns each cap status update into a call to the static TCDeviceMonitor.readHistoryStatus,
 * together with a Capture fixed at creation that every update from the same listener shares.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;

final class ReadHistoryStatusListener implements TCCapStatusListener {

    private final Capture capture;

    private ReadHistoryStatusListener(Capture capture) {
        this.capture = capture;
    }

    public static TCCapStatusListener create(Capture capture) {
        return new ReadHistoryStatusListener(capture);
    }

    @Override
    public void onCapStatusUpdated(BluetoothDevice device, TCCapStatus status) {
        TCDeviceMonitor.readHistoryStatus(capture, device, status);
    }
}
