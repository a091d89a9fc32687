/*
 * Carries the eight values that readHistoryListener needs across an asynchronous boundary in a
 * Bolts chain and passes them, followed by the completed prior task, when then is invoked. Each
 * field is a plain reference, so the capClosed capture, the medications list and the result are
 * shared with whoever created this object and with later steps holding the same references.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.List;

/**
 * Keeps the cap-closed listener alongside its connection, capture and result.
 * readHistoryListener receives all of them once the preceding task completes.
 */
final class ReadHistoryListenerContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final BluetoothDevice bluetoothDevice;
    /**
     * Held as the general CharacteristicChangedListener interface, so any such implementation may
     * be supplied, for instance the one CapClosedListener.create returns.
     */
    private final GattObservableCallback.CharacteristicChangedListener capClosedListener;
    private final Capture capClosed;
    private final GattConnection connection;
    private final TCDevice device;
    private final List medications;
    private final TCRecordsResult result;

    private ReadHistoryListenerContinuation(TCDeviceMonitor monitor, BluetoothDevice bluetoothDevice, GattObservableCallback.CharacteristicChangedListener capClosedListener, Capture capClosed, GattConnection connection, TCDevice device, List medications, TCRecordsResult result) {
        this.monitor = monitor;
        this.bluetoothDevice = bluetoothDevice;
        this.capClosedListener = capClosedListener;
        this.capClosed = capClosed;
        this.connection = connection;
        this.device = device;
        this.medications = medications;
        this.result = result;
    }

    public static Continuation create(TCDeviceMonitor monitor, BluetoothDevice bluetoothDevice, GattObservableCallback.CharacteristicChangedListener capClosedListener, Capture capClosed, GattConnection connection, TCDevice device, List medications, TCRecordsResult result) {
        return new ReadHistoryListenerContinuation(monitor, bluetoothDevice, capClosedListener, capClosed, connection, device, medications, result);
    }

    @Override
    public Object then(Task task) throws Exception {
        // Arguments follow the constructor's order, with the finished task appended last; whatever
        // readHistoryListener returns or throws becomes this step's outcome in Bolts.
        return monitor.readHistoryListener(
            bluetoothDevice,
            capClosedListener,
            capClosed,
            connection,
            device,
            medications,
            result,
            task
        );
    }
}
