/*
 * Writes a byte array to one descriptor and reports either the descriptor or a
 * GattOperationException through callback(). run registers a one-shot write listener on the shared
 * GattObservableCallback, puts the value on the descriptor and asks the stack to write. The
 * device's confirmation completes the operation and unregisters the listener. Clearing the handle
 * at the end means each instance writes once.
 */
package com.elnero.sdk.bluetooth.gatt.operations;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattOperationException;

public final class GattDescriptorWriteOperation extends GattOperation<BluetoothGattDescriptor> {

    private final GattObservableCallback connectableCallback;
    private BluetoothGatt bluetoothGatt;
    private final BluetoothGattDescriptor descriptor;
    /** The value to send, put on the shared descriptor only when the write runs. */
    private final byte[] value;
    private GattObservableCallback.DescriptorWriteListener listener;

    public GattDescriptorWriteOperation(GattObservableCallback connectableCallback,
                                        BluetoothGatt bluetoothGatt,
                                        BluetoothGattDescriptor descriptor,
                                        byte[] value) {
        this.connectableCallback = connectableCallback;
        this.bluetoothGatt = bluetoothGatt;
        this.descriptor = descriptor;
        this.value = value;
    }

    @Override
    public void run() {
        // With no handle present, fails with UNKNOWN_STATUS, -1, without touching the descriptor.
        if (bluetoothGatt == null) {
            callback().done(null, new GattOperationException(GattOperationType.DESCRIPTOR_WRITE));
            return;
        }

        // A non-success status becomes the exception status; success reports the descriptor the
        // callback delivered.
        listener = (gatt, descriptor, status) -> {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                callback().done(null, new GattOperationException(status, GattOperationType.DESCRIPTOR_WRITE));
            } else {
                callback().done(descriptor, null);
            }
            connectableCallback.removeDescriptorWriteListener(listener);
        };

        // Registered before the value is set and the write is issued, so the answer finds a
        // listener waiting.
        connectableCallback.addDescriptorWriteListener(listener);
        descriptor.setValue(value);
        // A write the stack refuses gets no callback, so it fails here.
        if (!bluetoothGatt.writeDescriptor(descriptor)) {
            connectableCallback.removeDescriptorWriteListener(listener);
            callback().done(null, new GattOperationException(GattOperationType.DESCRIPTOR_WRITE));
        }
        bluetoothGatt = null;
    }
}
