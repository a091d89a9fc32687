package com.elnero.sdk.bluetooth.gatt.exceptions;

/** Thrown when a GATT operation times out. */
public class GattTimeoutException extends GattException {

}
