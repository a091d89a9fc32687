/*
 * Stateless continuation: then forwards the finished Task to static
 * TCDeviceMonitor._lambda$null$201, and lambdaFactory$ always returns the single preallocated
 * instance.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$78 implements Continuation {
    private static final TCDeviceMonitor$$Lambda$78 instance = new TCDeviceMonitor$$Lambda$78();

    private TCDeviceMonitor$$Lambda$78() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$201(task);
    }
}
