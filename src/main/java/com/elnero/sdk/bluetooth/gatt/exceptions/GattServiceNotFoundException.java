package com.elnero.sdk.bluetooth.gatt.exceptions;

import java.util.UUID;

/** Thrown when the device has no service with the given UUID */
public class GattServiceNotFoundException extends GattException {

    public GattServiceNotFoundException(UUID serviceUuid) {
        super("Service not found: " + serviceUuid);
    }
}
