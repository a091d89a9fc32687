package com.elnero.sdk.bluetooth.gatt.exceptions;

/** Thrown when a GATT error occurs */
public class GattException extends RuntimeException {

    /**
     * Extends RuntimeException, so GATT failures are unchecked and need no throws clause.
     */
    public GattException() {
        super();
    }

    public GattException(String detailMessage) {
        super(detailMessage);
    }
}
