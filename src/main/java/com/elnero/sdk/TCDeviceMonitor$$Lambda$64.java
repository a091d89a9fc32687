/*
 * Once the prior Task completes, calls TCDeviceMonitor._lambda$null$215 with the List and TCDevice
 * given to lambdaFactory$ and the finished task. The List is kept by reference, so entries added
 * to it before then runs are visible to that call.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;

import java.util.List;

final /* synthetic */ class TCDeviceMonitor$$Lambda$64 implements Continuation {
    private final List arg$2;
    private final TCDevice arg$3;
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$64(TCDeviceMonitor tCDeviceMonitor, List list, TCDevice tCDevice) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = list;
        this.arg$3 = tCDevice;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, List list, TCDevice tCDevice) {
        return new TCDeviceMonitor$$Lambda$64(tCDeviceMonitor, list, tCDevice);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$215(this.arg$2, this.arg$3, task);
    }
}
