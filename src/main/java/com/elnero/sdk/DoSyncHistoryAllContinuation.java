/*
 * Lets a Bolts chain call doSyncHistoryAll with seven arguments fixed at build time and the
 * completed prior task appended last. The factory and constructor do nothing beyond storing the
 * references, so every argument reaches the monitor exactly as given, nulls included.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.List;

/**
 * Carries the state for one doSyncHistoryAll pass: the connection capture, the saved device, the
 * time-fix capture and the Bluetooth device, plus the medications and timers lists.
 */
final class DoSyncHistoryAllContinuation implements Continuation {

    private final TCDeviceMonitor monitor;
    private final Capture connection;
    private final TCDevice savedDevice;
    /**
     * shouldFixTime is a Capture holder, so its content is read when doSyncHistoryAll runs, not
     * when this object is built.
     */
    private final Capture shouldFixTime;
    private final BluetoothDevice device;
    private final List medications;
    private final List timers;

    private DoSyncHistoryAllContinuation(TCDeviceMonitor monitor, Capture connection, TCDevice savedDevice, Capture shouldFixTime, BluetoothDevice device, List medications, List timers) {
        this.monitor = monitor;
        this.connection = connection;
        this.savedDevice = savedDevice;
        this.shouldFixTime = shouldFixTime;
        this.device = device;
        this.medications = medications;
        this.timers = timers;
    }

    public static Continuation create(TCDeviceMonitor monitor, Capture connection, TCDevice savedDevice, Capture shouldFixTime, BluetoothDevice device, List medications, List timers) {
        return new DoSyncHistoryAllContinuation(monitor, connection, savedDevice, shouldFixTime, device, medications, timers);
    }

    @Override
    public Object then(Task task) throws Exception {
        // Argument order here must match doSyncHistoryAll's parameter list; connection and
        // shouldFixTime are both raw Capture values, so swapping them would still compile.
        return monitor.doSyncHistoryAll(connection, savedDevice, shouldFixTime, device, medications, timers, task);
    }
}
