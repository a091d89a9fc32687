/*
 * Binds a TCDeviceMonitor, a String and two Bolts Capture holders into a Continuation that calls
 * _lambda$null$183 once the preceding task completes.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$87 implements Continuation {
    private final TCDeviceMonitor arg$1;
    private final String arg$2;
    private final Capture arg$3;
    private final Capture arg$4;

    private TCDeviceMonitor$$Lambda$87(TCDeviceMonitor tCDeviceMonitor, String str, Capture capture, Capture capture2) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = str;
        this.arg$3 = capture;
        this.arg$4 = capture2;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, String str, Capture capture, Capture capture2) {
        return new TCDeviceMonitor$$Lambda$87(tCDeviceMonitor, str, capture, capture2);
    }

    @Override
    public Object then(Task task) throws Exception {
        // The two captures keep their order, so the target receives capture before capture2,
        // exactly as they were given to the factory.
        return this.arg$1._lambda$null$183(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
