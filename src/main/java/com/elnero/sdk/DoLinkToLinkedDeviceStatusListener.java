/*
 * Bridges cap status callbacks into the doLinkToLinkedDevice flow: each onCapStatusUpdated call
 * forwards the device, the status and the held Capture to static
 * TCDeviceMonitor._lambda$doLinkToLinkedDevice$172, keeping no state beyond that Capture.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;

final class DoLinkToLinkedDeviceStatusListener implements TCCapStatusListener {
    private final Capture capture;

    private DoLinkToLinkedDeviceStatusListener(final Capture capture) {
        this.capture = capture;
    }

    public static TCCapStatusListener create(final Capture capture) {
        return new DoLinkToLinkedDeviceStatusListener(capture);
    }

    @Override
    public void onCapStatusUpdated(final BluetoothDevice bluetoothDevice, final TCCapStatus status) {
        TCDeviceMonitor._lambda$doLinkToLinkedDevice$172(this.capture, bluetoothDevice, status);
    }
}
