/*
 * Binds a TCDeviceMonitor and a GattConnection into a Bolts Continuation that forwards the
 * completed task to _lambda$null$159.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$92 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final GattConnection arg$2;

    private TCDeviceMonitor$$Lambda$92(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = gattConnection;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection) {
        return new TCDeviceMonitor$$Lambda$92(tCDeviceMonitor, gattConnection);
    }

    @Override
    public Object then(Task task) throws Exception {
        // The task arrives already finished, so the target can read its result or error without
        // waiting.
        return this.arg$1._lambda$null$159(this.arg$2, task);
    }
}
