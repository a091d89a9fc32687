/*
 * Reads one characteristic from a connected device and reports either the characteristic or a
 * GattOperationException through the callback() inherited from GattOperation. run registers a
 * one-shot read listener on the shared GattObservableCallback, then asks the stack to read. When
 * the device answers, the listener finishes the operation and unregisters itself. The gatt handle
 * is cleared after the first run, so each instance serves one read.
 */
package com.elnero.sdk.bluetooth.gatt.operations;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattOperationException;

/**
 * {@link GattOperation} implementation for {@link BluetoothGattCharacteristic} read.
 */
public final class GattCharacteristicReadOperation extends GattOperation<BluetoothGattCharacteristic> {

    private final GattObservableCallback connectableCallback;
    private BluetoothGatt bluetoothGatt;
    private final BluetoothGattCharacteristic characteristic;
    /**
     * Held in a field so the lambda can remove itself from the callback once it has fired.
     */
    private GattObservableCallback.CharacteristicReadListener listener;

    public GattCharacteristicReadOperation(GattObservableCallback connectableCallback,
                                           BluetoothGatt bluetoothGatt,
                                           BluetoothGattCharacteristic characteristic) {
        this.connectableCallback = connectableCallback;
        this.bluetoothGatt = bluetoothGatt;
        this.characteristic = characteristic;
    }

    @Override
    public void run() {
        // A missing handle, or a second run after the handle was cleared, fails with
        // UNKNOWN_STATUS (-1) and registers nothing.
        if (bluetoothGatt == null) {
            callback().done(null, new GattOperationException(GattOperationType.CHARACTERISTIC_READ));
            return;
        }

        listener = (gatt, characteristic, status) -> {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                callback().done(null, new GattOperationException(status, GattOperationType.CHARACTERISTIC_READ));
            } else {
                callback().done(characteristic, null);
            }
            connectableCallback.removeCharacteristicReadListener(listener);
        };

        // Registered before the read is issued so the answer finds a listener already in place.
        connectableCallback.addCharacteristicReadListener(listener);
        // A read the stack refuses gets no callback, so it fails here.
        if (!bluetoothGatt.readCharacteristic(characteristic)) {
            connectableCallback.removeCharacteristicReadListener(listener);
            callback().done(null, new GattOperationException(GattOperationType.CHARACTERISTIC_READ));
        }
        bluetoothGatt = null;
    }
}
