package com.elnero.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;

/**
 * Does no filtering of its own. Every characteristic change reaches notifyIfCapClosed with its gatt,
 * characteristic and the status listener to tell of a closing.
 */
final class CapClosedListener implements GattObservableCallback.CharacteristicChangedListener {

    private final TCDeviceMonitor monitor;
    private final TCCapStatusListener listener;

    private CapClosedListener(TCDeviceMonitor monitor, TCCapStatusListener listener) {
        this.monitor = monitor;
        this.listener = listener;
    }

    public static GattObservableCallback.CharacteristicChangedListener create(TCDeviceMonitor monitor, TCCapStatusListener listener) {
        return new CapClosedListener(monitor, listener);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        monitor.notifyIfCapClosed(gatt, characteristic, listener);
    }
}
