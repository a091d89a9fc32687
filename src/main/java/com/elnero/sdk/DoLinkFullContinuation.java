package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

/**
 * Carries all the state _lambda$doLink$171 needs, because then receives only the Task. Four fields
 * share the type Capture, so they are told apart only by position.
 */
final class DoLinkFullContinuation implements Continuation {
    private final TCDeviceMonitor monitor;
    private final Capture capture;
    private final Capture statusCapture;
    private final BluetoothDevice device;
    private final TCMedication medication;
    private final Capture unlinkCapture;
    private final Capture listenCapture;
    private final GattObservableCallback.CharacteristicChangedListener listener;

    private DoLinkFullContinuation(final TCDeviceMonitor monitor,
                                   final Capture capture,
                                   final Capture statusCapture,
                                   final BluetoothDevice device,
                                   final TCMedication medication,
                                   final Capture unlinkCapture,
                                   final Capture listenCapture,
                                   final GattObservableCallback.CharacteristicChangedListener listener) {

        this.monitor = monitor;
        this.capture = capture;
        this.statusCapture = statusCapture;
        this.device = device;
        this.medication = medication;
        this.unlinkCapture = unlinkCapture;
        this.listenCapture = listenCapture;
        this.listener = listener;
    }

    /**
     * The arguments must keep the constructor's order. Swapping two Capture arguments still
     * compiles, but the wrong holder gets filled.
     */
    public static Continuation create(final TCDeviceMonitor monitor,
                                      final Capture capture,
                                      final Capture statusCapture,
                                      final BluetoothDevice device,
                                      final TCMedication medication,
                                      final Capture unlinkCapture,
                                      final Capture listenCapture,
                                      final GattObservableCallback.CharacteristicChangedListener listener) {
        return new DoLinkFullContinuation(
                monitor,
                capture,
                statusCapture,
                device,
                medication,
                unlinkCapture,
                listenCapture,
                listener);
    }

    @Override
    public Object then(final Task task) throws Exception {
        // This order must match _lambda$doLink$171 exactly: capture, statusCapture, device,
        // medication, unlinkCapture, listenCapture and listener, with task last.
        return monitor._lambda$doLink$171(this.capture, this.statusCapture, this.device, this.medication,
                this.unlinkCapture, this.listenCapture, this.listener, task);
    }
}
