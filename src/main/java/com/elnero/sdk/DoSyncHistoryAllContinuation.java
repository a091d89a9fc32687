package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.List;

/**
 * Carries the state for one doSyncHistoryAll pass: the overall history capture, the device and its
 * own capture, plus the bonded and connected lists.
 */
final class DoSyncHistoryAllContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final Capture historyCapture;
    private final TCDevice device;
    private final Capture deviceCapture;
    private final BluetoothDevice bluetoothDevice;
    private final List bonded;
    private final List connected;

    private DoSyncHistoryAllContinuation(TCDeviceMonitor monitor, Capture historyCapture, TCDevice device, Capture deviceCapture, BluetoothDevice bluetoothDevice, List bonded, List connected) {
        this.monitor = monitor;
        this.historyCapture = historyCapture;
        this.device = device;
        this.deviceCapture = deviceCapture;
        this.bluetoothDevice = bluetoothDevice;
        this.bonded = bonded;
        this.connected = connected;
    }

    public static Continuation create(TCDeviceMonitor monitor, Capture historyCapture, TCDevice device, Capture deviceCapture, BluetoothDevice bluetoothDevice, List bonded, List connected) {
        return new DoSyncHistoryAllContinuation(monitor, historyCapture, device, deviceCapture, bluetoothDevice, bonded, connected);
    }

    /**
     * Arguments go in declared order with the task last. Both captures share a type, so swapping
     * them here would still compile.
     */
    @Override
    public Object then(Task task) throws Exception {
        return monitor.doSyncHistoryAll(historyCapture, device, deviceCapture, bluetoothDevice, bonded, connected, task);
    }
}
