/*
 * Binds a TCDeviceMonitor, a GattConnection and a Bolts Capture into a Continuation that calls
 * _lambda$null$158 after the preceding task completes.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$91 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final GattConnection arg$2;
    private final Capture arg$3;

    private TCDeviceMonitor$$Lambda$91(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection, Capture capture) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = gattConnection;
        this.arg$3 = capture;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection, Capture capture) {
        return new TCDeviceMonitor$$Lambda$91(tCDeviceMonitor, gattConnection, capture);
    }

    @Override
    public Object then(Task task) throws Exception {
        // Connection, then capture, then task are passed; the target's return value becomes this
        // step's result, and its exceptions fail the step.
        return this.arg$1._lambda$null$158(this.arg$2, this.arg$3, task);
    }
}
