/*
 * Routes a completed Task and three Capture holders to TCDeviceMonitor._lambda$null$200. All three
 * share one type, so the order capture, capture2, capture3 set in the constructor is the order the
 * method receives them; reordering either side would silently swap holders.
 */
package com.elnero.sdk;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$76 implements Continuation {
    private final Capture arg$2;
    private final Capture arg$3;
    private final Capture arg$4;
    private final TCDeviceMonitor arg$1;

    private TCDeviceMonitor$$Lambda$76(TCDeviceMonitor tCDeviceMonitor, Capture capture, Capture capture2, Capture capture3) {
        this.arg$1 = tCDeviceMonitor;
        this.arg$2 = capture;
        this.arg$3 = capture2;
        this.arg$4 = capture3;
    }

    public static Continuation lambdaFactory$(TCDeviceMonitor tCDeviceMonitor, Capture capture, Capture capture2, Capture capture3) {
        return new TCDeviceMonitor$$Lambda$76(tCDeviceMonitor, capture, capture2, capture3);
    }

    public Object then(Task task) throws Exception {
        return this.arg$1._lambda$null$200(this.arg$2, this.arg$3, this.arg$4, task);
    }
}
