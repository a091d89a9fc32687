package com.elnero.sdk.bluetooth.gatt.operations;

/**
 * The kind of GATT operation that failed.
 */
public enum GattOperationType {
    CONNECT,
    DISCONNECT,
    SERVICE_DISCOVERY,
    CHARACTERISTIC_READ,
    CHARACTERISTIC_WRITE,
    DESCRIPTOR_READ,
    DESCRIPTOR_WRITE,
    READ_RSSI,
    REQUEST_RESPONSE
}
