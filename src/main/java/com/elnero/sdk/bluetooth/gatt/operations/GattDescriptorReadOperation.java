/*
 * Reads one descriptor and reports either the descriptor or a GattOperationException through
 * callback(). run registers a one-shot listener on the shared GattObservableCallback before asking
 * the stack to read. The listener completes the operation from the device's answer and unregisters
 * itself; a refused request unregisters it at once. The handle is cleared after the first run, so
 * each instance performs at most one read.
 */
package com.elnero.sdk.bluetooth.gatt.operations;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattOperationException;

public final class GattDescriptorReadOperation extends GattOperation<BluetoothGattDescriptor> {

    private final GattObservableCallback connectableCallback;
    private BluetoothGatt bluetoothGatt;
    private final BluetoothGattDescriptor descriptor;
    /**
     * A field rather than a local so the lambda can refer to itself when unregistering.
     */
    private GattObservableCallback.DescriptorReadListener listener;

    public GattDescriptorReadOperation(GattObservableCallback connectableCallback,
                                       BluetoothGatt bluetoothGatt,
                                       BluetoothGattDescriptor descriptor) {
        this.connectableCallback = connectableCallback;
        this.bluetoothGatt = bluetoothGatt;
        this.descriptor = descriptor;
    }

    @Override
    public void run() {
        if (bluetoothGatt == null) {
            callback().done(null, new GattOperationException(GattOperationType.DESCRIPTOR_READ));
            return;
        }

        listener = (gatt, descriptor, status) -> {
            // Any status other than GATT_SUCCESS is passed on in the exception so callers can
            // inspect it with getStatus().
            if (status != BluetoothGatt.GATT_SUCCESS) {
                callback().done(null, new GattOperationException(status, GattOperationType.DESCRIPTOR_READ));
            } else {
                callback().done(descriptor, null);
            }
            connectableCallback.removeDescriptorReadListener(listener);
        };

        connectableCallback.addDescriptorReadListener(listener);
        // A read the stack refuses gets no callback, so it fails here.
        if (!bluetoothGatt.readDescriptor(descriptor)) {
            connectableCallback.removeDescriptorReadListener(listener);
            callback().done(null, new GattOperationException(GattOperationType.DESCRIPTOR_READ));
        }
        bluetoothGatt = null;
    }
}
