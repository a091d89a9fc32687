package com.elnero.sdk.bluetooth.gatt.exceptions;

import java.util.UUID;

/** Thrown when the device has no characteristic with the given UUID */
public class GattCharacteristicNotFoundException extends GattException {

    public GattCharacteristicNotFoundException(UUID characteristicUuid) {
        super("Characteristic not found: " + characteristicUuid);
    }
}
