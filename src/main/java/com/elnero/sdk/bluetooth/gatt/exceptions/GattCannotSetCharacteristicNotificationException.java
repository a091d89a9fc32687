package com.elnero.sdk.bluetooth.gatt.exceptions;

import android.bluetooth.BluetoothGattCharacteristic;

/** Thrown when notifications cannot be set up for a characteristic */
public class GattCannotSetCharacteristicNotificationException extends GattException {

    public GattCannotSetCharacteristicNotificationException(BluetoothGattCharacteristic characteristic) {
        super("Cannot set notification for characteristic: " + characteristic.getUuid());
    }
}
