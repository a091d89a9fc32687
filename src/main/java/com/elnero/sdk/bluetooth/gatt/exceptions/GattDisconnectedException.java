package com.elnero.sdk.bluetooth.gatt.exceptions;

/** Thrown when device is disconnected during an operation */
public class GattDisconnectedException extends GattException {

    /**
     * Carries no status code; the connect listener raises it on a clean disconnect.
     */
    public GattDisconnectedException() {
        super();
    }

    public GattDisconnectedException(String detailMessage) {
        super(detailMessage);
    }
}
