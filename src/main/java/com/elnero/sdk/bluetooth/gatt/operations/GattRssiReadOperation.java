/*
 * Reads the remote RSSI of a connection and reports it as an Integer through the operation's
 * callback. It registers a listener on the shared GattObservableCallback and then asks the gatt to
 * read. The listener checks the status, reports the outcome and unregisters itself. If the read
 * request is refused, the listener is removed and the operation fails at once. The gatt reference
 * is then cleared, so the operation runs only once.
 */
package com.elnero.sdk.bluetooth.gatt.operations;

import android.bluetooth.BluetoothGatt;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattOperationException;

public final class GattRssiReadOperation extends GattOperation<Integer>
{
    private final GattObservableCallback connectableCallback;
    private BluetoothGatt bluetoothGatt;
    private GattObservableCallback.ReadRemoteRssiListener listener;

    public GattRssiReadOperation(GattObservableCallback connectableCallback,
                                 BluetoothGatt bluetoothGatt)
    {
        this.connectableCallback = connectableCallback;
        this.bluetoothGatt = bluetoothGatt;
    }

    @Override
    public void run()
    {
        if (bluetoothGatt == null)
        {
            // A missing or already-used gatt fails at once with a READ_RSSI error.
            callback().done(null, new GattOperationException(GattOperationType.READ_RSSI));
            return;
        }

        // Create a callback to handle the completion of reading the remote RSSI value
        listener = (gatt, rssi, status) -> {
            if (status != BluetoothGatt.GATT_SUCCESS)
                callback().done(null, new GattOperationException(status, GattOperationType.READ_RSSI));
            else
                callback().done(rssi, null);
            // Remove this callback listener
            connectableCallback.removeReadRemoteRssiListener(listener);
        };
        connectableCallback.addReadRemoteRssiListener(listener);

        // Read the remote RSSI value
        if (!bluetoothGatt.readRemoteRssi()) {
            // False means the read was not started, so the listener is detached here before the
            // failure is reported.
            connectableCallback.removeReadRemoteRssiListener(listener);
            callback().done(null, new GattOperationException(GattOperationType.READ_RSSI));
        }
        bluetoothGatt = null;
    }
}
