/*
 * Wraps a device-name characteristic value by decoding its bytes as UTF-8 text and keeping the raw
 * array. Unlike the record parsers, create does no UUID check, so it accepts any characteristic.
 */
package com.elnero.sdk.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@SuppressWarnings("unused")
public final class DeviceNameCharacteristic {
    private String deviceName;
    private byte[] dataBytes = new byte[1];

    private DeviceNameCharacteristic() {
    }

    public static DeviceNameCharacteristic create(BluetoothGattCharacteristic characteristic) {
        DeviceNameCharacteristic deviceNameCharacteristic = new DeviceNameCharacteristic();
        deviceNameCharacteristic.dataBytes = characteristic.getValue();
        // Invalid UTF-8 sequences decode to replacement characters rather than throwing.
        deviceNameCharacteristic.deviceName = new String(characteristic.getValue(), StandardCharsets.UTF_8);
        return deviceNameCharacteristic;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public byte[] getDataBytes() {
        return dataBytes;
    }

    @Override
    public String toString() {
        // Prints the raw bytes as signed decimal values, not as hex like the other
        // characteristics.
        return "DeviceNameCharacteristic{" +
                "deviceName='" + deviceName + '\'' +
                ", dataBytes=" + Arrays.toString(dataBytes) +
                '}';
    }
}
