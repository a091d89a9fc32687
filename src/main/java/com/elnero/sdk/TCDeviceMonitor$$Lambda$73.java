/*
 * Passes the completed Task and the GattConnection fixed at construction to
 * TCDeviceMonitor._lambda$null$197 and returns the result. The connection cannot be replaced
 * afterwards, so a different connection needs a new instance.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$73 implements Continuation {
    private final GattConnection arg$2;
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$73(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = gattConnection;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection) {
        return new TCDeviceMonitor$$Lambda$73(tCDeviceMonitor, gattConnection);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$197(this.arg$2, task);
    }
}
