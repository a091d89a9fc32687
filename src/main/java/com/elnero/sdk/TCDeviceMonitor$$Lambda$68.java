/*
 * Links a Bolts chain step to TCDeviceMonitor._lambda$null$192, supplying the GattConnection and
 * Capture stored by lambdaFactory$ plus the completed Task. Any exception thrown by that method
 * leaves then, and Bolts records it as the failure of the task returned by the continuation call
 * that registered this object.
 */
package com.elnero.sdk;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$68 implements Continuation {
    private final GattConnection arg$2;
    private final Capture arg$3;
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$68(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection, Capture capture) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = gattConnection;
        this.arg$3 = capture;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, GattConnection gattConnection, Capture capture) {
        return new TCDeviceMonitor$$Lambda$68(tCDeviceMonitor, gattConnection, capture);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$192(this.arg$2, this.arg$3, task);
    }
}
