/*
 * Stateless Bolts Continuation forwarding the completed task to the static
 * TCDeviceMonitor._lambda$null$180.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$84 implements Continuation {
    private static final TCDeviceMonitor$$Lambda$84 instance = new TCDeviceMonitor$$Lambda$84();

    private TCDeviceMonitor$$Lambda$84() {
    }

    /**
     * Always returns the single instance built at class load, as nothing is captured.
     */
    public static Continuation lambdaFactory$() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$180(task);
    }
}
