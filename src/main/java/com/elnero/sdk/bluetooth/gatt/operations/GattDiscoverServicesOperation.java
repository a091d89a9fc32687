/*
 * Finds a connection's GATT services and passes them, as a GattServiceCollection, to the
 * operation's callback. If the gatt already lists services, it finishes at once. Otherwise it
 * registers a listener on the shared GattObservableCallback, cancels adapter discovery and starts
 * service discovery. The listener reports the outcome and then unregisters itself. The gatt
 * reference is cleared after each run, so a second run fails with an error.
 */
package com.elnero.sdk.bluetooth.gatt.operations;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import com.elnero.sdk.bluetooth.gatt.GattServiceCollection;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattOperationException;

import java.util.List;

public final class GattDiscoverServicesOperation extends GattOperation<GattServiceCollection>
{
    private final BluetoothAdapter bluetoothAdapter;
    private final GattObservableCallback connectableCallback;
    private GattObservableCallback.ServicesDiscoveredListener listener;
    private BluetoothGatt bluetoothGatt;

    public GattDiscoverServicesOperation(GattObservableCallback connectableCallback,
                                         BluetoothAdapter bluetoothAdapter,
                                         BluetoothGatt bluetoothGatt)
    {
        this.connectableCallback = connectableCallback;
        this.bluetoothAdapter = bluetoothAdapter;
        this.bluetoothGatt = bluetoothGatt;
    }

    @Override
    public void run()
    {
        if (bluetoothGatt == null)
        {
            // A missing gatt, including one cleared by an earlier run, ends the operation with a
            // service-discovery error and no result.
            callback().done(null, new GattOperationException(GattOperationType.SERVICE_DISCOVERY));
            return;
        }

        List<BluetoothGattService> services = bluetoothGatt.getServices();

        // If services are already known, then there isn't much work to do here
        if (services.size() > 0)
        {
            callback().done(new GattServiceCollection(services), null);
            // Cached services need no listener, so only the gatt reference is dropped before
            // returning.
            bluetoothGatt = null;
            return;
        }

        // Create a callback to handle completion of services discovery
        listener = (gatt, status, serviceCollection) -> {
            // A non-success status gives an error that carries the status code; either way the
            // listener then removes itself so later discovery events skip this operation.
            if (status != BluetoothGatt.GATT_SUCCESS)
                callback().done(null, new GattOperationException(status, GattOperationType.SERVICE_DISCOVERY));
            else
                callback().done(serviceCollection, null);
            // Remove this callback listener
            connectableCallback.removeServicesDiscoveredListener(listener);
        };
        // Registered before discovery starts, so the completion event has a listener waiting for
        // it.
        connectableCallback.addServicesDiscoveredListener(listener);

        // Stop any in progress discovery attempts
        if (bluetoothAdapter != null)
            bluetoothAdapter.cancelDiscovery();

        // Start discovery
        bluetoothGatt.discoverServices();

        bluetoothGatt = null;
    }
}
