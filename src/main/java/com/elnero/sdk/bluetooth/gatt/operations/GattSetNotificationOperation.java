package com.elnero.sdk.bluetooth.gatt.operations;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattCannotSetCharacteristicNotificationException;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattOperationException;

/**
 * Turns notifications for the descriptor's characteristic on or off, first locally on the
 * connection, then on the device by writing the descriptor.
 */
public final class GattSetNotificationOperation extends GattOperation<BluetoothGattDescriptor>
{
    private final GattObservableCallback connectableCallback;
    private BluetoothGatt bluetoothGatt;
    private final BluetoothGattDescriptor descriptor;
    private boolean enable;
    private GattObservableCallback.DescriptorWriteListener listener;

    public GattSetNotificationOperation(GattObservableCallback connectableCallback,
                                        BluetoothGatt bluetoothGatt,
                                        BluetoothGattDescriptor descriptor,
                                        boolean enable)
    {
        this.connectableCallback = connectableCallback;
        this.bluetoothGatt = bluetoothGatt;
        this.descriptor = descriptor;
        this.enable = enable;
    }

    @Override
    public void run()
    {
        if (bluetoothGatt == null)
        {
            callback().done(null, new GattOperationException(GattOperationType.DESCRIPTOR_READ));
            return;
        }

        // The local notification flag and the descriptor write both target the characteristic that
        // owns this descriptor.
        final BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        // Set the characteristic notification.
        if (!bluetoothGatt.setCharacteristicNotification(characteristic, enable))
        {
            // Cannot complete the request to enable notification of the characteristic
            bluetoothGatt = null;
            // A local refusal ends the run before any descriptor value is set or listener
            // registered.
            callback().done(null, new GattCannotSetCharacteristicNotificationException(characteristic));
            return;
        }

        // Wait one second before writing the descriptor
        try {
            // Blocks the running thread for one second between the local setting and the
            // descriptor write; an interrupt cuts the pause short and stays set on the thread.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }

        // The next step is to write the enable / disable value on the descriptor
        descriptor.setValue(enable ?
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE :
                BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);

        // Create a callback to handle completion of writing the descriptor
        listener = (gatt, descriptor1, status) -> {
            if (status != BluetoothGatt.GATT_SUCCESS)
                callback().done(null, new GattOperationException(status, GattOperationType.DESCRIPTOR_WRITE));
            else
                callback().done(descriptor1, null);
            // Remove this callback listener
            connectableCallback.removeDescriptorWriteListener(listener);
        };
        // Registered before the write is issued, so a fast completion cannot be missed.
        connectableCallback.addDescriptorWriteListener(listener);

        // Write the descriptor. A write the stack refuses gets no callback, so it fails here.
        if (!bluetoothGatt.writeDescriptor(descriptor)) {
            connectableCallback.removeDescriptorWriteListener(listener);
            callback().done(null, new GattOperationException(GattOperationType.DESCRIPTOR_WRITE));
        }
        // Dropping the connection makes any later run fail at once with an error.
        bluetoothGatt = null;
    }
}
