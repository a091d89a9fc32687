package com.elnero.sdk.bluetooth.gatt.exceptions;

/** Thrown when BleGatt operation timeout */
public class GattTimeoutException extends GattException {

}
