package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;

import java.util.List;

/**
 * Stores the records list by reference, not a copy. Changes made to the list before this step runs
 * are seen by syncHistoryRecords.
 */
final class SyncHistoryRecordsContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final BluetoothDevice device;
    private final List records;

    private SyncHistoryRecordsContinuation(TCDeviceMonitor monitor, BluetoothDevice device, List records) {
        this.monitor = monitor;
        this.device = device;
        this.records = records;
    }

    public static Continuation create(TCDeviceMonitor monitor, BluetoothDevice device, List records) {
        return new SyncHistoryRecordsContinuation(monitor, device, records);
    }

    @Override
    public Object then(Task task) throws Exception {
        return monitor.syncHistoryRecords(device, records, task);
    }
}
