/*
 * Resumes a TCDeviceMonitor step inside a bolts Task chain once the prior task completes. It
 * carries the target BluetoothDevice, one Capture holder and a
 * GattObservableCallback.CharacteristicChangedListener into _lambda$null$170.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

final class TCDeviceMonitor$$Lambda$102 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final BluetoothDevice arg$2;
    private final Capture arg$3;
    /**
     * The listener is stored as given and passed through unchanged, so the same instance reaches
     * the monitor each time then runs.
     */
    private final GattObservableCallback.CharacteristicChangedListener arg$4;

    private TCDeviceMonitor$$Lambda$102(TCDeviceMonitor monitor, BluetoothDevice bluetoothDevice, Capture capture, GattObservableCallback.CharacteristicChangedListener characteristicChangedListener) {
        this.arg$1 = monitor;
        this.arg$2 = bluetoothDevice;
        this.arg$3 = capture;
        this.arg$4 = characteristicChangedListener;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor monitor, BluetoothDevice bluetoothDevice, Capture capture, GattObservableCallback.CharacteristicChangedListener characteristicChangedListener) {
        return new TCDeviceMonitor$$Lambda$102(monitor, bluetoothDevice, capture, characteristicChangedListener);
    }

    /**
     * Returning the monitor's result lets the next continuation in the chain see it; if that call
     * throws, the resulting task faults instead.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$170(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
