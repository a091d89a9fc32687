/*
 * Hands a completed Bolts Task to TCDeviceMonitor._lambda$null$202, together with the
 * BluetoothDevice, Capture and characteristic-change listener supplied to lambdaFactory$, and
 * returns that method's value. All three are stored as given, so the monitor works on the caller's
 * own objects.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$77 implements Continuation {
    private final BluetoothDevice arg$2;
    private final Capture arg$3;
    /**
     * Kept as the exact object passed to lambdaFactory$, not a copy, so _lambda$null$202 receives
     * the caller's listener instance.
     */
    private final GattObservableCallback.CharacteristicChangedListener arg$4;
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$77(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture, GattObservableCallback.CharacteristicChangedListener characteristicChangedListener) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = bluetoothDevice;
        this.arg$3 = capture;
        this.arg$4 = characteristicChangedListener;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture, GattObservableCallback.CharacteristicChangedListener characteristicChangedListener) {
        return new TCDeviceMonitor$$Lambda$77(tCDeviceMonitor, bluetoothDevice, capture, characteristicChangedListener);
    }

    /**
     * Arguments go out in the constructor's order: device, Capture, listener, then the task. A
     * failure in the method propagates as an exception from then.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$202(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
