/*
 * Stateless continuation that passes a completed Task to the static
 * TCDeviceMonitor._lambda$null$231. It captures nothing, so lambdaFactory$ hands every caller the
 * same single instance.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$60 implements Continuation {
    private static final TCDeviceMonitor$$Lambda$60 instance = new TCDeviceMonitor$$Lambda$60();

    private TCDeviceMonitor$$Lambda$60() {
    }

    public static Continuation lambdaFactory$() {
        return instance;
    }

    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$231(task);
    }
}
