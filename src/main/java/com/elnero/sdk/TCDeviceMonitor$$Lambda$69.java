/*
 * Forwards the finished Task and a fixed GattConnection to TCDeviceMonitor._lambda$null$193 and
 * returns the result. Each instance is tied to one connection at creation, so a chain using a
 * different connection needs its own instance from lambdaFactory$.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$69 implements Continuation {
    private final GattConnection arg$2;
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$69(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = gattConnection;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection) {
        return new TCDeviceMonitor$$Lambda$69(tCDeviceMonitor, gattConnection);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$193(this.arg$2, task);
    }
}
