/*
 * Defers TCDeviceMonitor.readHistoryConnected until the preceding Bolts task has completed,
 * supplying it with six values bound at creation plus that task. Nothing is validated or copied
 * here, so a null argument reaches the monitor untouched.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;

import java.util.List;

/**
 * Runs once the prior task finishes. It hands the medications list, target device, shared result
 * object, Bluetooth device and connection to readHistoryConnected.
 */
final class ReadHistoryConnectedContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final List medications;
    private final TCDevice device;
    /**
     * The same TCRecordsResult object is passed on, so whatever readHistoryConnected writes into
     * it is visible to every other holder of that reference.
     */
    private final TCRecordsResult result;
    /**
     * Two device fields exist: device is the SDK's TCDevice, bluetoothDevice the Android
     * BluetoothDevice.
     */
    private final BluetoothDevice bluetoothDevice;
    private final GattConnection connection;

    private ReadHistoryConnectedContinuation(TCDeviceMonitor monitor, List medications, TCDevice device, TCRecordsResult result, BluetoothDevice bluetoothDevice, GattConnection connection) {
        this.monitor = monitor;
        this.medications = medications;
        this.device = device;
        this.result = result;
        this.bluetoothDevice = bluetoothDevice;
        this.connection = connection;
    }

    public static Continuation create(TCDeviceMonitor monitor, List medications, TCDevice device, TCRecordsResult result, BluetoothDevice bluetoothDevice, GattConnection connection) {
        return new ReadHistoryConnectedContinuation(monitor, medications, device, result, bluetoothDevice, connection);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.readHistoryConnected(medications, device, result, bluetoothDevice, connection, task);
    }
}
