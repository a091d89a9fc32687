/*
 * Binds a TCDeviceMonitor and a GattConnection into a Bolts Continuation, so that when a task
 * finishes, then passes both, with that task, to _lambda$null$175.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$79 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final GattConnection arg$2;

    private TCDeviceMonitor$$Lambda$79(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = gattConnection;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection) {
        return new TCDeviceMonitor$$Lambda$79(tCDeviceMonitor, gattConnection);
    }

    @Override
    public Object then(Task task) throws Exception {
        // The target's result becomes the continuation's result, and an exception thrown there
        // fails that continuation task.
        return this.arg$1._lambda$null$175(this.arg$2, task);
    }
}
