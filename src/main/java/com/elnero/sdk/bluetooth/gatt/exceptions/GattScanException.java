package com.elnero.sdk.bluetooth.gatt.exceptions;

/** Thrown when a scan fails; the error code is the one given to ScanCallback.onScanFailed */
public class GattScanException extends GattException {

    public GattScanException(int errorCode) {
        super("Scan failed: " + errorCode);
    }
}
