/*
 * Stateless Bolts Continuation handing the completed task to the static
 * TCDeviceMonitor._lambda$null$165.
 */
package com.elnero.sdk;

import bolts.Continuation;
import bolts.Task;


final /* synthetic */ class TCDeviceMonitor$$Lambda$98 implements Continuation {
    private static final TCDeviceMonitor$$Lambda$98 instance = new TCDeviceMonitor$$Lambda$98();

    private TCDeviceMonitor$$Lambda$98() {
    }

    /**
     * Gives out the single instance built when the class loads.
     */
    public static Continuation lambdaFactory$() {
        return instance;
    }

    @Override
    public Object then(Task task) throws Exception {
        return TCDeviceMonitor._lambda$null$165(task);
    }
}
