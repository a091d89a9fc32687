/*
 * Binds a TCDeviceMonitor and a GattConnection into a Bolts Continuation that calls
 * _lambda$null$181 with that connection and the finished task.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$85 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final GattConnection arg$2;

    private TCDeviceMonitor$$Lambda$85(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = gattConnection;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection) {
        return new TCDeviceMonitor$$Lambda$85(tCDeviceMonitor, gattConnection);
    }

    @Override
    public Object then(Task task) throws Exception {
        // An exception thrown by the target escapes then, which Bolts turns into a faulted
        // continuation task.
        return this.arg$1._lambda$null$181(this.arg$2, task);
    }
}
