/*
 * Stateless Bolts Continuation that hands the completed task to the static
 * TCDeviceMonitor._lambda$null$177.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$81 implements Continuation {
    private static final TCDeviceMonitor$$Lambda$81 instance = new TCDeviceMonitor$$Lambda$81();

    private TCDeviceMonitor$$Lambda$81() {
    }

    /**
     * Returns one shared instance, which works because no state is captured.
     */
    public static Continuation lambdaFactory$() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$177(task);
    }
}
