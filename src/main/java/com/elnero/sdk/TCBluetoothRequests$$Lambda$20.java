/*
 * Continuation that passes the finished task and a fixed BluetoothDevice to
 * TCBluetoothRequests._lambda$readCapStatus$96, whose return value becomes this step's result.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import bolts.Continuation;
import bolts.Task;


final class TCBluetoothRequests$$Lambda$20 implements Continuation {
    /**
     * Fixed in the constructor, so each factory call yields an object tied to one device.
     */
    private final BluetoothDevice arg$1;

    private TCBluetoothRequests$$Lambda$20(BluetoothDevice bluetoothDevice) {
        this.arg$1 = bluetoothDevice;
    }

    public static Continuation lambdaFactory$(BluetoothDevice bluetoothDevice) {
        return new TCBluetoothRequests$$Lambda$20(bluetoothDevice);
    }

    @Override
    public Object then(Task task) throws Exception {
        // An exception thrown by the target escapes then and faults the continuation task.
        return TCBluetoothRequests._lambda$readCapStatus$96(this.arg$1, task);
    }
}
