package com.elnero.sdk.bluetooth.gatt.exceptions;

/** Thrown when the device is already disconnected */
public class GattAlreadyDisconnectedException extends GattException {

    public GattAlreadyDisconnectedException(String deviceAddress) {
        super("Device already disconnected: " + deviceAddress);
    }
}
