package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

/**
 * Same shape as DoLinkFullContinuation without the medication, feeding _lambda$doLinkDevice$203.
 * Four fields share the type Capture.
 */
final class DoLinkDeviceContinuation implements Continuation {
    private final TCDeviceMonitor monitor;
    private final Capture capture;
    private final Capture statusCapture;
    private final BluetoothDevice device;
    private final Capture unlinkCapture;
    private final Capture listenCapture;
    private final GattObservableCallback.CharacteristicChangedListener listener;

    private DoLinkDeviceContinuation(final TCDeviceMonitor monitor,
                                     final Capture capture,
                                     final Capture statusCapture,
                                     final BluetoothDevice device,
                                     final Capture unlinkCapture,
                                     final Capture listenCapture,
                                     final GattObservableCallback.CharacteristicChangedListener listener) {

        this.monitor = monitor;
        this.capture = capture;
        this.statusCapture = statusCapture;
        this.device = device;
        this.unlinkCapture = unlinkCapture;
        this.listenCapture = listenCapture;
        this.listener = listener;
    }

    /**
     * The four Capture arguments are told apart only by position. Keep their order matched to the
     * constructor, or values land in the wrong holder.
     */
    public static Continuation create(final TCDeviceMonitor monitor,
                                      final Capture capture,
                                      final Capture statusCapture,
                                      final BluetoothDevice device,
                                      final Capture unlinkCapture,
                                      final Capture listenCapture,
                                      final GattObservableCallback.CharacteristicChangedListener listener) {
        return new DoLinkDeviceContinuation(
                monitor,
                capture,
                statusCapture,
                device,
                unlinkCapture,
                listenCapture,
                listener);
    }

    @Override
    public Object then(final Task task) throws Exception {
        // The order must match _lambda$doLinkDevice$203 exactly, with task last.
        return monitor._lambda$doLinkDevice$203(this.capture, this.statusCapture, this.device,
                this.unlinkCapture, this.listenCapture, this.listener, task);
    }
}
