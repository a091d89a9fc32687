package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

/**
 * Has the same shape as DoLinkFullContinuation, but a String capCode takes the place of the status
 * Capture. It targets _lambda$doLinkToLinkedDevice$186.
 */
final class DoLinkToLinkedDeviceStringContinuation implements Continuation {
    private final TCDeviceMonitor monitor;
    private final Capture capture;
    /**
     * This is the only String field. It sits second in the target's argument list, between capture
     * and device, and is stored without a null or empty check.
     */
    private final String capCode;
    private final BluetoothDevice device;
    private final TCMedication medication;
    private final Capture unlinkCapture;
    private final Capture listenCapture;
    private final GattObservableCallback.CharacteristicChangedListener listener;

    private DoLinkToLinkedDeviceStringContinuation(final TCDeviceMonitor monitor,
                                                   final Capture capture,
                                                   final String capCode,
                                                   final BluetoothDevice device,
                                                   final TCMedication medication,
                                                   final Capture unlinkCapture,
                                                   final Capture listenCapture,
                                                   final GattObservableCallback.CharacteristicChangedListener listener) {
        this.monitor = monitor;
        this.capture = capture;
        this.capCode = capCode;
        this.device = device;
        this.medication = medication;
        this.unlinkCapture = unlinkCapture;
        this.listenCapture = listenCapture;
        this.listener = listener;
    }

    /**
     * The three Capture parameters are told apart only by position. Passing them in another order
     * compiles but sends values into the wrong holder.
     */
    public static Continuation create(final TCDeviceMonitor monitor,
                                      final Capture capture,
                                      final String capCode,
                                      final BluetoothDevice device,
                                      final TCMedication medication,
                                      final Capture unlinkCapture,
                                      final Capture listenCapture,
                                      final GattObservableCallback.CharacteristicChangedListener listener) {
        return new DoLinkToLinkedDeviceStringContinuation(monitor,
                capture,
                capCode,
                device,
                medication,
                unlinkCapture,
                listenCapture,
                listener);
    }

    @Override
    public Object then(final Task task) throws Exception {
        // The task must stay last, and the other values follow the target's parameter order.
        return monitor._lambda$doLinkToLinkedDevice$186(this.capture, this.capCode, this.device, this.medication,
                this.unlinkCapture, this.listenCapture, this.listener, task);
    }
}
