/*
 * Binds a TCDeviceMonitor, a BluetoothDevice, a Bolts Capture and a
 * GattObservableCallback.CharacteristicChangedListener into a Continuation; when the preceding
 * task finishes, then hands all of them, with that task, to _lambda$null$185.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$88 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final BluetoothDevice arg$2;
    private final Capture arg$3;
    /**
     * The listener is kept by reference, so the target receives the same instance the caller
     * built.
     */
    private final GattObservableCallback.CharacteristicChangedListener arg$4;

    private TCDeviceMonitor$$Lambda$88(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture, GattObservableCallback.CharacteristicChangedListener characteristicChangedListener) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = bluetoothDevice;
        this.arg$3 = capture;
        this.arg$4 = characteristicChangedListener;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture, GattObservableCallback.CharacteristicChangedListener characteristicChangedListener) {
        return new TCDeviceMonitor$$Lambda$88(tCDeviceMonitor, bluetoothDevice, capture, characteristicChangedListener);
    }

    @Override
    public Object then(Task task) throws Exception {
        // The target's return value, or any exception it throws, decides this step's outcome in
        // the Bolts chain.
        return this.arg$1._lambda$null$185(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
