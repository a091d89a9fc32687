package com.elnero.sdk.bluetooth.gatt.exceptions;

import com.elnero.sdk.bluetooth.gatt.operations.GattOperationType;

/** Thrown when BLE operation fails */
public class GattOperationException extends GattException {

    /**
     * Used when no status is known, such as when run() finds no gatt or device before any callback
     * arrives.
     */
    public static final int UNKNOWN_STATUS = -1;

    private final int status;
    private final GattOperationType gattOperationType;

    public GattOperationException(int status, GattOperationType gattOperationType) {
        // No detail message is passed, so getMessage() is null; toString() carries status and
        // operation type instead.
        super();
        this.status = status;
        this.gattOperationType = gattOperationType;
    }

    public GattOperationException(GattOperationType gattOperationType) {
        this(UNKNOWN_STATUS, gattOperationType);
    }

    /**
     * Return type of operation that failed.
     *
     * @return The operation type.
     */
    public GattOperationType getGattOperationType() {
        return gattOperationType;
    }

    /**
     * If error code is available it will be returned here. Number is from {@link android.bluetooth.BluetoothGatt}
     *
     * @return status that can be either from the BluetoothGatt or a internal error code.
     */
    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // getClass() prints the runtime class name, so a subclass shows its own name, e.g.
        // "{status=-1, ...".
        sb.append(getClass().getSimpleName()).append("{");
        sb.append("status=").append(status).append(", ");
        sb.append("bleGattOperation=").append(gattOperationType);
        sb.append("}");
        return sb.toString();
    }

}
