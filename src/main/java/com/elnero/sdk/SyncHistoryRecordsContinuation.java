package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;

import java.util.List;

/**
 * Stores the medications list by reference, not a copy. Changes made to the list before this step
 * runs are seen by syncHistoryRecords.
 */
final class SyncHistoryRecordsContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final BluetoothDevice device;
    private final List medications;

    private SyncHistoryRecordsContinuation(TCDeviceMonitor monitor, BluetoothDevice device, List medications) {
        this.monitor = monitor;
        this.device = device;
        this.medications = medications;
    }

    public static Continuation create(TCDeviceMonitor monitor, BluetoothDevice device, List medications) {
        return new SyncHistoryRecordsContinuation(monitor, device, medications);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.syncHistoryRecords(device, medications, task);
    }
}
