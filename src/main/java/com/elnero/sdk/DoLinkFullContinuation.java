/*
 * Holds seven values for one step of the doLink chain. Once the preceding Bolts task completes, it
 * passes them with that task to the monitor's instance method _lambda$doLink$171 and returns that
 * result as this step's outcome. It differs from DoLinkDeviceContinuation only by the TCMedication
 * it carries, placed between device and initialRecord. The Capture fields are shared holders
 * passed by reference, so anything the target stores in them reaches every other step given the
 * same Capture.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class DoLinkFullContinuation implements Continuation {
    private final TCDeviceMonitor monitor;
    private final Capture connection;
    private final Capture capCode;
    private final BluetoothDevice device;
    /**
     * Stored as given with no null check; it is the one value here that DoLinkDeviceContinuation
     * does not carry.
     */
    private final TCMedication medication;
    private final Capture initialRecord;
    private final Capture capClosed;
    private final GattObservableCallback.CharacteristicChangedListener capClosedListener;

    private DoLinkFullContinuation(final TCDeviceMonitor monitor,
                                   final Capture connection,
                                   final Capture capCode,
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
                                      final Capture capCode,
                                      final BluetoothDevice device,
                                      final TCMedication medication,
                                      final Capture initialRecord,
                                      final Capture capClosed,
                                      final GattObservableCallback.CharacteristicChangedListener capClosedListener) {
        // Each call builds a new instance because every field is a per call value, so one shared
        // instance, as in the stateless steps, cannot serve here.
        return new DoLinkFullContinuation(
                monitor,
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
        // This order must match _lambda$doLink$171 exactly: connection, capCode, device,
        // medication, initialRecord, capClosed and capClosedListener, with task last.
        return monitor._lambda$doLink$171(this.connection, this.capCode, this.device,
                this.medication, this.initialRecord, this.capClosed, this.capClosedListener, task);
    }
}
