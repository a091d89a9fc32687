/*
 * Writes a byte array to one characteristic and reports, through callback(), either the written
 * characteristic or a GattOperationException carrying the stack status. run registers a one-shot
 * write listener on the shared GattObservableCallback, sets the value on the characteristic, then
 * asks the stack to write. When the device confirms, the listener completes the operation and
 * removes itself. The gatt handle is cleared after the first run, so a second run fails at once.
 */
package com.elnero.sdk.bluetooth.gatt.operations;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattOperationException;

/**
 * {@link GattOperation} implementation for {@link BluetoothGattCharacteristic} write.
 */
public final class GattCharacteristicWriteOperation extends GattOperation<BluetoothGattCharacteristic> {

    private final GattObservableCallback connectableCallback;
    private BluetoothGatt bluetoothGatt;
    private final BluetoothGattCharacteristic characteristic;
    /** The value to send, put on the shared characteristic only when the write runs. */
    private final byte[] value;
    /**
     * Kept in a field so the lambda can unregister itself after its single callback.
     */
    private GattObservableCallback.CharacteristicWriteListener listener;

    public GattCharacteristicWriteOperation(GattObservableCallback connectableCallback,
                                            BluetoothGatt bluetoothGatt,
                                            BluetoothGattCharacteristic characteristic,
                                            byte[] value) {
        this.connectableCallback = connectableCallback;
        this.bluetoothGatt = bluetoothGatt;
        this.characteristic = characteristic;
        this.value = value;
    }

    @Override
    public void run() {
        // With no handle, no write is attempted and the error has status UNKNOWN_STATUS, -1.
        if (bluetoothGatt == null) {
            callback().done(null, new GattOperationException(GattOperationType.CHARACTERISTIC_WRITE));
            return;
        }

        listener = (gatt, characteristic, status) -> {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                callback().done(null, new GattOperationException(status, GattOperationType.CHARACTERISTIC_WRITE));
            } else {
                callback().done(characteristic, null);
            }
            connectableCallback.removeCharacteristicWriteListener(listener);
        };

        connectableCallback.addCharacteristicWriteListener(listener);
        characteristic.setValue(value);
        // A write the stack refuses gets no callback, so it fails here.
        if (!bluetoothGatt.writeCharacteristic(characteristic)) {
            connectableCallback.removeCharacteristicWriteListener(listener);
            callback().done(null, new GattOperationException(GattOperationType.CHARACTERISTIC_WRITE));
        }
        // Clearing the handle makes any later run of this instance fail at the null check.
        bluetoothGatt = null;

    }
}
