/*
 * Defers one step of the doLinkDevice chain until its preceding Bolts task completes. It then
 * calls the monitor's instance method _lambda$doLinkDevice$203 with six held values and that task,
 * and returns its result. The monitor is kept because the target is an instance method. The four
 * Capture fields are passed by reference, so the target sees whatever other steps store in them.
 * Each create builds a new object, unlike the stateless steps that share one instance.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class DoLinkDeviceContinuation implements Continuation {
    private final TCDeviceMonitor monitor;
    private final Capture connection;
    private final Capture capCode;
    private final BluetoothDevice device;
    private final Capture initialRecord;
    private final Capture capClosed;
    private final GattObservableCallback.CharacteristicChangedListener capClosedListener;

    private DoLinkDeviceContinuation(final TCDeviceMonitor monitor,
                                     final Capture connection,
                                     final Capture capCode,
                                     final BluetoothDevice device,
                                     final Capture initialRecord,
                                     final Capture capClosed,
                                     final GattObservableCallback.CharacteristicChangedListener capClosedListener) {

        this.monitor = monitor;
        this.connection = connection;
        this.capCode = capCode;
        this.device = device;
        this.initialRecord = initialRecord;
        this.capClosed = capClosed;
        this.capClosedListener = capClosedListener;
    }

    public static Continuation create(final TCDeviceMonitor monitor,
                                      final Capture connection,
                                      final Capture capCode,
                                      final BluetoothDevice device,
                                      final Capture initialRecord,
                                      final Capture capClosed,
                                      final GattObservableCallback.CharacteristicChangedListener capClosedListener) {
        return new DoLinkDeviceContinuation(
                monitor,
                connection,
                capCode,
                device,
                initialRecord,
                capClosed,
                capClosedListener);
    }

    @Override
    public Object then(final Task task) throws Exception {
        // Arguments go in constructor order with task last. Four of them are Capture, so swapping
        // two would still compile but would hand the wrong holder to the target.
        return monitor._lambda$doLinkDevice$203(this.connection, this.capCode, this.device,
                this.initialRecord, this.capClosed, this.capClosedListener, task);
    }
}
