/*
 * Holds the monitor and seven values for one step of the doLinkToLinkedDevice chain. When the
 * preceding Bolts task completes, then passes those seven values and the task to the monitor's
 * instance method and returns its result, which becomes what the next step receives. Because the
 * cap code is a plain String, its value is fixed at creation. The three Capture fields, by
 * contrast, stay shared holders whose contents can still change before then runs.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

/**
 * Has the same shape as DoLinkFullContinuation, but a String capCode takes the place of the cap
 * code Capture. It targets _lambda$doLinkToLinkedDevice$186.
 */
final class DoLinkToLinkedDeviceStringContinuation implements Continuation {
    /**
     * Kept only because the target is an instance method; it is never passed as an argument.
     */
    private final TCDeviceMonitor monitor;
    private final Capture connection;
    /**
     * This is the only String field. It sits second in the target's argument list, between
     * connection and device, and is stored without a null or empty check.
     */
    private final String capCode;
    private final BluetoothDevice device;
    private final TCMedication medication;
    private final Capture initialRecord;
    private final Capture capClosed;
    private final GattObservableCallback.CharacteristicChangedListener capClosedListener;

    private DoLinkToLinkedDeviceStringContinuation(final TCDeviceMonitor monitor,
                                                   final Capture connection,
                                                   final String capCode,
                                                   final BluetoothDevice device,
                                                   final TCMedication medication,
                                                   final Capture initialRecord,
                                                   final Capture capClosed,
                                                   final GattObservableCallback.CharacteristicChangedListener capClosedListener) {
        this.monitor = monitor;
        this.connection = connection;
        this.capCode = capCode;
        this.device = device;
        this.medication = medication;
        this.initialRecord = initialRecord;
        this.capClosed = capClosed;
        this.capClosedListener = capClosedListener;
    }

    public static Continuation create(final TCDeviceMonitor monitor,
                                      final Capture connection,
                                      final String capCode,
                                      final BluetoothDevice device,
                                      final TCMedication medication,
                                      final Capture initialRecord,
                                      final Capture capClosed,
                                      final GattObservableCallback.CharacteristicChangedListener capClosedListener) {
        // A new instance is made per call, since every field is a per call value; no instance is
        // cached.
        return new DoLinkToLinkedDeviceStringContinuation(monitor,
                connection,
                capCode,
                device,
                medication,
                initialRecord,
                capClosed,
                capClosedListener);
    }

    @Override
    public Object then(final Task task) throws Exception {
        // Argument order must match the target exactly. Since initialRecord and capClosed are both
        // Capture, swapping those two would still compile and silently pass the wrong holders.
        return monitor._lambda$doLinkToLinkedDevice$186(this.connection, this.capCode, this.device,
                this.medication, this.initialRecord, this.capClosed, this.capClosedListener, task);
    }
}
