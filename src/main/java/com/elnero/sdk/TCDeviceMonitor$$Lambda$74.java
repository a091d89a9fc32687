/*
 * When the earlier Task finishes, hands it and the stored GattConnection to
 * TCDeviceMonitor._lambda$null$198. Exceptions from that method propagate out of then and fault
 * the continuation's resulting task under Bolts.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$74 implements Continuation {
    private final GattConnection arg$2;
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$74(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = gattConnection;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection) {
        return new TCDeviceMonitor$$Lambda$74(tCDeviceMonitor, gattConnection);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$198(this.arg$2, task);
    }
}
