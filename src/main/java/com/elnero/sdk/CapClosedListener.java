package com.elnero.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;

/**
 * Does no filtering of its own. Every characteristic change reaches onCapClosed with its gatt and
 * characteristic.
 */
final class CapClosedListener implements GattObservableCallback.CharacteristicChangedListener {

    private final TCDeviceMonitor monitor;

    private CapClosedListener(TCDeviceMonitor monitor) {
        this.monitor = monitor;
    }

    public static GattObservableCallback.CharacteristicChangedListener create(TCDeviceMonitor monitor) {
        return new CapClosedListener(monitor);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        monitor.notifyIfCapClosed(gatt, characteristic);
    }
}
