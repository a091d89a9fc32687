/*
 * Adapts a Bolts task chain to TCDeviceMonitor. When the preceding Task finishes, then passes it
 * to the monitor's _lambda$null$230 along with the device, Capture, GATT connection, two lists and
 * TCDevice fixed at creation, and returns that method's result unchanged. Instances come only from
 * lambdaFactory$. The constructor stores references without copying, so changes made elsewhere to
 * the lists or the Capture are seen by the call.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.List;

final /* synthetic */ class TCDeviceMonitor$$Lambda$58 implements Continuation {
    private final BluetoothDevice arg$2;
    private final Capture arg$3;
    private final GattConnection arg$4;
    private final List arg$5;
    private final List arg$6;
    private final TCDevice arg$7;
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$58(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture, GattConnection gattConnection, List list, List list2, TCDevice tCDevice) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = bluetoothDevice;
        this.arg$3 = capture;
        this.arg$4 = gattConnection;
        // Both lists have the same type, so list must stay before list2 here and in then; swapping
        // only one side would still compile but hand the method the wrong list.
        this.arg$5 = list;
        this.arg$6 = list2;
        this.arg$7 = tCDevice;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, BluetoothDevice bluetoothDevice, Capture capture, GattConnection gattConnection, List list, List list2, TCDevice tCDevice) {
        return new TCDeviceMonitor$$Lambda$58(tCDeviceMonitor, bluetoothDevice, capture, gattConnection, list, list2, tCDevice);
    }

    /**
     * Any exception from _lambda$null$230 leaves this method, and Bolts turns it into the error of
     * the task returned where this continuation was registered.
     */
    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$230(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, task);
    }
}
