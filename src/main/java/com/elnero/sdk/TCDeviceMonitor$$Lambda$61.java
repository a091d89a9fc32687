/*
 * Holds no state and forwards each completed Task to the static TCDeviceMonitor._lambda$null$227.
 * For that reason lambdaFactory$ always returns the one preallocated instance.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$61 implements Continuation {
    private static final TCDeviceMonitor$$Lambda$61 instance = new TCDeviceMonitor$$Lambda$61();

    private TCDeviceMonitor$$Lambda$61() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$227(task);
    }
}
