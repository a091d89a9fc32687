/*
 * Holds a found Bluetooth device and the signal strength it was received at, in final fields;
 * GattScanCallback delivers it.
 */
package com.elnero.sdk.bluetooth.gatt;

import android.bluetooth.BluetoothDevice;

/**
 * Data model class containing scan result.
 */
public class GattScanResult {

    public final BluetoothDevice bluetoothDevice;
    public final int rssi;

    public GattScanResult(BluetoothDevice bluetoothDevice, int rssi) {
        this.bluetoothDevice=bluetoothDevice;
        this.rssi=rssi;
    }

    @Override
    public String toString() {
        // Gives e.g. GattScanResult{bluetoothDevice=..., rssi=-60}, using the device's own
        // toString.
        final StringBuilder sb = new StringBuilder("GattScanResult{");
        sb.append("bluetoothDevice=").append(bluetoothDevice);
        sb.append(", rssi=").append(rssi);
        sb.append('}');
        return sb.toString();
    }
}
