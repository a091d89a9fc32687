package com.elnero.sdk.bluetooth.gatt.exceptions;

/** Thrown when the device is already connected */
public class GattAlreadyConnectedException extends GattException {

    public GattAlreadyConnectedException(String deviceAddress) {
        super("Device already connected: " + deviceAddress);
    }
}
