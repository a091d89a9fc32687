package com.elnero.sdk.bluetooth.compat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/**
 * A scan result: the device and its signal strength.
 */
public class ScanResultCompat {

    private final ScanResult result;

    ScanResultCompat(ScanResult result) {
        this.result = result;
    }

    public BluetoothDevice getDevice() {
        return result.getDevice();
    }

    public int getRssi() {
        return result.getRssi();
    }
}
